/*
 * Gson model that AddShow uses for code 10016. It adds to InfoItem's fields a data list of
 * notifications, each with text and created_date strings; data is null when the reply has no data
 * array.
 */
package com.example.samplestickerapp.admodule.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationItem extends InfoItem {
    @SerializedName("data")
    private ArrayList<Notification> data;

    public ArrayList<Notification> getData() {
        return data;
    }

    public static class Notification {
        @SerializedName("text")
        private String text;
        @SerializedName("created_date")
        private String created_date;

        public String getText() {
            return text;
        }

        public String getCreated_date() {
            return created_date;
        }
    }
}
