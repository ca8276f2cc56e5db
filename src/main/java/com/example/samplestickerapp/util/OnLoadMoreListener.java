/*
 * A single callback that lists call when they need their next page.
 */
package com.example.samplestickerapp.util;

public interface OnLoadMoreListener {
    void onLoad();
}
