/*
 * Callback pair for AddShow: onLoaded gets the parsed reply, onFailed the error.
 */
package com.example.samplestickerapp.admodule;

public interface ErrorListner {
    void onLoaded(Object object);

    void onFailed(Object object);
}
