/*
 * Dashboard fragment that shows the user's coin balance and team size, with five tiles that open
 * other screens and a banner ad. onCreateView inflates the layout, wires the tiles, loads an AdMob
 * banner that falls back to a Facebook banner on failure, and fetches both figures through
 * AddShow.handleCall with request codes 10004 and 10019. setUserVisibleHint fetches them again
 * each time the fragment becomes visible. A tap on a tile either opens its screen at once or goes
 * through showad, which loads an interstitial and opens the screen named by a type string once the
 * ad is closed or fails to load.
 */
package com.example.samplestickerapp.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.samplestickerapp.EarnmoreActivity;
import com.example.samplestickerapp.InviteActivity;
import com.example.samplestickerapp.MyTeamActivity;
import com.example.samplestickerapp.NotificationActivity;
import com.example.samplestickerapp.R;
import com.example.samplestickerapp.WalletActivity;
import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.admodule.models.TotalCoinsItem;
import com.example.samplestickerapp.pojo.NetworkPojo;
import com.example.samplestickerapp.util.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class Offerfragment extends Fragment {
    TextView txt_balance, txt_team;
    RelativeLayout ll_wallet, ll_invite, ll_notifiation, ll_myteam, ll_offer;
    LinearLayout linear;
Map<String,String> map;
    AdView adView;
    StoreUserData storeUserData;
    LinearLayout linearLayout;
    LinearLayout liner_facebook;
    ProgressDialog dialog;
    ProgressDialog progressDialog;

    private com.facebook.ads.AdView facebook_adView;
    ImageView img_fb, img_what, img_other, redeem;
    /**
     * Replaced on every showad call; the listener reads this field, so onAdLoaded shows the most
     * recently created interstitial.
     */
    InterstitialAd interstitialAd;
    /**
     * longurl is built in onCreateView from the package name and the stored user_id, and is only
     * logged here.
     */
    String longurl, msg;


    public Offerfragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh is delayed one second and comes on top of the fetch in onCreateView; the
        // Handler posts to the looper of the thread that calls this method.
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                callbalanceapi();
                getLevelApi();
                }
            },1000);

        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_offer, container, false);
        // Holds the ad unit ids, user_id, the per-date ad counter and the cached balance used
        // below.
        storeUserData = new StoreUserData(getActivity());
        // One dialog, shared by every showad call.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait...");
        txt_balance = view.findViewById(R.id.txt_balance);
        txt_team = view.findViewById(R.id.txt_team);

        ll_wallet = view.findViewById(R.id.ll_wallet);
        ll_invite = view.findViewById(R.id.ll_invite);
        ll_notifiation = view.findViewById(R.id.ll_notification);
        ll_myteam = view.findViewById(R.id.ll_team);
        ll_offer = view.findViewById(R.id.ll_earnmore);



        // every fourth tap (per day) shows an interstitial first
        ll_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is keyed by Constant.DATE and rises only when an interstitial
                // closes or fails to load, not on direct opens. An ad shows only while the count
                // is a multiple of 4, e.g. 0 shows an ad, 1 opens the screen directly.
                if (storeUserData.getInt("adcount"+Constant.DATE)%4==0) {
                    showad("ll_offer");
                } else {
                    Intent intent = new Intent(getActivity(), EarnmoreActivity.class);
                    startActivity(intent);
                }
            }

        });





        // Same ad gate as ll_offer; the string given to showad must match a branch in its
        // onAdClosed, or the counter still rises but no screen opens.
        ll_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeUserData.getInt("adcount"+Constant.DATE)%4==0) {
                    showad("ll_wallet");
                } else {
                    Intent intent = new Intent(getActivity(), WalletActivity.class);
                    startActivity(intent);

                }
            }
        });

        ll_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeUserData.getInt("adcount"+Constant.DATE)%4==0) {
                    showad("ll_invite");
                } else {
                    Intent intent = new Intent(getActivity(), InviteActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The type is spelled "ll_notifiation", and onAdClosed compares against that same
        // spelling, so both places must change together.
        ll_notifiation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeUserData.getInt("adcount"+Constant.DATE)%4==0) {
                    showad("ll_notifiation");
                } else {
                    Intent intent = new Intent(getActivity(), NotificationActivity.class);
                    startActivity(intent);
                }

            }
        });
        ll_myteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeUserData.getInt("adcount"+Constant.DATE)%4==0) {
                    showad("ll_myteam");
                } else {
                    Intent intent = new Intent(getActivity(), MyTeamActivity.class);
                    startActivity(intent);
                }

            }
        });




        // Gives a Play Store details link for this package with a referrer query parameter set to
        // the stored user_id.
        longurl = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())
                .buildUpon().appendQueryParameter("referrer", storeUserData.getString("user_id")).build().toString();
        Log.d("url", longurl);
        linear = view.findViewById(R.id.adView1);
        // The banner is created in code, with its unit id read from the stored "client_banner"
        // value.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(storeUserData.getString("client_banner"));
        loadBanner(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // fall back to a Facebook banner; one from an earlier failed refresh is replaced
                linear.removeView(facebook_adView);
                // Built from the fb_banner_id string resource, with the 50dp-high banner size.
                facebook_adView = new com.facebook.ads.AdView(getActivity(), getActivity().getString(R.string.fb_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                // Find the Ad Container
                liner_facebook = view.findViewById(R.id.adView1);

                // Add the ad view to the fragment layout
                liner_facebook.addView(facebook_adView);

                // Request an ad
                facebook_adView.loadAd();
                facebook_adView.setAdListener(new com.facebook.ads.AdListener() {

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                // Request an ad
                facebook_adView.loadAd();
            }
        });

        // First fetch of both figures when the view is created.
        callbalanceapi();
        getLevelApi();
        return view;
    }

    /**
     * Requests an ad and then adds the view to linear; if loadAd throws, the exception is printed
     * and the view is never added.
     */
    private void loadBanner(AdView adView) {
        try {
            adView.loadAd(new AdRequest.Builder().build());


            linear.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends request code 10019 with an empty parameter map; the result's toString is parsed as
     * JSON into NetworkPojo, whereas callbalanceapi casts its result directly.
     */
    private void getLevelApi() {


        HashMap<String, String> map = new HashMap<>();
        new AddShow().handleCall(getActivity(), 10019,map, new ErrorListner() {
            @Override
            public void onLoaded(Object obj) {
                Log.d("getLevelApi", " onLoaded : " + obj.toString());
                NetworkPojo netModal = new Gson().fromJson(obj.toString(), NetworkPojo.class);
                // Status is compared as the string "1"; any other status leaves txt_team
                // unchanged.
                if (netModal.getStatus().equals("1")) {
                    // Appending "" turns the total into text for setText.
                    txt_team.setText(netModal.getData().getTotalTeam() +"");
                }

            }

            @Override
            public void onFailed(Object obj) {
                // A failure is only logged, under the same " onLoaded" label, and the team text
                // keeps its old value.
                Log.d("getLevelApi", " onLoaded : " + obj.toString());
            }
        }, false);
    }

    /**
     * type picks the screen to open once the ad is finished; it must be one of the five tile
     * strings checked in onAdClosed.
     */
    private void showad(final String type) {
        // The progress dialog stays up until the interstitial loads, fails to load or is closed.
        dialog.show();
        // A new interstitial is created on each tap, with its unit id taken from the stored
        // "client_fullscreen" value.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(storeUserData.getString("client_fullscreen"));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The check is needed because onAdLoaded has already dismissed the dialog when an
                // ad was shown, while the failure path arrives here with it still up.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Adds one to the count stored for the current Constant.DATE, e.g. 0 becomes 1.
                // Direct opens never change it, so while that key stays the same, later taps read
                // 1, fail the %4 test and open their screen without an ad.
                int adcount = storeUserData.getInt("adcount"+Constant.DATE)+1;
                storeUserData.setInt("adcount"+Constant.DATE,adcount);
                if (type.equals("ll_notifiation")) {
                    Intent intent = new Intent(getActivity(), NotificationActivity.class);
                    startActivity(intent);
                } else if (type.equals("ll_myteam")) {
                    Intent intent = new Intent(getActivity(), MyTeamActivity.class);
                    startActivity(intent);
                } else if (type.equals("ll_invite")) {
                    Intent intent = new Intent(getActivity(), InviteActivity.class);
                    startActivity(intent);
                } else if (type.equals("ll_wallet")) {
                    Intent intent = new Intent(getActivity(), WalletActivity.class);
                    startActivity(intent);

                } else if (type.equals("ll_offer")) {
                    Intent intent = new Intent(getActivity(), EarnmoreActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // no ad: go on as if it had closed
                onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The dialog is removed before the ad appears, so it is already gone when
                // onAdClosed checks it.
                dialog.dismiss();
                interstitialAd.show();
            }
        });

    }


    /**
     * Sends request code 10004 with an empty map; the result is cast straight to TotalCoinsItem,
     * and its data goes both to the balance text and to storage.
     */
    private void callbalanceapi() {
        HashMap<String, String> map = new HashMap<>();
        new AddShow().handleCall(getActivity(), 10004, map, new ErrorListner() {
            @Override
            public void onLoaded(Object obj) {
                TotalCoinsItem coinsItem = (TotalCoinsItem) obj;
                txt_balance.setText(String.valueOf(coinsItem.getData()));
                // The balance is cached as a string under "amount".
                storeUserData.setString("amount", String.valueOf(coinsItem.getData()));
            }

            @Override
            public void onFailed(Object obj) {

            }

        }, true);

    }

    /**
     * Adds nothing to the default behaviour; refreshes come from setUserVisibleHint and
     * onCreateView instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
