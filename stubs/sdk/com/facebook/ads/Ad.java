// Stand-in for the Audience Network ads SDK: any ad (banner, interstitial, native).
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
