/*
 * Gson model that AddShow uses for both code 10001 and code 10007. It has two nesting levels: data
 * holds is_singup as an int and a second data object with the user's user_id, name and email, all
 * strings.
 */
package com.example.samplestickerapp.admodule.models;

import com.google.gson.annotations.SerializedName;

// login.php / add_referral.php reply.
public class RegisterItem extends InfoItem {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An absent key leaves this int at 0.
         */
        @SerializedName("is_singup")
        private int isSingup;
        @SerializedName("data")
        private User data;

        public int getIsSingup() {
            return isSingup;
        }

        public User getData() {
            return data;
        }
    }

    public static class User {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private String email;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }
}
