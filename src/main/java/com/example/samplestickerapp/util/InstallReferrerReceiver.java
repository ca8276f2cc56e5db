/*
 * Receives the install broadcast, keeps its "referrer" extra in a static field, and saves a
 * non-null value under Constant.PARAM_CODE through StoreUserData.
 */
package com.example.samplestickerapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.samplestickerapp.admodule.StoreUserData;

public class InstallReferrerReceiver extends BroadcastReceiver {

    public static String  referrer;

    @Override
    public void onReceive(Context context, Intent intent) {

         // Every broadcast overwrites the static field, even with null.
         referrer = intent.getStringExtra("referrer");
        StoreUserData storeUserData =new StoreUserData(context);
        Log.e("aaa *** ","ReferralCodeDetailes : "+referrer);
        // Saving only non-null values keeps any earlier stored code when a broadcast has no
        // referrer.
        if (referrer != null)
         storeUserData.setString(Constant.PARAM_CODE,referrer);


    }

}
