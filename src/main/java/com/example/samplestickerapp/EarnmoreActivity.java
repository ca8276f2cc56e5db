/*
 * Screen where the user earns coins by watching a rewarded video, opening an external group link,
 * claiming a Kiip reward moment, or installing a promoted app, with a banner ad and an offer list
 * fetched from the server. Every reward path ends in callAddCoinApi or callAddCoin_Api, which post
 * a title and amount through AddShow as request 10012. The link bonus depends on ad_left_timer and
 * onResume together: the timer runs while the user is away and onResume cancels it. The install
 * bonus checks on each resume a package name read from StoreUserData, and the shared progress
 * dialog covers each network or ad wait.
 */
package com.example.samplestickerapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.admodule.models.InfoItem;
import com.example.samplestickerapp.fragment.LuckyBaseFragment1;
import com.example.samplestickerapp.fragment.LuckyKiipFragment;
import com.example.samplestickerapp.pojo.StickerPojo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.Poptart;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarnmoreActivity extends AppCompatActivity {
    ImageView iv_back;
    CardView ll_video, ll_keep, ll_support;
    LinearLayout linear;
    AdView adView;
    /**
     * Shared progress dialog: shown by loadVideo and KiipInit, and dismissed by their callbacks
     * and by the offer request.
     */
    ProgressDialog dialog;
    StoreUserData storeUserData;
    RecyclerView recyclerView;
    int app_count = 0;
    private AlertDialog alert;
    private AlertDialog.Builder dialogBuilder;
    private RewardedVideoAd rewardedVideoAd;
    private Poptart poptart;
    StickerPojo stickerPojo;
    OfferlistAdapter offerlistAdapter;

    /**
     * Started when the support card is tapped: 15000 ms in total with a tick every 1000 ms.
     * Because onResume cancels it, the 50-coin bonus is posted only if the user stays away the
     * full 15 s; coming back after 8 s cancels it, after 20 s onFinish has already fired.
     */
    private CountDownTimer ad_left_timer = new CountDownTimer(15000, 1000) {
        @Override
        public void onTick(long l) {
            // Logs whole seconds left, e.g. 9500 ms remaining logs 9.
            Log.d("Time **** : ", "" + l / 1000);
        }

        @Override
        public void onFinish() {
            callAddCoin_Api("Telegram Bonus", "50");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnmore);
        // Hosts the Kiip fragment that LuckyBaseFragment1.showPoptart uses.
        if (getSupportFragmentManager().findFragmentByTag("lucky_kiip") == null) {
            // Adding only when no fragment with this tag exists stops a recreated activity, which
            // restores its fragments, from holding two copies.
            getSupportFragmentManager().beginTransaction().add(new LuckyKiipFragment(), "lucky_kiip").commit();
        }
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait...");

        storeUserData = new StoreUserData(this);
        MobileAds.initialize(this);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        ll_video = findViewById(R.id.ll_video);
        ll_keep = findViewById(R.id.ll_keep);
        ll_support = findViewById(R.id.ll_support);
        ll_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts before the external view opens, so it measures time spent
                // outside this screen.
                ad_left_timer.start();
                String url = "https://t.me/joinchat/EXAMPLE_INVITE";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVideo();
            }
        });
        ll_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The moment id comes from StoreUserData; passing true makes a returned poptart
                // display.
                KiipInit(storeUserData.getString("KIIP_MOMENT_ID"), true);
            }
        });
        linear = findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner's ad unit id is read from StoreUserData under "client_banner".
        adView.setAdUnitId(storeUserData.getString("client_banner"));
        loadBanner(adView);
        // Called last so the progress dialog and RecyclerView it uses are already set up.
        calloffer();
    }

    /**
     * Requests the offer list for this app's package name asynchronously with Retrofit; success
     * parses it into the list adapter, any failure shows a toast.
     */
    private void calloffer() {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<ResponseBody> call = service.getAppDetails(getPackageName());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    // Retrofit gives a null body for an unsuccessful response; throwing here sends
                    // that case down the same dismiss-and-toast path as a read error.
                    if (response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String source = response.body().string();

                    // The whole JSON body is parsed into StickerPojo, and a new adapter replaces
                    // any previous one.
                    stickerPojo = new Gson().fromJson(source, StickerPojo.class);
                    offerlistAdapter = new OfferlistAdapter(stickerPojo, EarnmoreActivity.this);
                    recyclerView.setAdapter(offerlistAdapter);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Calling onFailure directly reuses its dismiss-and-toast handling.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(EarnmoreActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Any exception while requesting or adding the banner is only printed, so the screen still
     * opens without it.
     */
    private void loadBanner(AdView adView) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
            linear.addView(adView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadVideo() {
        String adid = storeUserData.getString("client_video");
        // The dialog stays up until the listener reports the video loaded or failed.
        dialog.show();
        rewardedVideoAd.loadAd(adid, new AdRequest.Builder().build());
        // Each tap sets a new listener on the one shared RewardedVideoAd instance, replacing the
        // previous one.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                Log.e("video", "onRewardedVideoAdLoaded");
                dialog.dismiss();
                // Showing from the load callback plays the video as soon as it is ready.
                rewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("video", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e("video", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Coins are credited only in onRewarded, not on close, so closing a video before
                // it grants the reward earns nothing.
                callAddCoinApi("Reward Video Bonus", "0.10");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("video", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.e("video", "onRewardedVideoAdFailedToLoad" + i);
                // Dismissing here keeps the dialog from staying up after a failed load.
                dialog.dismiss();
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    /**
     * Shows the dialog, sets the Kiip user id from the stored "user_id", then saves the moment
     * with a multiplier of 1.0. The callback dismisses the dialog and, when Kiip returns a poptart
     * and isOpen is true, shows it through LuckyBaseFragment1; a null poptart opens the no-reward
     * popup instead.
     */
    public void KiipInit(final String momentId, final boolean isOpen) {
        try {
            if (dialog != null && !dialog.isShowing()) dialog.show();
            final Double multiplier = 1.0;

            // Prefixing "" turns a null stored id into the text "null" instead of passing null.
            Kiip.getInstance().setUserId("" + storeUserData.getString("user_id"));

            final Kiip.Callback callback = new Kiip.Callback() {
                @Override
                public void onFailed(Kiip kiip, Exception exception) {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                }

                @Override
                public void onFinished(Kiip kiip, Poptart poptart) {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();

                    // When isOpen is false a returned poptart is received but not shown.
                    if (poptart != null) {
                        if (isOpen) LuckyBaseFragment1.showPoptart(poptart);
                    } else {
                        showNoLuckyBoxPopup();
                    }
                }
            };
            if (multiplier == null) {
                Kiip.getInstance().saveMoment(momentId, callback);
            } else {
                Kiip.getInstance().saveMoment(momentId, multiplier, callback);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call; the transparent window background leaves only the inflated
     * layout visible, and the close image, back key or a touch outside dismisses it.
     */
    private void showNoLuckyBoxPopup() {
        this.dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.no_luckybox_dialog, null);
        dialogBuilder.setView(layoutView);
        alert = dialogBuilder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);

        ImageView imgClose = layoutView.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Posts the title and amount as request 10012 through AddShow; a response status of "0" shows
     * the server's message as a toast, and failures are ignored.
     */
    private void callAddCoinApi(String title, String amount) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("amount", amount);
        new AddShow().handleCall(EarnmoreActivity.this, 10012, hashMap, new ErrorListner() {
            @Override
            public void onLoaded(Object o) {
                InfoItem infoItem = (InfoItem) o;
                if (infoItem.getStatus().equals("0")) {
                    Toast.makeText(EarnmoreActivity.this, infoItem.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object o) {

            }
        }, false);

    }

    /**
     * Same request as callAddCoinApi; the timer's link bonus uses this copy.
     */
    private void callAddCoin_Api(String title, String amount) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("amount", amount);
        new AddShow().handleCall(EarnmoreActivity.this, 10012, hashMap, new ErrorListner() {
            @Override
            public void onLoaded(Object o) {
                InfoItem infoItem = (InfoItem) o;
                if (infoItem.getStatus().equals("0")) {
                    Toast.makeText(EarnmoreActivity.this, infoItem.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object o) {

            }
        }, false);

    }

    /**
     * Runs on every return to this screen, including the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ad_left_timer != null) {
            // Cancelling the countdown is what withholds the link bonus when the user comes back
            // within 15 s.
            ad_left_timer.cancel();
        }
        // If the package stored under "app_package" is installed, the stored "app_coin" amount is
        // credited with the app's name in the title.
        boolean app_package = appInstalledOrNot(storeUserData.getString("app_package"));
        Log.d("Earnmore", "app_package: ----" + app_package);
        if (app_package) {
            Log.d("Earnmore", "app_name: ----" + storeUserData.getString("app_name"));
            callAddCoinApi("App Bonus : " + storeUserData.getString("app_name"), storeUserData.getString("app_coin"));
            Log.d("Earnmore", "coinadede: ----");
            // Overwriting the saved package and name stops the same installed app from paying
            // again on the next resume.
            storeUserData.setString("app_package", "gg");
            storeUserData.setString("app_name", "hhh");
        }
    }

    /**
     * Counts launcher activities by querying for MAIN/LAUNCHER intents; returns 0 if the query
     * throws.
     */
    private int getInstalledAppsCount() {
        try {
            Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> listApp = this.getPackageManager().queryIntentActivities(main, 0);
            return listApp.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the next line means it is present.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
