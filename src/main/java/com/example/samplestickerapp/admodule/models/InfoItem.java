/*
 * Base Gson model for the API replies: a string status, which the callers shown treat as success
 * when it is "1", and a msg.
 */
package com.example.samplestickerapp.admodule.models;

import com.google.gson.annotations.SerializedName;

public class InfoItem {
    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
