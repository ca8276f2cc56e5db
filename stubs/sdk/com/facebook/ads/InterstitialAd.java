// Stand-in for the Audience Network ads SDK: a full-screen ad that closes as soon as it is shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    /** Test hook: the next show() is clicked before it is dismissed. */
    public static boolean clickNextShow;

    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (adListener == null) return;
                if (loaded) adListener.onAdLoaded(InterstitialAd.this);
                else adListener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        // Always false here, whereas the SDK gives true for an expired ad.
        return false;
    }

    /**
     * The callbacks run synchronously inside show(), whereas the SDK reports them later, as its ad
     * activity opens and closes.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
            adListener.onLoggingImpression(this);
            if (clickNextShow) {
                clickNextShow = false;
                adListener.onAdClicked(this);
            }
            adListener.onInterstitialDismissed(this);
        }
        return true;
    }
}
