/*
 * Exercises helper and ad-module code directly under Robolectric: AdUtils native ads, Util
 * helpers, font text views from a layout, and AddShow requests when the server rejects the
 * request, cannot be reached or returns an HTTP error. Several tests change shared state such as
 * Constant.BASE_URL and the package manager, so restore calls TestSupport.host after each test to
 * point requests back at the test server. call and bannerResult turn listener callbacks into
 * return values that the asserts can check.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.admodule.models.AddCoinInfo;
import com.example.samplestickerapp.util.AdUtils;
import com.example.samplestickerapp.util.Constant;
import com.example.samplestickerapp.util.Util;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Robolectric's application; install and the resolve info below change its package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        TestSupport.host();
    }

    // A native ad fills the frame with the big (2) or small layout; a reload replaces the old view
    @Test
    public void nativeAdFillsFrame() throws Exception {
        Activity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Built only to read the expected title, body and call to action from the same NativeAd
        // stub.
        NativeAd ad = new NativeAd(a, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        FrameLayout big = new FrameLayout(a);
        AdUtils.loadNativeAd(a, 2, big);
        // Loading twice into the same frame checks that the second load replaces the view rather
        // than adding to it, leaving one child.
        AdUtils.loadNativeAd(a, 2, big);
        FrameLayout small = new FrameLayout(a);
        AdUtils.loadNativeAd(a, 1, small);
        // Runs queued main-looper tasks so that the loads finish before the frames are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, big.getChildCount());
        View view = big.getChildAt(0);
        assertEquals(ad.getAdvertiserName(), text(view, R.id.native_ad_title));
        assertEquals(ad.getAdBodyText(), text(view, R.id.native_ad_body));
        assertEquals(ad.getAdCallToAction(), text(view, R.id.native_ad_call_to_action));
        assertTrue(((ViewGroup) view.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        // The big layout keeps a media view with positive height; the small one sets its height to
        // 0.
        assertTrue(view.findViewById(R.id.native_ad_media).getLayoutParams().height > 0);
        assertEquals(1, small.getChildCount());
        assertEquals(0, small.getChildAt(0).findViewById(R.id.native_ad_media).getLayoutParams().height);
        assertEquals(ad.getAdvertiserName(), text(small.getChildAt(0), R.id.native_ad_title));
    }

    // Util: non-system app count, store link with web fallback, banner with the stored unit id
    @Test
    public void utilHelpers() {
        // Only non-system apps count: adding one user app and one FLAG_SYSTEM app raises the count
        // by one.
        int before = Util.getInstalledAppCount(app);
        install("com.example.userapp", 0);
        install("com.example.systemapp", ApplicationInfo.FLAG_SYSTEM);
        assertEquals(before + 1, Util.getInstalledAppCount(app));

        Activity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // With no activity check, the market: link is started directly.
        Util.playStoreIntent(a, "com.x");
        assertEquals(Uri.parse("market://details?id=com.x"), shadowOf(a).getNextStartedActivity().getData());
        String web = a.getString(R.string.playpreurl) + "com.x";
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.browser";
        info.activityInfo.name = "Browser";
        // checkActivities(true) makes starting an intent that no app resolves throw; with only the
        // web URL resolvable, the market link fails and the web page built from playpreurl plus
        // the package name is started instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), info);
        shadowOf(app).checkActivities(true);
        Util.playStoreIntent(a, "com.x");
        assertEquals(Uri.parse(web), shadowOf(a).getNextStartedActivity().getData());
        // A null activity starts nothing and must not throw.
        Util.playStoreIntent(null, "com.x");
        assertNull(shadowOf(a).getNextStartedActivity());

        // Without a stored banner unit id the banner fails to load; after one is stored it loads.
        assertEquals("failed", bannerResult(a));
        new StoreUserData(a).setString(Constant.CLIENT_BANNER_AD, "banner-unit");
        assertEquals("loaded", bannerResult(a));
    }

    // Freework_* views take the font named in the layout from assets/fonts/
    @Test
    public void fontViewsUseAssetFont() {
        Activity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The first child of the first group is the dialog title; it and the two named views must
        // not use the default typeface.
        ViewGroup root = (ViewGroup) LayoutInflater.from(a).inflate(R.layout.add_referral_dialog, null);
        TextView title = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        for (TextView v : new TextView[]{title, root.findViewById(R.id.referral_id), root.findViewById(R.id.btn_redeem)}) {
            assertNotEquals(Typeface.DEFAULT, v.getTypeface());
        }
    }

    // Failed answers: status "0" reaches onLoaded with the message; no server -> onFailed; offers, no server or HTTP error -> toast
    @Test
    public void failedServerAnswers() throws Exception {
        TestSupport.host();
        String user = TestSupport.server.createUser("Lib", "lib@example.com", "lib-social", "");
        new StoreUserData(app).setString(Constant.USER_ID, user);
        HashMap<String, String> p = new HashMap<>();
        p.put("title", "Extra Bonus");
        p.put("amount", "abc");
        // The server rejects amount "abc": the answer with status "0" and its message still
        // reaches onLoaded, and the balance stays 0.
        Object[] r = call(p);
        AddCoinInfo info = (AddCoinInfo) r[0];
        assertEquals("0", info.getStatus());
        assertEquals("Invalid amount", info.getMsg());
        assertEquals(0.0, TestSupport.server.balance(user), 0);

        int port;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the request cannot connect; the onFailed value must mention that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Constant.BASE_URL = "http://localhost:" + port + "/";
        p.put("amount", "1");
        r = call(p);
        assertNull(r[0]);
        assertTrue(String.valueOf(r[1]), String.valueOf(r[1]).contains(String.valueOf(port)));

        // With BASE_URL still unreachable, the earn-more screen's request must end in the error
        // toast.
        Robolectric.buildActivity(EarnmoreActivity.class).setup();
        assertTrue(TestSupport.waitFor(() ->
                "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast())));

        // Local stub server bound to a free port that answers every path with 500; length -1 sends
        // no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", e -> {
            e.sendResponseHeaders(500, -1);
            e.close();
        });
        failing.start();
        Constant.BASE_URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        // Reset so that the earlier toast cannot satisfy the wait.
        ShadowToast.reset();
        Robolectric.buildActivity(EarnmoreActivity.class).setup();
        assertTrue("HTTP error", TestSupport.waitFor(() ->
                "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast())));
        // Stopped at once; restore then points BASE_URL back at the test server.
        failing.stop(0);
    }

    /**
     * Sends request 10012 with the params through AddShow and waits until either callback has run;
     * r[0] holds the onLoaded value and r[1] the onFailed value.
     */
    private Object[] call(HashMap<String, String> p) {
        Object[] r = new Object[2];
        new AddShow().handleCall(app, 10012, p, new ErrorListner() {
            @Override
            public void onLoaded(Object o) {
                r[0] = o;
            }

            @Override
            public void onFailed(Object o) {
                r[1] = o;
            }
        }, false);
        assertTrue(TestSupport.waitFor(() -> r[0] != null || r[1] != null));
        return r;
    }

    /**
     * Registers a package with the given ApplicationInfo flags in the shadow package manager.
     */
    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Attaches a listener to a fresh banner from Util.getAdview and runs the main looper; returns
     * "none" if neither callback ran.
     */
    private static String bannerResult(Activity a) {
        String[] r = {"none"};
        AdView banner = Util.getAdview(a);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                r[0] = "loaded";
            }

            @Override
            public void onAdFailedToLoad(int code) {
                r[0] = "failed";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return r[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
