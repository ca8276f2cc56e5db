/*
 * Application subclass that initializes the Facebook SDK and activates app event logging on
 * startup. It then initializes Kiip with the app key and secret read from StoreUserData under
 * "KIIP_APP_KEY" and "KIIP_APP_SECRET".
 */
package com.example.samplestickerapp;

import android.content.Context;

import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.util.MyApplication;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import me.kiip.sdk.Kiip;

public class LuckyMyApplication extends MyApplication {


    private StoreUserData storeUserData;

    @Override
    public void onCreate()
    {
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(this);
        storeUserData = new StoreUserData(this);

        // StoreUserData is created just before this, so the Kiip credentials come from whatever
        // was stored earlier under those keys.
        Kiip.init(this, storeUserData.getString("KIIP_APP_KEY"),storeUserData.getString("KIIP_APP_SECRET"));




    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
