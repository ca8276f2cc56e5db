package com.example.samplestickerapp.admodule.models;

import com.google.gson.annotations.SerializedName;

// get_balance.php reply: data is the balance.
public class TotalCoinsItem extends InfoItem {
    @SerializedName("data")
    private double data;

    public double getData() {
        return data;
    }
}
