/*
 * Builds the app's main screen: a tab bar and ViewPager whose pages depend on whether a user id is
 * stored, a side drawer whose rows differ for logged-in and logged-out users, and a bottom banner
 * ad. On creation it also asks AddShow for remote settings (code 10018), saves ad ids and update
 * details in StoreUserData, and may show an update dialog. Tapping login in the drawer header
 * starts GoogleUtils sign-in; onActivityResult must pass the result back to googleUtils. A
 * successful sign-in runs loginAPICall (code 10001), which stores the user and then either
 * restarts the activity or opens a referral dialog that posts code 10007. The stored "user_id"
 * string is the state that every branch checks. Restarting MainActivity is how the screen switches
 * between its logged-in and logged-out layouts.
 */
package com.example.samplestickerapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.admodule.models.RegisterItem;
import com.example.samplestickerapp.fragment.Offerfragment;
import com.example.samplestickerapp.fragment.Profilefragment;
import com.example.samplestickerapp.pojo.DrawerDataContainer;
import com.example.samplestickerapp.util.ColorGenerator;
import com.example.samplestickerapp.util.Constant;
import com.example.samplestickerapp.util.GoogleUtils;
import com.example.samplestickerapp.util.TabEntity;
import com.example.samplestickerapp.util.TextDrawable;
import com.example.samplestickerapp.util.Util;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    DrawerLayout drawerView;
    ImageView img_menu;
    StoreUserData storeUserData;
    ActionBarDrawerToggle toggle;
    RecyclerView rec_drawer;
    ArrayList<DrawerDataContainer> drawerdatalist;
    DrawerAdapter drawerAdapter;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles for the full three-tab layout. Index 1 ("Offer") is only turned into a tab when a
     * user id is stored.
     */
    private String[] mTitles = {"Home", "Offer", "Profile"};
    /**
     * Unselected icons, index-aligned with mTitles and mIconSelectIds, so one index picks the
     * title and both icons for a tab.
     */
    private int[] mIconUnselectIds = {
            R.drawable.home, R.drawable.offer,
            R.drawable.profile};
    private int[] mIconSelectIds = {
            R.drawable.home_s, R.drawable.offer_s,
            R.drawable.profile_s};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    int pagerPosition = 0;

    /**
     * Set to this in onCreate and returned by getInstance. It stays null until the first onCreate
     * runs and then points to the most recently created instance.
     */
    private static MainActivity mainActivity;
    CustomPagerAdapter customPagerAdapter;

    ProgressDialog progressDialog;
    RelativeLayout header;

    public static MainActivity getInstance() {
        return mainActivity;
    }
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The logger is created first because logCompletedRegistrationEvent uses it later, after a
        // login response.
        logger = AppEventsLogger.newLogger(MainActivity.this);
        // Logs an event named by the EVENT_PARAM_REGISTRATION_METHOD constant, with no parameters,
        // each time the activity is created.
        logger.logEvent(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD);


        // Must exist before the fragment and drawer lists are built, because each of them branches
        // on the stored user_id.
        storeUserData = new StoreUserData(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");


        drawerView = findViewById(R.id.drawerView);
        img_menu = findViewById(R.id.img_menu);
        rec_drawer = findViewById(R.id.rec_drawer);
        header = findViewById(R.id.header);
        Fresco.initialize(this);
        // Publishes this instance through getInstance before the fragments are created.
        mainActivity = this;
        viewPager = findViewById(R.id.viewPager);

        tabLayout = findViewById(R.id.tabLayout);
        // Pages are Home and Profile when logged out, and Home, Offer and Profile when logged in.
        // An empty stored user_id counts as logged out everywhere in this class.
        mFragments.clear();
        mFragments.add(new Homefragment());
        if (!storeUserData.getString("user_id").equals("")) {
            mFragments.add(new Offerfragment());
        }
        mFragments.add(new Profilefragment());

        // Tab entities follow the same rule as mFragments, so a tab index always equals the page
        // index it shows.
        mTabEntities.add(new TabEntity(mTitles[0], mIconSelectIds[0],
                mIconUnselectIds[0]));
        if (!storeUserData.getString("user_id").equals("")) {
            mTabEntities.add(new TabEntity(mTitles[1], mIconSelectIds[1],
                    mIconUnselectIds[1]));
        }

        mTabEntities.add(new TabEntity(mTitles[2], mIconSelectIds[2],
                mIconUnselectIds[2]));

        // The adapter serves the pages while tabLayout is a separate widget. The two listeners
        // below keep their positions and the header visibility in step.
        customPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(customPagerAdapter);
        tabLayout.setTabData(mTabEntities);

        // The header is hidden only on the last tab, Profile. That is position 2 when logged in
        // and position 1 when logged out. For example, with three tabs, selecting position 1 keeps
        // the header visible.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Logged in: positions 0 and 1 show the header, and any other position (2,
                // Profile) hides it.
                if (!storeUserData.getString("user_id").equals("")) {
                    if (position == 0) {
                        header.setVisibility(View.VISIBLE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    } else if (position == 1) {
                        header.setVisibility(View.VISIBLE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    } else {
                        header.setVisibility(View.GONE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    }
                } else {
                    // Logged out: only positions 0 and 1 exist, and 1 is Profile, so the header is
                    // hidden there.
                    if (position == 0) {
                        header.setVisibility(View.VISIBLE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    } else if (position == 1) {
                        header.setVisibility(View.GONE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Mirrors onTabSelect so that swiping the pager moves the tab highlight and applies the
        // same header rule as tapping a tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same position mapping as the tab listener. Calling setCurrentItem with the page
                // already selected leaves the pager where it is.
                if (!storeUserData.getString("user_id").equals("")) {
                    if (position == 0) {
                        header.setVisibility(View.VISIBLE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    } else if (position == 1) {
                        header.setVisibility(View.VISIBLE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    } else {
                        header.setVisibility(View.GONE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    }
                } else {
                    if (position == 0) {
                        header.setVisibility(View.VISIBLE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    } else if (position == 1) {
                        header.setVisibility(View.GONE);
                        tabLayout.setCurrentTab(position);
                        viewPager.setCurrentItem(position);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps every page alive off screen: 2 pages when logged out and 3 when logged in, so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(mFragments.size());

        // The drawer callbacks only defer to the superclass. The toggle is kept for its drawer
        // listener behavior.
        toggle = new ActionBarDrawerToggle(this, drawerView, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        drawerView.addDrawerListener(toggle);
        toggle.syncState();
        // The toggle's own indicator is turned off, so the drawer opens only through img_menu.
        toggle.setDrawerIndicatorEnabled(false);

        // Row 0 is always shown by the header layout, whatever item sits there. Logged in, the
        // item order sets the click positions 1 to 11 used in DrawerAdapter.
        drawerdatalist = new ArrayList<>();
        drawerdatalist.clear();
        if (storeUserData.getString("user_id").equals("")) {
            DrawerDataContainer notificationItem=new DrawerDataContainer(0,"Notification",R.drawable.dr_noti);
            DrawerDataContainer rateItem=new DrawerDataContainer(1,"Rate Us",R.drawable.rate);
            DrawerDataContainer feedbackItem=new DrawerDataContainer(2,"Feedback",R.drawable.feddback);
            DrawerDataContainer updateItem=new DrawerDataContainer(3,"Update",R.drawable.update);
            DrawerDataContainer howItWorkItem=new DrawerDataContainer(4,"How it work",R.drawable.howit);
            DrawerDataContainer supportItem=new DrawerDataContainer(5,"Support",R.drawable.img_support);
            // row 0 is the header, as the first "Invite & Earn" is when logged in
            drawerdatalist.add(notificationItem);
            drawerdatalist.add(notificationItem);
            drawerdatalist.add(rateItem);
            drawerdatalist.add(feedbackItem);
            drawerdatalist.add(updateItem);
            drawerdatalist.add(howItWorkItem);
            drawerdatalist.add(supportItem);
        }else {
            // Occupies row 0 for the header view. Its title and icon are never bound, because the
            // header branch reads name and email from StoreUserData instead.
            DrawerDataContainer headerItem=new DrawerDataContainer(0,"Invite & Earn",R.drawable.dr_offer);
            DrawerDataContainer inviteItem=new DrawerDataContainer(0,"Invite & Earn",R.drawable.dr_offer);
            DrawerDataContainer earnMoreItem=new DrawerDataContainer(1,"Earn More",R.drawable.dr_earn);
            DrawerDataContainer walletItem=new DrawerDataContainer(2,"Wallet",R.drawable.dr_wallet);

            DrawerDataContainer teamItem=new DrawerDataContainer(3,"Team",R.drawable.dr_team);
            DrawerDataContainer notificationItem=new DrawerDataContainer(4,"Notification",R.drawable.dr_noti);
            DrawerDataContainer rateItem=new DrawerDataContainer(5,"Rate Us",R.drawable.rate);
            DrawerDataContainer feedbackItem=new DrawerDataContainer(6,"Feedback",R.drawable.feddback);
            DrawerDataContainer updateItem=new DrawerDataContainer(7,"Update",R.drawable.update);
            DrawerDataContainer howItWorkItem=new DrawerDataContainer(8,"How it work",R.drawable.howit);
            DrawerDataContainer supportItem=new DrawerDataContainer(9,"Support",R.drawable.img_support);
            DrawerDataContainer logoutItem=new DrawerDataContainer(10,"Logout",R.drawable.logout);
            drawerdatalist.add(headerItem);
            drawerdatalist.add(inviteItem);
            drawerdatalist.add(earnMoreItem);
            drawerdatalist.add(walletItem);
            drawerdatalist.add(teamItem);
            drawerdatalist.add(notificationItem);
            drawerdatalist.add(rateItem);
            drawerdatalist.add(feedbackItem);
            drawerdatalist.add(updateItem);
            drawerdatalist.add(howItWorkItem);
            drawerdatalist.add(supportItem);
            drawerdatalist.add(logoutItem);
        }
        // The menu image opens the drawer. Closing happens through closeDrawers calls in the
        // drawer rows.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAndCloseDrawer();
            }
        });
        rec_drawer.setLayoutManager(new LinearLayoutManager(this));
        drawerAdapter = new DrawerAdapter(drawerdatalist);
        rec_drawer.setAdapter(drawerAdapter);

        getSetting();

        try {
            googleUtils = new GoogleUtils(this);
            // Listener for GoogleUtils sign-in results. Only onLoginSuccess continues the flow, by
            // calling loginAPICall. The other callbacks only log.
            googleUtils.setGoogleListener(new GoogleUtils.GoogleListener() {
                public void onConnectionFailed(int serviceId, String errorMsg) {
                    Log.d("googleutils", "onConnectionFailed : " + serviceId + " : " + errorMsg);
                }

                public void onLoginSuccess(GoogleSignInAccount data) {
                    try {
                        Log.d("googleutils", "onLoginSuccess : " + data.getId() + " : " + data.getDisplayName());
                        // A missing photo URL becomes "". The type "g" also makes loginAPICall
                        // sign out of the Google client.
                        loginAPICall(data.getDisplayName(), data.getEmail(), data.getId(), "g", data.getPhotoUrl() != null ? data.getPhotoUrl().toString() : "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFailed(Status status) {
                    Log.d("googleutils", "onFailed : " + status.getStatusCode() + " : " + status.getStatusMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        linear = findViewById(R.id.adView);
        adView = new AdView(this);
        // SMART_BANNER sizes the ad to the screen width. The unit id comes from the value stored
        // under client_banner at this moment.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(storeUserData.getString("client_banner"));
        loadBanner(adView);
    }

    /**
     * Only opens the drawer, from the left edge.
     */
    private void openAndCloseDrawer() {
        drawerView.openDrawer(Gravity.LEFT);
    }

    LinearLayout linear;

    /**
     * Requests an ad and then adds the view to the adView container. Any exception is printed and
     * leaves the container as it was.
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

    /**
     * Fetches settings through AddShow with code 10018, empty params and false as the last flag.
     * The progress dialog is dismissed on both outcomes, even though this method never shows it.
     */
    private void getSetting() {
        AddShow addShow = new AddShow();
        addShow.handleCall(this, 10018, new HashMap<String, String>(), new ErrorListner() {
            @Override
            public void onLoaded(Object object) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The settings response carries service secrets, so only the status is logged
                    Log.d("jsonObject", "onLoaded: "+jsonObject.optString("status"));
                    // The nested objects are read with getJSONObject and getString, which throw on
                    // a missing key. The catch below then skips every store after the failing one.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject adsIdObject = dataObject.getJSONObject("ads_id");
                        JSONObject kiipObject = dataObject.getJSONObject("kiip");
                        storeUserData.setString("KIIP_APP_KEY",kiipObject.getString("key"));
                        storeUserData.setString("KIIP_APP_SECRET",kiipObject.getString("secret"));
                        storeUserData.setString("KIIP_MOMENT_ID",kiipObject.getString("moment"));
                        // Removes every backslash from the ad unit ids. For example, x\/y is
                        // stored as x/y.
                        storeUserData.setString("client_banner", adsIdObject.getString("banner").replace("\\", ""));
                        storeUserData.setString("client_fullscreen", adsIdObject.getString("fullscreen").replace("\\", ""));
                        storeUserData.setString("client_video", adsIdObject.getString("video").replace("\\", ""));
                        Log.d("task", "onLoaded: ---"+adsIdObject.getString("video"));
                        storeUserData.setString("HOW_IT_WORK", dataObject.getString("how_it_work"));
                        // Kept in a static field on Constant rather than in StoreUserData.
                        Constant.DATE = dataObject.getString("date");
                        storeUserData.setString("refer_bonus",dataObject.getString("refer_bonus"));

                        // The update details are stored before the version check, so other screens
                        // can read them whether or not the dialog is shown.
                        JSONObject updateObject = dataObject.getJSONObject("update");
                        int version = updateObject.getInt("version");
                        Log.d("task", "version: ---"+version);
                        String message = updateObject.getString("message");
                        String skip = updateObject.getString("skip");
                        String link = updateObject.getString("link");
                        storeUserData.setString("update_message", message);
                        storeUserData.setString("update_skip", skip);
                        storeUserData.setString("update_link", link);
                        storeUserData.setString("update_version", String.valueOf(version));

                        PackageInfo pInfo = null;
                        try {
                            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The dialog is shown only when the server version exceeds the installed
                        // versionCode. For example, 12 against 11 shows it, while 11 against 11
                        // does not.
                        if (version > pInfo.versionCode) {
                            showUpdateDialog(message, skip, link);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object object) {
                progressDialog.dismiss();
            }
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the update prompt. The Update button opens the given link with ACTION_VIEW.
     */
    private void showUpdateDialog(String message, String skip, final String link) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);

        builder.setTitle("New update available.");
        builder.setMessage(message);

        //Update action
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        //Cancel action
        if (skip.equals("0")) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Drawer list adapter. Row 0 is the user header and every later row is a clickable menu item
     * bound to a DrawerDataContainer from the shared drawerdatalist.
     */
    public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<DrawerDataContainer> drawerdatalist;
        String notification = "";
        int tabPos;

        public DrawerAdapter(ArrayList<DrawerDataContainer> drawerdatalist) {
            this.drawerdatalist = drawerdatalist;
            this.tabPos = tabPos;

        }

        /**
         * View type 0 inflates the header layout. Every other type inflates the ordinary row
         * layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_main, parent, false);
                return new ViewHeader(row);
            } else {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nav_drawer, parent, false);
                return new MainActivity.DrawerAdapter.ViewHolder(row);
            }

        }

        /**
         * The list item is read for the header row too, but that branch does not use it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
            DrawerDataContainer drawerDataContainer = drawerdatalist.get(adapterPosition);
            // Logged out, the items' click positions count from the row below the header
            final int position = storeUserData.getString("user_id").equals("") ? adapterPosition - 1 : adapterPosition;

            if (holder instanceof ViewHeader) {

                ((ViewHeader) holder).txtDrawerUserName.setText(storeUserData.getString("name"));
                ((ViewHeader) holder).txt_drawer_user_email.setText(storeUserData.getString("email"));
                try {
                    // Builds a rounded letter drawable from the first letter of the name shown. An
                    // empty name makes substring(0, 1) throw, and the catch absorbs that.
                    int color = ColorGenerator.MATERIAL.getRandomColor();
                    String name = ((ViewHeader) holder).txtDrawerUserName.getText().toString();
                    String first_letter = name.substring(0, 1);
                    first_letter = first_letter.toUpperCase();
                    TextDrawable drawable = TextDrawable.builder().buildRoundRect(first_letter, color, 350);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ViewHeader) holder).rel_header_drawer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerView.closeDrawers();
                    }
                });
                ((ViewHeader) holder).login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        googleUtils.signIn();

                    }
                });
                // Logged out, the header shows only the login control. Logged in, it shows the
                // stored name and email instead.
                if (storeUserData.getString("user_id").equals("") ) {
                    ((ViewHeader) holder).login.setVisibility(View.VISIBLE);
                    ((ViewHeader) holder).txtDrawerUserName.setVisibility(View.GONE);
                    ((ViewHeader) holder).txt_drawer_user_email.setVisibility(View.GONE);

                } else {
                    ((ViewHeader) holder).login.setVisibility(View.GONE);
                    ((ViewHeader) holder).txtDrawerUserName.setVisibility(View.VISIBLE);
                    ((ViewHeader) holder).txt_drawer_user_email.setVisibility(View.VISIBLE);
                }

            } else {
                ((ViewHolder) holder).ivdraweritem.setImageResource(drawerDataContainer.getDrawerimg());
                ((ViewHolder) holder).tvdrawertitle.setText(drawerDataContainer.getDrawertitle());
                ((ViewHolder) holder).rel_drawer_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerView.closeDrawers();
                        // The position depends on login state. Logged in, the Wallet row at
                        // adapter row 3 gives position 3 and opens WalletActivity. Logged out, the
                        // Update row at adapter row 4 gives position 3 and opens the store
                        // listing.
                        if (position == 0) {
                            if (storeUserData.getString("user_id").equals("")) {
                                Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(MainActivity.this, InviteActivity.class);
                                startActivity(intent);
                            }
                        }
                        if (position >= 1) {
                            if (position == 1) {
                                if (storeUserData.getString("user_id").equals("") ) {
                                    Util.playStoreIntent(MainActivity.this, getPackageName());
                                }else {
                                    Intent intent = new Intent(MainActivity.this, InviteActivity.class);
                                    startActivity(intent);
                                }
                            } else if (position == 2) {
                                if (storeUserData.getString("user_id").equals("")) {
                                    // Opens a plain-text email composer with fixed recipients,
                                    // subject and body. It is used for the Feedback row.
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    String[] TO = {"support@helpdesk.example"};
                                    String[] CC = {
                                            "user3@mail.example",
                                            "user4@mail.example",
                                    };
                                    String[] BCC = {"user5@mail.example"};
                                    i.putExtra(Intent.EXTRA_EMAIL, TO);
                                    i.putExtra(Intent.EXTRA_CC, CC);
                                    i.putExtra(Intent.EXTRA_BCC, BCC);
                                    i.putExtra(Intent.EXTRA_SUBJECT, "My subject");
                                    i.setType("text/plain");
                                    i.putExtra(Intent.EXTRA_TEXT, "My message body.");
                                    startActivity(i);
                                } else {
                                    Intent intent=new Intent(MainActivity.this,EarnmoreActivity.class);
                                    startActivity(intent);
                                }

                            }  else if (position == 3) {
                                if (storeUserData.getString("user_id").equals("") ) {
                                    Util.playStoreIntent(MainActivity.this, getPackageName());
                                }else {
                                    Intent intent = new Intent(MainActivity.this, WalletActivity.class);
                                    startActivity(intent);
                                }
                            }
                            else if (position == 4) {
                                if (storeUserData.getString("user_id").equals("") ) {
                                    // Opens the how-it-works address saved from the settings
                                    // response, using ACTION_VIEW.
                                    String howitwork = storeUserData.getString("HOW_IT_WORK");
                                    Intent intent_ith = new Intent(Intent.ACTION_VIEW);
                                    intent_ith.setData(Uri.parse(howitwork));
                                    startActivity(intent_ith);
                                }else {
                                    Intent intent = new Intent(MainActivity.this, MyTeamActivity.class);
                                    startActivity(intent);
                                }
                            }
                            else if (position == 5) {
                                if (storeUserData.getString("user_id").equals("") ) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support-chat.example/join"));
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                                    startActivity(intent);
                                }
                            } else if (position == 6) {
                                if (storeUserData.getString("user_id").equals("")) {
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    String[] TO = {"support@helpdesk.example"};
                                    String[] CC = {
                                            "user3@mail.example",
                                            "user4@mail.example",
                                    };
                                    String[] BCC = {"user5@mail.example"};
                                    i.putExtra(Intent.EXTRA_EMAIL, TO);
                                    i.putExtra(Intent.EXTRA_CC, CC);
                                    i.putExtra(Intent.EXTRA_BCC, BCC);
                                    i.putExtra(Intent.EXTRA_SUBJECT, "My subject");
                                    i.setType("text/plain");
                                    i.putExtra(Intent.EXTRA_TEXT, "My message body.");
                                    startActivity(i);
                                } else {
                                    Util.playStoreIntent(MainActivity.this, getPackageName());
                                }

                            } else if (position == 7) {
                                // From here on, the positions are reached only in the logged-in
                                // layout, so no login check is made.
                                Intent i = new Intent(Intent.ACTION_SEND);
                                String[] TO = {"support@helpdesk.example"};
                                String[] CC = {
                                        "user3@mail.example",
                                        "user4@mail.example",
                                };
                                String[] BCC = {"user5@mail.example"};
                                i.putExtra(Intent.EXTRA_EMAIL, TO);
                                i.putExtra(Intent.EXTRA_CC, CC);
                                i.putExtra(Intent.EXTRA_BCC, BCC);
                                i.putExtra(Intent.EXTRA_SUBJECT, "My subject");
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_TEXT, "My message body.");
                                startActivity(i);
                            }
                            else if (position == 8) {
                                Util.playStoreIntent(MainActivity.this, getPackageName());
                            } else if (position == 9) {
                                String howitwork = storeUserData.getString("HOW_IT_WORK");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(howitwork));
                                startActivity(intent);
                            } else if (position == 10) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support-chat.example/join"));
                                startActivity(intent);
                            } else if (position == 11) {
                                // Clears stored user data, then starts a fresh MainActivity and
                                // finishes this one. The new onCreate then builds the logged-out
                                // tabs and drawer.
                                storeUserData.clearData(MainActivity.this);
                                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return drawerdatalist.size();
        }

        /**
         * Each position is returned as its own type number, so only position 0 selects the header
         * layout in onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {

            if (position == 0) {
                return position;
            } else if (position == drawerdatalist.size() - 1) {
                return position;
            } else {
                return position;
            }
        }

        /**
         * Holds the icon, title and clickable container of an ordinary drawer row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivdraweritem;
            RelativeLayout rel_drawer_item;
            public TextView tvdrawertitle;
            public View view;

            public ViewHolder(View itemView) {
                super(itemView);
                rel_drawer_item = itemView.findViewById(R.id.rel_drawer_item);
                ivdraweritem = itemView.findViewById(R.id.ivdraweritem);
                tvdrawertitle = itemView.findViewById(R.id.tvdrawertitle);
            }

        }

        /**
         * Holds the header's name and email labels, its clickable container and the login control.
         */
        private class ViewHeader extends RecyclerView.ViewHolder {
            TextView txtDrawerUserName, txt_drawer_user_email;
            RelativeLayout rel_header_drawer;
            LinearLayout login;

            public ViewHeader(View itemView) {
                super(itemView);

                rel_header_drawer = itemView.findViewById(R.id.rel_header_drawer);
                txtDrawerUserName = itemView.findViewById(R.id.txt_drawer_user_name);
                txt_drawer_user_email = itemView.findViewById(R.id.txt_drawer_user_email);
                login = itemView.findViewById(R.id.login);
            }
        }
    }

    /**
     * Set at the start of onCreate. logCompletedRegistrationEvent needs it.
     */
    AppEventsLogger logger;

    /**
     * Created in onCreate. It is used by the header login click, by loginAPICall and by
     * onActivityResult.
     */
    private GoogleUtils googleUtils;

    /**
     * Sends the Google account details with AddShow code 10001. The params are the trimmed name,
     * email and social id, the fixed type "g", and any stored "code".
     */
    private void loginAPICall(String name, String email, String social_id, String type, String image) {
        Log.d("LoginActivity", "loginAPICall called");

        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("name", name.trim());
            params.put("email", email.trim());
            params.put("social_id", social_id.trim());
            params.put("type", "g");
            params.put("code", storeUserData.getString("code"));

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            // Signs out of the Google client once the account data has been copied into params.
            if (type.equals("g")) {
                googleUtils.signOut();
            }

            // The flag passed here is true, unlike the settings call. On success, the result
            // object is cast to RegisterItem.
            new AddShow().handleCall(MainActivity.this, 10001, params, new ErrorListner() {
                @Override
                public void onLoaded(Object object) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.e("onSuccess", "" + object.toString());

                    RegisterItem loginItem = (RegisterItem) object;
                    // On status "1", the user id, name and email are stored and isLoggedIn is set
                    // to "login". A new signup (getIsSingup() == 1) logs the registration and
                    // shows the referral dialog without a restart. Any other login restarts
                    // MainActivity so the logged-in layout is built.
                    if (loginItem.getStatus().equals("1")) {
                        new StoreUserData(MainActivity.this).setString("user_id", loginItem.getData().getData().getUserId());
                        new StoreUserData(MainActivity.this).setString("name", loginItem.getData().getData().getName());
                        new StoreUserData(MainActivity.this).setString("email", loginItem.getData().getData().getEmail());
                        new StoreUserData(MainActivity.this).setString("user_id", loginItem.getData().getData().getUserId());
                        new StoreUserData(MainActivity.this).setString("name", loginItem.getData().getData().getName());
                        new StoreUserData(MainActivity.this).setString("email", loginItem.getData().getData().getEmail());
                        new StoreUserData(MainActivity.this).setString("isLoggedIn", "login");

                        if (loginItem.getData().getIsSingup() == 1) {
                            logCompletedRegistrationEvent(type);

                            showReferralPopup();
                        } else {
                            Intent intent = new Intent(MainActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        Toast.makeText(MainActivity.this, loginItem.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(Object error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // The failure toast shows whatever error object AddShow passes back, as text.
                    Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                    Log.e("onFailed", "");
                }

            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Kept as fields so that the success callback of AddreferralAPICall can dismiss the same
     * dialog.
     */
    private android.app.AlertDialog.Builder dialogBuilder;
    private android.app.AlertDialog alert;

    /**
     * Shows a custom referral dialog with a transparent window background. It can be closed with
     * the close icon, by a back press or by a tap outside.
     */
    private void showReferralPopup() {

        dialogBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.add_referral_dialog, null);
        dialogBuilder.setView(dialogView);
        alert = dialogBuilder.create();
        // Requested before show(), because a window feature must be set before the dialog installs
        // its content.
        alert.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);

        ImageView img_close = dialogView.findViewById(R.id.img_close);
        EditText referral_id = dialogView.findViewById(R.id.referral_id);
        Button btn_submit = dialogView.findViewById(R.id.btn_redeem);
        EditText referral_number = dialogView.findViewById(R.id.referral_number);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Submit sends the trimmed referral id and number. The dialog stays open until the request
        // succeeds.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddreferralAPICall(referral_id.getText().toString().trim(), referral_number.getText().toString().trim());

            }
        });
        alert.show();
    }

    /**
     * Posts the referral code and number with AddShow code 10007. The response is read as a
     * RegisterItem, and status "1" counts as success.
     */
    private void AddreferralAPICall(String code, String number) {
        Log.d("LoginActivity", "loginAPICall called");

        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("code", code.trim());
            params.put("number",  number.trim());

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            new AddShow().handleCall(MainActivity.this, 10007, params, new ErrorListner() {
                @Override
                public void onLoaded(Object object) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.e("onSuccess", "" + object.toString());

                    RegisterItem loginItem = (RegisterItem) object;
                    if (loginItem.getStatus().equals("1")) {
                        // On success, a fresh MainActivity is started so the now logged-in layout
                        // is built. The dialog is dismissed in the same callback as finish().
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        alert.dismiss();
                    } else {
                        Toast.makeText(MainActivity.this, loginItem.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(Object error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                    Log.e("onFailed", "");
                }

            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes every activity result to googleUtils, which picks out the sign-in result and calls
     * the listener set in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        googleUtils.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Logs the completed-registration event with the sign-in method as its registration-method
     * parameter. For example, a Google signup passes "g".
     */
    public void logCompletedRegistrationEvent(String method) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);

    }
}
