// Stand-in for the Google Mobile Ads SDK: a banner view; no ad server, so a load with a unit id succeeds later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (TextUtils.isEmpty(adUnitId)) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                else adListener.onAdLoaded();
            }
        });
    }
}
