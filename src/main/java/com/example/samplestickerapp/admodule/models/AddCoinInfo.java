/*
 * Adds to InfoItem's status and msg a nested data object. Gson fills its three string fields from
 * the JSON keys type, task_on and msg, and any absent key leaves its field null.
 */
package com.example.samplestickerapp.admodule.models;

import com.google.gson.annotations.SerializedName;

// add_coin.php's reply: the next ad task.
public class AddCoinInfo extends InfoItem {
    @SerializedName("data")
    private Task data;

    public Task getData() {
        return data;
    }

    public static class Task {
        @SerializedName("type")
        private String type;
        @SerializedName("task_on")
        private String taskOn;
        @SerializedName("msg")
        private String msg;

        public String getType() {
            return type;
        }

        public String getTaskOn() {
            return taskOn;
        }

        public String getMsg() {
            return msg;
        }
    }
}
