package com.example.samplestickerapp.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.samplestickerapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared ad state lives in mutable statics, so every screen sees one copy.
 */
public class AdUtils {

    private static final String TAG ="AdUtils";
    public static boolean isAdmobNative = true;
    public static  boolean isAdmob = true;
    public static  boolean isAdmobFull = true;
    public static RewardedVideoAd mAd;
    /**
     * -1 marks a type that has not been set yet.
     */
    public static int type = -1;
    /**
     * Native loads that failed in a row; a loaded ad resets it.
     */
    private static int nativeFailures = 0;
    private static final int NATIVE_RETRIES = 3;

    /* *
     * small == 2 inflates the big native layout, anything else the small one
     * */
    public static void loadNativeAd(final Context context, final int small, final FrameLayout frameLayout) throws Exception {
        try {
            final NativeAd nativeAd = new NativeAd(context, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID"); // FACEBOOK NATIVE
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Native ad failed to load, retry
                    Log.e(TAG, "Native ad failed to load: " + error.getErrorMessage());
                    // Each failure starts a new request with the same arguments, while no more
                    // than NATIVE_RETRIES loads in a row have failed.
                    if (++nativeFailures > NATIVE_RETRIES) {
                        return;
                    }
                    try {
                        AdUtils.loadNativeAd(context, small, frameLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                    nativeFailures = 0;
                    // Race condition, load() called again before last ad was displayed
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    if (frameLayout != null) {
                        // Clears the container so a new load does not stack a second ad view under
                        // the old one.
                        if (frameLayout.getChildCount() > 0) {
                            frameLayout.removeAllViews();

                        }
                        inflateAd(context, nativeAd, small, frameLayout);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(TAG, "Native ad impression logged!");
                }
            });
            // Request an ad
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a loaded native ad into the container. Any exception is only printed, which can leave
     * a partly filled ad view.
     */
    public static void inflateAd(final Context context, final NativeAd nativeAd, int small, FrameLayout frameLayout) {
        try {
            // Unregister last ad
            nativeAd.unregisterView();
            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the Ad view.
            LinearLayout adView;
            // The layout is inflated without attaching so its parent's layout params apply. It is
            // then added once by hand.
            if (small == 2)
                adView = (LinearLayout) inflater.inflate(R.layout.fb_ad, frameLayout, false);
            else
                adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_small, frameLayout, false);
            frameLayout.addView(adView);

            // Create native UI using the ad metadata.
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            // Both layouts must contain every id looked up below. A missing one throws, and the
            // catch stops the binding there.
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // Index 0 puts the AdChoices icon before any other child of the container.
            adChoicesContainer.addView(adChoicesView, 0);

            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE hides the button but keeps its space in the layout.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Title and call to action are the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the button take clicks; the rest of the ad view is inert.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
