/*
 * Shows a RecyclerView list that mixes sticker packs with Facebook native ads, and sends a tap on
 * a pack either straight to StickerPackDetailsActivity or through a full-screen interstitial
 * first. onBindViewHolder picks its branch from each entry's runtime type, and for packs reads the
 * task settings in StoreUserData to decide whether showad runs. showad switches between AdMob and
 * Facebook on the shared AdUtils.isAdmobFull flag, and the close and failure callbacks open the
 * details screen when taskon_type is "imp" or IS_ACTION is false. The static context,
 * storeUserData, app_count and ad_left_timer are shared with the static onresume and
 * callAddCoinApi, so the three-argument constructor has to run before onresume. The bonus request
 * goes out either when the 30-second timer finishes or when onresume sees exactly one more
 * launcher app.
 */
package com.example.samplestickerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.admodule.models.AddCoinInfo;
import com.example.samplestickerapp.util.AdUtils;
import com.example.samplestickerapp.util.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickerPackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements StickerPackListInterface {
    /**
     * Holds StickerPack and NativeAd entries side by side; getItemViewType, onBindViewHolder and
     * getItemCount all index this list directly by adapter position.
     */
    private List<Object> appItemList = new ArrayList<>();
    @NonNull
    private List<StickerPack> stickerPacks;
    /**
     * Caps the sticker previews per row. It starts at 0, so rows show no previews until
     * setMaxNumberOfStickersInARow is called.
     */
    @NonNull
    private int maxNumberOfStickersInARow;
    /**
     * Static so the static onresume, callAddCoinApi and getInstalledAppsCount can reach it; each
     * constructor call overwrites it with the newest activity.
     */
    static Context context;
    /**
     * Non-cancellable wait dialog, shown before an ad load and dismissed when the ad loads, fails
     * or closes.
     */
    ProgressDialog dialog;
    public static final int ITEM_VIEW = 0;
    public static final int TYPE_AD_FB = 3;

    /**
     * Keeps only the pack list and context; appItemList stays empty, so the adapter reports zero
     * items.
     */
    StickerPackListAdapter(
            @NonNull List<StickerPack> stickerPacks,
            FragmentActivity fragmentActivity) {
        this.stickerPacks = stickerPacks;
        this.context = fragmentActivity;
    }


    public void setStickerPackList(List<StickerPack> stickerPackList) {
    }

    /**
     * Records the launcher-app count as the baseline that onresume compares against, creates the
     * shared StoreUserData, and builds the dialog and the 30-second timer used after ad clicks.
     * The third parameter is not read.
     */
    public StickerPackListAdapter(List<Object> appItemList, FragmentActivity fragmentActivity, FragmentActivity activity) {
        this.appItemList = appItemList;
        this.context = fragmentActivity;
        StickerPackListAdapter.app_count = getInstalledAppsCount();
        storeUserData = new StoreUserData(context);
        // Counter key suffixed with Constant.DATE, so each value of that constant gets its own
        // impression counter.
        impression_count = "impression_count" + Constant.DATE;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);

        // Grants a bonus once 30 seconds have passed after an ad click without being cancelled in onresume()
        ad_left_timer = new CountDownTimer(30000, 1000) {

            // Logs the whole seconds left, e.g. 29999 ms prints 29.
            public void onTick(long millisUntilFinished) {
                Log.d("Time **** : " , ""+millisUntilFinished/1000);
            }

            public void onFinish() {
                Toast.makeText(context, "30 सेकंड पूरा हो गया है", Toast.LENGTH_SHORT).show();
                callAddCoinApi("Extra Bonus");
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD_FB) {
            View facebook = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_container, parent, false);
            return new FBViewHolder(facebook);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
            return new StickerPackListItemViewHolder(view);
        }
    }

    /**
     * Launcher-activity count taken at construction. onresume pays the install bonus only when the
     * current count is exactly one higher, then raises this baseline.
     */
    static int app_count = 0;
    private String impression_count;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerPackListItemViewHolder) {
            StickerPackListItemViewHolder listItemViewHolder = (StickerPackListItemViewHolder) holder;
            final StickerPack pack = (StickerPack) appItemList.get(position);
            // Shadows the static context and is used for size formatting and preview inflation.
            final Context context = listItemViewHolder.publisherView.getContext();

            listItemViewHolder.publisherView.setText(pack.publisher);
            listItemViewHolder.filesizeView.setText(Formatter.formatShortFileSize(context, pack.getTotalSize()));

            listItemViewHolder.tray_image.setImageURI(StickerPackLoader.getStickerAssetUri(pack.identifier, pack.trayImageFile));

            listItemViewHolder.titleView.setText(pack.name);
            // With a user_id stored, an ad is shown first for "imp" tasks and for "click" or
            // "install" tasks whose target is fullscreen, banner or banner_top; any other
            // combination opens the details screen directly.
            listItemViewHolder.container.setOnClickListener(v -> {
                if (!storeUserData.getString("user_id").equals("")) {
                    if (storeUserData.getString("taskon_type").equals("imp")) {
                        dialog.show();
                        showad(v, pack);
                    } else if (storeUserData.getString("taskon_type").equals("click") && storeUserData.getString("taskon").equals("fullscreen")) {
                        dialog.show();
                        showad(v, pack);

                    }  else if (storeUserData.getString("taskon_type").equals("install") && storeUserData.getString("taskon").equals("fullscreen")) {
                        dialog.show();
                        showad(v, pack);

                    } else {
                        if (storeUserData.getString("taskon_type").equals("click") && (storeUserData.getString("taskon").equals("banner") || storeUserData.getString("taskon").equals("banner_top"))) {
                            dialog.show();
                            showad(v, pack);
                        } else if (storeUserData.getString("taskon_type").equals("install") && (storeUserData.getString("taskon").equals("banner") || storeUserData.getString("taskon").equals("banner_top"))) {
                            dialog.show();
                            showad(v, pack);

                        } else {
                            Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                            intent.putExtra("show_up_button", true);
                            intent.putExtra("sticker_pack", pack);
                            v.getContext().startActivity(intent);
                        }
                    }
                } else {
                    // Without a user_id, every third tap shows an ad: stored counts 0, 3 and 6 go
                    // to showad, while 1, 2, 4 and 5 open details directly.
                    if (storeUserData.getInt("sticklist_count" + Constant.DATE) % 3 == 0) {
                        dialog.show();
                        showad(v, pack);
                    } else {
                        Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                        intent.putExtra("show_up_button", true);
                        intent.putExtra("sticker_pack", pack);
                        v.getContext().startActivity(intent);
                    }
                    // Incremented after the check, so the first tap of a day (count 0) shows an ad
                    // and stores 1.
                    int count = (storeUserData.getInt("sticklist_count" + Constant.DATE)) + 1;
                    storeUserData.setInt("sticklist_count" + Constant.DATE, count);
                }
            });

            // Rows are recycled, so previews left from the previously bound pack must be removed
            // before new ones are added.
            listItemViewHolder.imageRowView.removeAllViews();
            // For example, a maximum of 5 and a pack of 3 stickers gives 3 previews; a maximum of
            // 0 gives none.
            final int stickerCount = Math.min(maxNumberOfStickersInARow, pack.getStickers().size());
            for (int i = 0; i < stickerCount; i++) {
                SimpleDraweeView stickerView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, listItemViewHolder.imageRowView, false);
                stickerView.setImageURI(StickerPackLoader.getStickerAssetUri(pack.identifier, pack.getStickers().get(i).imageFileName));
                // The layout params are read and set back unchanged.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stickerView.getLayoutParams();
                stickerView.setLayoutParams(layoutParams);
                listItemViewHolder.imageRowView.addView(stickerView);
            }
            // Only whitelisted packs change the button; for any other pack the method leaves it
            // untouched.
            setAddButtonAppearance(listItemViewHolder.addButton, pack);

        } else {
            final FBViewHolder fbViewHolder = (FBViewHolder) holder;
            // A failed cast or inflation is printed and leaves the frame as it was.
            try {
                NativeAd nativeAd = (NativeAd) appItemList.get(position);

                AdUtils.inflateAd(context, nativeAd, 0, fbViewHolder.frameLayout);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Holds the frame that AdUtils.inflateAd fills with the native ad views.
     */
    private class FBViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frameLayout;

        public FBViewHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frame_container);
        }
    }

    /**
     * Only NativeAd entries become TYPE_AD_FB; any other object is treated as a pack row and cast
     * to StickerPack when bound.
     */
    @Override
    public int getItemViewType(int position) {
        if (appItemList.get(position) instanceof NativeAd) {
            return TYPE_AD_FB;
        } else {
            return ITEM_VIEW;
        }
    }

    /**
     * A whitelisted pack gets the "added" icon, and the button loses its click handling and
     * background.
     */
    private void setAddButtonAppearance(ImageView addButton, StickerPack stickerPack) {
        if (stickerPack.getIsWhitelisted()) {
            addButton.setImageResource(R.drawable.sticker_3rdparty_added);
            addButton.setClickable(false);
            addButton.setOnClickListener(null);
            setBackground(addButton, null);
        }
    }

    /**
     * API 16 and later uses setBackground; older versions fall back to the deprecated
     * setBackgroundDrawable.
     */
    @SuppressWarnings("deprecation")
    private void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        return appItemList.size();
    }

    @SuppressWarnings("SameParameterValue")
    void setMaxNumberOfStickersInARow(int maxNumberOfStickersInARow) {
        if (this.maxNumberOfStickersInARow != maxNumberOfStickersInARow) {
            this.maxNumberOfStickersInARow = maxNumberOfStickersInARow;
            notifyDataSetChanged();
        }
    }

    /**
     * Started by the ad click callbacks for click/fullscreen tasks and cancelled by onresume, so
     * the bonus is sent only if the user stays away for the full 30 seconds.
     */
    static CountDownTimer ad_left_timer;
    static StoreUserData storeUserData;

    /**
     * Meant for the host screen's resume. Cancelling the timer here means returning within 30
     * seconds of an ad click forfeits the click bonus. It reads storeUserData, which only the
     * three-argument constructor creates.
     */
    public static void onresume() {
        if (ad_left_timer != null) {
            ad_left_timer.cancel();
        }
        if (!storeUserData.getString("user_id").equals("")) {
            if (storeUserData.getString("taskon_type").equals("install") && storeUserData.getString("taskon").equals("fullscreen")) {
                // One more launcher app than before means the advertised app was installed
                if (app_count + 1 == getInstalledAppsCount()) {
                    // Clearing IS_ACTION lets later ad closes open the details screen again.
                    // Refreshing the baseline stops one install from paying twice: baseline 40 and
                    // now 41 pays and stores 41, while a jump to 42 pays nothing and keeps 40.
                    storeUserData.setBoolean("IS_ACTION", false);
                    callAddCoinApi("Extra Bonus");
                    app_count = getInstalledAppsCount();
                }
            }
        }
    }

    /**
     * Sends the title with a fixed amount of 0.5 through AddShow under request code 10012. Status
     * "0" shows the server message; any other status stores the next task's type, target and
     * message and clears IS_ACTION. Failures are ignored.
     */
    private static void callAddCoinApi(String title) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("amount", "0.5");
        new AddShow().handleCall(context, 10012, hashMap, new ErrorListner() {
            @Override
            public void onLoaded(Object response) {
                AddCoinInfo addBonusData = (AddCoinInfo) response;
                if (addBonusData.getStatus().equals("0")) {
                    Toast.makeText(context, addBonusData.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    storeUserData.setString("taskon_type", addBonusData.getData().getType());
                    storeUserData.setString("taskon", addBonusData.getData().getTaskOn());
                    storeUserData.setString("taskon_msg", addBonusData.getData().getMsg());
                    storeUserData.setBoolean("IS_ACTION", false);
                }
            }

            @Override
            public void onFailed(Object response) {
            }
        }, false);
    }

    /**
     * Counts activities that resolve a MAIN/LAUNCHER intent, so an app with two launcher entries
     * adds two. Returns 0 if the query throws.
     */
    private static int getInstalledAppsCount() {
        int count = 0;
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
            count = pkgAppsList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    private static final int TYPE_AD_CONTENT = 1;
    private static final int TYPE_AD_INSTALL = 2;
    private static final String TAG = "AdUtils";
    /**
     * Kept as a field so the AdMob listener and showInterstitialad reach the same ad.
     */
    InterstitialAd interstitialAd;

    /**
     * When the flag is true, the AdMob path runs and sets it to false; otherwise the Facebook path
     * runs and sets it to true. Successive calls therefore alternate networks.
     */
    private void showad(View v, StickerPack pack) {
        if (AdUtils.isAdmobFull) {
            AdUtils.isAdmobFull = false;
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(storeUserData.getString("client_fullscreen"));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (dialog.isShowing())
                        dialog.dismiss();
                    // An "imp" task always continues to details. Other tasks continue only while
                    // IS_ACTION is false, and showInterstitialad sets it for fullscreen click or
                    // install tasks until a bonus clears it.
                    if (storeUserData.getString("taskon_type").equals("imp")) {
                        Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                        intent.putExtra("show_up_button", true);
                        intent.putExtra("sticker_pack", pack);
                        v.getContext().startActivity(intent);
                    } else if (storeUserData.getBoolean("IS_ACTION") == false) {
                        Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                        intent.putExtra("show_up_button", true);
                        intent.putExtra("sticker_pack", pack);
                        v.getContext().startActivity(intent);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (storeUserData.getString("taskon_type").equals("imp")) {
                        Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                        intent.putExtra("show_up_button", true);
                        intent.putExtra("sticker_pack", pack);
                        v.getContext().startActivity(intent);
                    } else if (storeUserData.getBoolean("IS_ACTION") == false) {
                        Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                        intent.putExtra("show_up_button", true);
                        intent.putExtra("sticker_pack", pack);
                        v.getContext().startActivity(intent);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (storeUserData.getString("taskon_type").equals("click") && storeUserData.getString("taskon").equals("fullscreen")) {
                        ad_left_timer.start();
                    } else if (storeUserData.getString("taskon_type").equals("install")) {
                        if (storeUserData.getString("taskon").equals("fullscreen")) {
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    dialog.dismiss();
                    interstitialAd.show();
                    // Sets IS_ACTION and shows the task message for fullscreen click or install
                    // tasks.
                    showInterstitialad();
                }
            });
        } else {
            AdUtils.isAdmobFull = true;
            // A local Facebook ad that shadows the AdMob field; its placement id comes from a
            // string resource.
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_full_id));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                    if (storeUserData.getString("taskon_type").equals("imp")) {
                        Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                        intent.putExtra("show_up_button", true);
                        intent.putExtra("sticker_pack", pack);
                        v.getContext().startActivity(intent);
                    } else if (storeUserData.getBoolean("IS_ACTION") == false) {
                        Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                        intent.putExtra("show_up_button", true);
                        intent.putExtra("sticker_pack", pack);
                        v.getContext().startActivity(intent);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    dialog.dismiss();
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // The flag was already set to true before this load, so the retry through
                    // showad goes to AdMob.
                    dialog.show();
                    showad(v, pack);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    dialog.dismiss();
                    // Show the ad
                    if (interstitialAd == null || !interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated()) {
                        return;
                    }
                    interstitialAd.show();
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                    // Same rule as the AdMob leave-app callback: only click/fullscreen tasks start
                    // the timer.
                    if (storeUserData.getString("taskon_type").equals("click") && storeUserData.getString("taskon").equals("fullscreen")) {
                        ad_left_timer.start();
                    } else if (storeUserData.getString("taskon_type").equals("install")) {
                        if (storeUserData.getString("taskon").equals("fullscreen")) {

                        }
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            });

            interstitialAd.loadAd();
        }
    }

    /**
     * Acts only when the AdMob ad reports loaded. Setting IS_ACTION for fullscreen click or
     * install tasks keeps the close callback from opening details until a bonus clears it.
     */
    private void showInterstitialad() {
        Log.e("showInterstitial", "showInterstitial()");
        if (interstitialAd.isLoaded()) {
            if (dialog != null)
                dialog.dismiss();
            interstitialAd.show();

            if (storeUserData.getString("taskon_type").equals("click") && storeUserData.getString("taskon").equals("fullscreen")) {
                storeUserData.setBoolean("IS_ACTION", true);
                Toast.makeText(context, storeUserData.getString("taskon_msg"), Toast.LENGTH_SHORT).show();
            } else if (storeUserData.getString("taskon_type").equals("install") && storeUserData.getString("taskon").equals("fullscreen")) {
                storeUserData.setBoolean("IS_ACTION", true);
                Toast.makeText(context, storeUserData.getString("taskon_msg"), Toast.LENGTH_SHORT).show();

            }
        }

    }

    private void callimpression() {
        // Reads the current counter for this key, adds one and writes it back.
        int count = storeUserData.getInt(impression_count) + 1;
        storeUserData.setInt(impression_count, count);
    }

    /**
     * Callback that receives the pack whose add button was tapped.
     */
    public interface OnAddButtonClickedListener {
        void onAddButtonClicked(StickerPack stickerPack);
    }
}
