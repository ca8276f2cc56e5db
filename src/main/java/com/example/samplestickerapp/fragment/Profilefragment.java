/*
 * Builds the profile screen that shows the signed-in user's name and email, or a sign-in button
 * when no user id is stored. It also wires cards for support, a how-it-works page, feedback mail,
 * sign-out, rating and an update check. Stored values in StoreUserData drive the screen: user
 * fields, update settings and the banner unit id, which loadBanner uses for a Google banner that
 * falls back to a Facebook banner on failure. Login and referral requests go through
 * AddShow.handleCall with request codes 10001 and 10007. On success they store user fields and
 * restart MainActivity. After a new sign-up, they log a registration event and open the referral
 * dialog first. That dialog is kept in alert so the referral call can close it.
 */
package com.example.samplestickerapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplestickerapp.MainActivity;
import com.example.samplestickerapp.R;
import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.admodule.models.RegisterItem;
import com.example.samplestickerapp.util.GoogleUtils;
import com.example.samplestickerapp.util.Util;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosted in a support-library activity; every handler calls getActivity(), so they assume the
 * fragment is still attached when they run.
 */
public class Profilefragment extends Fragment {
    LinearLayout login;
    Map<String, String> map;
    ProgressDialog progressDialog;
    TextView txt_drawer_user_name, txt_drawer_user_email;
    ImageView iv_logout;
    ProgressDialog dialog;
    CardView ll_rate, ll_howitwork, ll_feedback, ll_support, ll_update, ll_logout;
    /**
     * Single store read for the user fields, update settings and banner unit id; created in
     * onCreateView before any of them is read.
     */
    StoreUserData storeUserData;

    LinearLayout linear;
    AdView adView;
    private GoogleUtils googleUtils;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Holds the referral dialog so AddreferralAPICall's success callback can dismiss it after
     * showReferralPopup has created it.
     */
    private AlertDialog alert;
    /**
     * Kept in a field so a later banner failure can remove the previous Facebook view before
     * adding a new one.
     */
    private com.facebook.ads.AdView facebook_adView;

    AppEventsLogger logger;
    LinearLayout liner_facebook;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // A new logger is made each time the view is created, and the same event is logged on
        // every creation; logCompletedRegistrationEvent reuses this logger.
        logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("fb_registration_method");
        storeUserData = new StoreUserData(getActivity());
        googleUtils = new GoogleUtils(getActivity());
        // Configured as a non-cancelable wait dialog.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        login = view.findViewById(R.id.login);
        txt_drawer_user_name = view.findViewById(R.id.txt_drawer_user_name);
        txt_drawer_user_email = view.findViewById(R.id.txt_drawer_user_email);
        iv_logout = view.findViewById(R.id.iv_logout);
        ll_rate = view.findViewById(R.id.ll_rate);
        ll_feedback = view.findViewById(R.id.ll_feedback);
        ll_update = view.findViewById(R.id.ll_update);
        ll_logout = view.findViewById(R.id.ll_logout);
        ll_howitwork = view.findViewById(R.id.ll_howitwork);
        ll_support = view.findViewById(R.id.ll_support);

        ll_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a fixed web link with whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE_CODE"));
                startActivity(intent);
            }
        });


        ll_howitwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address comes from the stored HOW_IT_WORK setting rather than a
                // constant, so it can change without a new build.
                String link = storeUserData.getString("HOW_IT_WORK");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(link));
                startActivity(i);

            }
        });


        ll_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sent without a chooser, so the system resolves an app for text/plain itself;
                // recipients, subject and body are fixed strings.
                final Intent intent = new Intent(Intent.ACTION_SEND);

                String[] recipients = {"support@helpdesk.example"};
                String[] CC = {"user3@mail.example", "user4@mail.example"};
                String[] BCC = {"user5@mail.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_CC, CC);
                intent.putExtra(Intent.EXTRA_BCC, BCC);
                intent.putExtra(Intent.EXTRA_SUBJECT, "My subject");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "My message body.");
                getActivity().startActivity(intent);

            }

        });
        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the store removes user_id, so checkeddata on the restarted screen shows
                // the sign-in button again; finishing the host drops the old back stack entry.
                storeUserData.clearData(getActivity());
                Intent i = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(i);
                getActivity().finish();
            }
        });


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only starts the sign-in flow; this fragment's onActivityResult does nothing
                // beyond calling super.
                googleUtils.signIn();
            }
        });

        ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // update_version holds a plain integer string once the settings are loaded; an
                // empty or non-numeric value counts as no known update. For example, a stored "12"
                // against an installed versionCode of 11 opens the update dialog.
                int version;
                try {
                    version = Integer.parseInt(storeUserData.getString("update_version"));
                } catch (NumberFormatException e) {
                    version = 0;
                }

                // These three values are passed straight to showUpdateDialog; skip decides whether
                // the dialog can be dismissed.
                String message = storeUserData.getString("update_message");
                String skip = storeUserData.getString("update_skip");
                String update_link = storeUserData.getString("update_link");


                PackageInfo pInfo = null;
                try {
                    // Flags 0 asks only for basic package info, which is enough for versionCode.
                    pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The comparison is strict, so a stored "11" against an installed 11 shows the
                // "Update not available" toast instead of the dialog.
                if (version > pInfo.versionCode) {
                    showUpdateDialog(message, skip, update_link);
                } else {

                    Toast.makeText(getActivity(), "Update not available", Toast.LENGTH_LONG).show();

                }


            }
        });

        ll_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the store page for this app's own package name.
                Util.playStoreIntent(getActivity(), getActivity().getPackageName());

            }
        });


        // Runs only after every view above is bound, since it toggles login, the two text views
        // and ll_logout.
        checkeddata();
        // linear must be assigned before loadBanner, which adds the AdView to it.
        linear = view.findViewById(R.id.adView1);
        // Built in code rather than inflated; SMART_BANNER lets the ad size follow the screen
        // width, and the unit id is read from the store.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(storeUserData.getString("client_banner"));
        loadBanner(adView);


        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same sign-out as the ll_logout card, but started through the fragment instead of
                // the activity.
                storeUserData.clearData(getActivity());
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });

        // This listener is attached after loadBanner has already started the request. On failure
        // a Facebook banner is added to the same container, and the Google AdView stays in it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // Fall back to a Facebook banner in the same container; one from an earlier
                // failed refresh is replaced
                linear.removeView(facebook_adView);
                // The Facebook placement id comes from a string resource, unlike the Google unit
                // id, which is stored; the height is fixed at 50dp.
                facebook_adView = new com.facebook.ads.AdView(getActivity(), getActivity().getString(R.string.fb_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                // Looks up the same adView1 container that linear already refers to, so both
                // banners share one parent.
                liner_facebook = view.findViewById(R.id.adView1);
                liner_facebook.addView(facebook_adView);
                facebook_adView.loadAd();
                facebook_adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                facebook_adView.loadAd();
            }

        });


        return view;
    }

    private void checkeddata() {
        // An empty user_id is the only sign of being signed out; any non-empty id shows the stored
        // name and email and hides the sign-in button.
        if (!storeUserData.getString("user_id").equals("")) {

            login.setVisibility(View.GONE);

            txt_drawer_user_name.setVisibility(View.VISIBLE);
            txt_drawer_user_email.setVisibility(View.VISIBLE);
            ll_logout.setVisibility(View.VISIBLE);
            txt_drawer_user_name.setText(storeUserData.getString("name"));
            txt_drawer_user_email.setText(storeUserData.getString("email"));
        } else {
            login.setVisibility(View.VISIBLE);

            txt_drawer_user_name.setVisibility(View.GONE);
            txt_drawer_user_email.setVisibility(View.GONE);
            ll_logout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the request before adding the view to linear; any exception is printed and swallowed,
     * so the screen still shows without an ad.
     */
    private void loadBanner(AdView myAdView) {
        try {

            AdRequest adRequest = new AdRequest.Builder().build();

            myAdView.loadAd(adRequest);

            linear.addView(myAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument only decides the Google sign-out and the registration event parameter; the
     * map always sends "g" as its type.
     */
    private void loginAPICall(String username, String email, String social_id, String type, String code) {
        Log.d("LoginActivity", "loginAPICall called");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", username.trim());
            map.put("email", email.trim());
            map.put("social_id", social_id.trim());
            map.put("type", "g");
            // The code sent is read from the stored "code" value.
            map.put("code", storeUserData.getString("code"));


            // Shown only when the field has been assigned and is not already visible, which avoids
            // stacking the same dialog.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();

            }


            // Sign-out runs before the server call, after the name, email and id have already been
            // copied into the map.
            if (type.equals("g")) {
                googleUtils.signOut();
            }

            // Request code 10001 picks the login call; the listener receives a RegisterItem on
            // success or a failure object otherwise.
            new AddShow().handleCall(getActivity(), 10001, map, new ErrorListner() {
                @Override
                public void onLoaded(Object success) {

                    Log.e("onSuccess", "" + success.toString());

                    RegisterItem session = (RegisterItem) success;

                    // Status "1" is success; anything else shows the server's msg text and leaves
                    // the stored user fields unchanged.
                    if (session.getStatus().equals("1")) {
                        new StoreUserData(getActivity()).setString("user_id", session.getData().getData().getUserId());
                        new StoreUserData(getActivity()).setString("name", session.getData().getData().getName());
                        new StoreUserData(getActivity()).setString("email", session.getData().getData().getEmail());
                        new StoreUserData(getActivity()).setString("user_id", session.getData().getData().getUserId());
                        new StoreUserData(getActivity()).setString("name", session.getData().getData().getName());
                        new StoreUserData(getActivity()).setString("email", session.getData().getData().getEmail());
                        // "isLoggedIn" is set to "login" after the id, name and email are written.
                        new StoreUserData(getActivity()).setString("isLoggedIn", "login");

                        // getIsSingup equal to 1 marks a newly created account: it logs a
                        // completed registration and offers a referral code instead of restarting
                        // MainActivity; for example, 0 goes straight to the restart.
                        if (session.getData().getIsSingup() == 1) {
                            logCompletedRegistrationEvent(type);

                            showReferralPopup();

                        } else {
                            Intent i = new Intent(getActivity(), MainActivity.class);
                            getActivity().startActivity(i);
                            getActivity().finish();
                        }

                    } else {

                        Toast.makeText(getActivity(), session.getMsg(), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailed(Object fail) {
                    // The failure object's toString is shown as is, so its text depends on what
                    // AddShow passes back.
                    Toast.makeText(getActivity(), fail.toString(), Toast.LENGTH_LONG).show();
                    Log.e("onFailed", "");
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showReferralPopup() {


        // The builder and dialog go into fields; alert must be set before the redeem button can
        // trigger AddreferralAPICall, which dismisses it.
        dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.add_referral_dialog, null);

        dialogBuilder.setView(dialogView);

        alert = dialogBuilder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);

        ImageView img_close = dialogView.findViewById(R.id.img_close);
        final EditText referral_id = dialogView.findViewById(R.id.referral_id);
        final Button btn_redeem = dialogView.findViewById(R.id.btn_redeem);
        final EditText referral_number = dialogView.findViewById(R.id.referral_number);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        btn_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the trimmed referral code and number; the call trims them again, which
                // changes nothing.
                AddreferralAPICall(referral_id.getText().toString().trim(), referral_number.getText().toString().trim());
            }
        });


        alert.show();

    }


    private void showUpdateDialog(String message, String skip, final String update_link) {
        // Uses the support-library AlertDialog, a different class from the framework one used for
        // the referral popup.
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialog.setTitle("New update available.");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the stored update link with whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update_link)));
            }
        });
        // "0" means the update cannot be skipped
        if (skip.equals("0")) {
            // With no negative button and no cancel, tapping Update is the only way to close the
            // dialog. With skip "1", for example, Cancel and the back key close it.
            alertDialog.setCancelable(false);
        } else {
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        android.support.v7.app.AlertDialog alert = alertDialog.create();
        alert.show();


    }

    /**
     * Request code 10007 selects the referral call; the map keys are "code" and "number".
     */
    private void AddreferralAPICall(String referral_id, String number) {
        Log.d("LoginActivity", "loginAPICall called");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("code", referral_id.trim());
            map.put("number", number.trim());
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();

            }

            new AddShow().handleCall(getActivity(), 10007, map, new ErrorListner() {
                @Override
                public void onLoaded(Object success) {

                    Log.e("onSuccess", "" + success.toString());

                    RegisterItem session = (RegisterItem) success;

                    if (session.getStatus().equals("1")) {


                        // On success MainActivity is restarted and the host finished, and then the
                        // referral dialog held in alert is dismissed.
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(i);
                        getActivity().finish();
                        alert.dismiss();


                    } else {

                        // A non-"1" status keeps the dialog open and shows the server's message,
                        // so the user can correct the code and retry.
                        Toast.makeText(getActivity(), session.getMsg(), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailed(Object fail) {
                    Toast.makeText(getActivity(), fail.toString(), Toast.LENGTH_LONG).show();
                    Log.e("onFailed", "");
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAppUpdaterDialog() {


        try {
            // The no-argument Handler binds to the calling thread's Looper, so the check runs on
            // that thread 10000 ms (10 s) later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Asks AppUpdaterUtils to compare the installed version against the Google
                    // Play listing; results arrive in the listener below.
                    AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(getActivity())
                            .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                            .withListener(new AppUpdaterUtils.UpdateListener() {
                                public boolean isCompulsory;

                                @Override
                                public void onSuccess(Update update, Boolean isUpdateAvailable) {
                                    Log.e("Latest Version", update.getLatestVersion());
                                    Log.e("Latest Version Code", "" + update.getLatestVersionCode());
                                    Log.e("Release notes", "" + update.getReleaseNotes());
                                    Log.e("URL", "" + update.getUrlToDownload());
                                    // Also logs the character after the last dot of the latest
                                    // version, for example '7' for "2.3.7"; with no dot,
                                    // lastIndexOf gives -1 and the first character is logged.
                                    Log.e("Is update available?", "" + isUpdateAvailable + update.getLatestVersion().charAt(update.getLatestVersion().lastIndexOf(".") + 1));

                                    if (isUpdateAvailable) {

                                        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                        builder.setCancelable(false);
                                        builder.setTitle("Update available");
                                        builder.setMessage("Check out the latest version available!");
                                        builder.setNegativeButton("Dismiss", null);
                                        // Buttons are registered with null handlers so that they
                                        // exist, then onShow replaces their click listeners;
                                        // getButton returns them only once the dialog is shown.
                                        builder.setPositiveButton("Update Now", null);
                                        final android.support.v7.app.AlertDialog alertDialog = builder.create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                            @Override
                                            public void onShow(DialogInterface dialog) {

                                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                                        .setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // Dismissal comes before opening the store page, so
                                                                // the dialog does not stay over the returning
                                                                // screen.
                                                                alertDialog.dismiss();
                                                                Util.playStoreIntent(getActivity(), getActivity().getPackageName());

                                                            }
                                                        });
                                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                                        .setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                alertDialog.dismiss();
                                                            }
                                                        });


                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }

                                @Override
                                public void onFailed(AppUpdaterError error) {


                                }
                            });
                    appUpdaterUtils.start();
                }
            }, 10000);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Static, so it needs only an Activity and touches no fragment state.
     */
    public static void openGmail(Activity activity, String emailAddress, String subject, String body) {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        final PackageManager pm = activity.getPackageManager();
        // Flags 0 returns every activity that can take the send intent, with no default-only
        // filter.
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        // Prefer the Gmail app when one is installed (last match wins)
        ResolveInfo best = null;
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
            }
        }

        if (best != null) {
            // Setting the class makes the intent explicit and bypasses the chooser. With no match
            // the intent stays implicit, and if nothing can handle it, startActivity throws
            // ActivityNotFoundException.
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        }

        activity.startActivity(emailIntent);


    }


    /**
     * Depends on logger from onCreateView, so it must run after the view has been created; the
     * method string is passed through as the registration method parameter.
     */
    public void logCompletedRegistrationEvent(String registrationMethod) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
    }

}
