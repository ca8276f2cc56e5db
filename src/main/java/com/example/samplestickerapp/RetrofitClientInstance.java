package com.example.samplestickerapp;

import com.example.samplestickerapp.util.Constant;

import retrofit2.Retrofit;

// Retrofit on the API's base URL, rebuilt when Constant.BASE_URL changed.
public class RetrofitClientInstance {
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constant.BASE_URL)) {
            retrofit = new Retrofit.Builder().baseUrl(Constant.BASE_URL).build();
        }
        return retrofit;
    }
}
