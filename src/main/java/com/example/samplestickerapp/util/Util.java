/*
 * Collects static helpers for building AdMob requests and banners, counting installed apps and
 * opening store pages. getAdview builds a smart banner whose ad unit id comes from StoreUserData
 * under Constant.CLIENT_BANNER_AD, then starts loading it with a request from getAdRequest.
 */
package com.example.samplestickerapp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.example.samplestickerapp.R;
import com.example.samplestickerapp.admodule.StoreUserData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Util {

    public static AdRequest getAdRequest()
    {
        return new AdRequest.Builder()
                .build();
    }

    public static int getInstalledAppCount(Context context)
    {
        int count = 0;

        PackageManager packageManager = context.getPackageManager();

        // Count only apps that are not system apps
        for (ApplicationInfo app : packageManager.getInstalledApplications(0))
        {
            // A set FLAG_SYSTEM bit marks a system app, so an app is counted only when that bit is
            // clear.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
            {
                count++;
            }
        }

        return count;
    }


    public static void playStoreIntent(Context context, String pkgname) {
        if (context == null)
            return;
        try {
            // The market scheme opens the store app. If no activity handles it,
            // ActivityNotFoundException sends control to the web fallback below.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgname)));

        } catch (ActivityNotFoundException anfe) {

            // The playpreurl string resource supplies the web prefix, and the package name is
            // appended to it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.playpreurl) + pkgname)));
        }


    }

    public static AdView getAdview(Context context) {
        AdView adview=new AdView(context);
        StoreUserData storeUserData=new StoreUserData(context);
        adview.setAdSize(AdSize.SMART_BANNER);
        // If nothing has been stored under this key, the unit id comes from whatever StoreUserData
        // returns for a missing entry.
        adview.setAdUnitId(storeUserData.getString(Constant.CLIENT_BANNER_AD));
        // Loading begins before the caller attaches the view to a layout.
        adview.loadAd(getAdRequest());
        return adview;

    }


}
