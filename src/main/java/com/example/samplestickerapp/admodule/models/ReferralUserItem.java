/*
 * Gson model whose data array becomes User objects holding name and created_date.
 * ReferralUserListActivity copies these users into its list and binds both fields into each row.
 */
package com.example.samplestickerapp.admodule.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// referral_users.php reply: the users of one team level.
public class ReferralUserItem extends InfoItem {
    @SerializedName("data")
    private ArrayList<User> data;

    public ArrayList<User> getData() {
        return data;
    }

    public static class User {
        @SerializedName("name")
        private String name;
        @SerializedName("created_date")
        private String created_date;

        public String getName() {
            return name;
        }

        public String getCreated_date() {
            return created_date;
        }
    }
}
