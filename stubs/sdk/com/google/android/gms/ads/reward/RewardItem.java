// Stand-in for the Google Mobile Ads SDK: what a rewarded ad grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
