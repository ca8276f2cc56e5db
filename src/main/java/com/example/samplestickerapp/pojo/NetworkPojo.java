/*
 * Holds a JSON response that Gson maps into nested objects: a status string, then a data object
 * with team totals and a list of per-entry member counts and earnings. The SerializedName keys,
 * not the Java field names, decide which JSON keys fill each field. Keys absent from the JSON
 * leave the fields at 0, 0.0 or null.
 */
package com.example.samplestickerapp.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkPojo {

    @SerializedName("status")
    private String status;

    /**
     * Stays null when the response has no "data" key, so callers reading totals must check it
     * first.
     */
    @SerializedName("data")
    private DataMyNetworkGson data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataMyNetworkGson getData() {
        return data;
    }

    public void setData(DataMyNetworkGson data) {
        this.data = data;
    }

    /**
     * The class is static so that Gson can create it without an enclosing NetworkPojo instance.
     */
    public static class DataMyNetworkGson {
        @SerializedName("total_team")
        private int totalTeam;
        @SerializedName("total_earn")
        private double totalEarn;
        /**
         * Null if "team" is absent, and empty if the JSON holds an empty array.
         */
        @SerializedName("team")
        private List<TeamMyNetworkGson> team;

        public int getTotalTeam() {
            return totalTeam;
        }

        public void setTotalTeam(int totalTeam) {
            this.totalTeam = totalTeam;
        }

        public double getTotalEarn() {
            return totalEarn;
        }

        public void setTotalEarn(double totalEarn) {
            this.totalEarn = totalEarn;
        }

        public List<TeamMyNetworkGson> getTeam() {
            return team;
        }

        public void setTeam(List<TeamMyNetworkGson> team) {
            this.team = team;
        }

        public static class TeamMyNetworkGson {
            /**
             * The JSON key "member" fills the field named total, so getTotal returns the member
             * count.
             */
            @SerializedName("member")
            private int total;
            @SerializedName("earning")
            private double earning;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public double getEarning() {
                return earning;
            }

            public void setEarning(double earning) {
                this.earning = earning;
            }
        }
    }
}
