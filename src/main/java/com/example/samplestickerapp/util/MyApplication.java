package com.example.samplestickerapp.util;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Runs once per process, before any NativeAd is created.
        AudienceNetworkAds.initialize(this);
    }
}
