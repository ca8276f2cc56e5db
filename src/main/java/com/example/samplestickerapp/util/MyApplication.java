/*
 * Starts the Facebook Audience Network SDK once, when the multidex application is created and
 * before any activity runs.
 */
package com.example.samplestickerapp.util;

import android.support.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate()
    {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
