/*
 * Gson maps the reply's data array onto a list of Offer, each with six string fields read through
 * plain getters. Nothing is validated, so an absent key leaves its field null, and an absent data
 * array makes getData return null.
 */
package com.example.samplestickerapp.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// get_app_details.php reply: the offer apps.
public class StickerPojo {
    @SerializedName("data")
    private List<Offer> data;

    public List<Offer> getData() {
        return data;
    }

    public static class Offer {
        @SerializedName("app_name")
        private String appName;
        @SerializedName("description")
        private String description;
        /**
         * The coin arrives as a string, so any arithmetic needs the caller to parse it first.
         */
        @SerializedName("coin")
        private String coin;
        @SerializedName("icon")
        private String icon;
        /**
         * The annotation must match the reply's key spelling exactly for Gson to fill this field.
         */
        @SerializedName("packge_name")
        private String packge_name;
        @SerializedName("url")
        private String url;

        public String getAppName() {
            return appName;
        }

        public String getDescription() {
            return description;
        }

        public String getCoin() {
            return coin;
        }

        public String getIcon() {
            return icon;
        }

        public String getPackge_name() {
            return packge_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
