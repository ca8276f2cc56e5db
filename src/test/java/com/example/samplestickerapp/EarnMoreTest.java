/*
 * Drives the earn-more screen and the main pack list under Robolectric against the TestSupport
 * server, checking which user actions credit the account and with what history title and amount.
 * Each test first creates a fresh server user and writes its id, name and any task fields into
 * StoreUserData through login. It then builds MainActivity so that settings are fetched before the
 * screen under test starts. Payments are read back from that user's server history and balance.
 * Negative cases call quiet before asserting an empty history, so a late request still has time to
 * arrive.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.util.AdUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.Poptart;

@RunWith(RobolectricTestRunner.class)
public class EarnMoreTest {
    /**
     * Preferences store of the running application; set by login and read again after a task to
     * see which next task the server returned.
     */
    private StoreUserData store;
    /**
     * Server-side id of the user created by login; every history and balance check uses it.
     */
    private String user;

    // The offers list; a tapped offer whose app is installed on return pays "App Bonus : name".
    @Test
    public void offerInstalledOnReturnPaysAppBonus() throws Exception {
        ActivityController<EarnmoreActivity> c = earnMore();
        EarnmoreActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits until both offer titles are present
        // before touching its rows; the app's own "Sticker App" entry must not be listed.
        assertTrue(TestSupport.waitFor(() -> texts(list).containsAll(List.of("Offer One", "Offer Two"))));
        assertFalse(texts(list).contains("Sticker App"));
        // Row 1 is the second offer: tapping it must open its Play Store page, but nothing is
        // installed when the activity resumes, so nothing is paid.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.offer.two", open.getDataString());
        // A pause/resume cycle mimics coming back from the store.
        c.pause().resume();
        quiet();
        assertEquals(Collections.emptyList(), TestSupport.server.history(user));
        // Tap the first offer, then install its package in the shadow package manager so it counts
        // as installed on the next resume.
        list.getChildAt(0).performClick();
        PackageInfo p = new PackageInfo();
        p.packageName = "com.example.offer.one";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        shadowOf(a.getPackageManager()).installPackage(p);
        c.pause().resume();
        // The payment comes from a network call, so the test waits for any history before checking
        // for exactly one entry and 50 credited.
        assertTrue(TestSupport.waitFor(() -> !TestSupport.server.history(user).isEmpty()));
        assertEquals(List.of("App Bonus : Offer One"), TestSupport.server.history(user));
        assertEquals(50.0, TestSupport.server.balance(user), 1e-9);
    }

    // A watched reward video pays "Reward Video Bonus" 0.10.
    @Test
    public void rewardVideoPaysBonus() {
        EarnmoreActivity a = earnMore().get();
        a.findViewById(R.id.ll_video).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.server.history(user).contains("Reward Video Bonus")));
        assertEquals(0.10, TestSupport.server.balance(user), 1e-9);
    }

    // No reward shows the no-lucky-box popup; a reward shows its poptart through LuckyBaseFragment1.
    @Test
    public void luckyBoxShowsPoptartOrNoLuckyBoxPopup() {
        EarnmoreActivity a = earnMore().get();
        // With Kiip.nextPoptart unset, the tap finds no reward and must show the custom
        // no-lucky-box dialog, recognised by its close image; idle(0) runs the main-looper tasks
        // already queued.
        a.findViewById(R.id.ll_keep).performClick();
        idle(0);
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        assertNotNull(none.findViewById(R.id.img_close));
        // Setting the stub's next poptart makes the second tap find a reward, shown as an
        // AlertDialog titled "Lucky Box" with the poptart text.
        Kiip.nextPoptart = new Poptart("A prize for you");
        a.findViewById(R.id.ll_keep).performClick();
        idle(0);
        AlertDialog prize = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prize.isShowing());
        assertEquals("Lucky Box", shadowOf(prize).getTitle().toString());
        assertEquals("A prize for you", shadowOf(prize).getMessage().toString());
    }

    // The Telegram link; 15 s away pays "Telegram Bonus" 50, coming back earlier pays nothing.
    @Test
    public void telegramAwayFifteenSecondsPaysBonus() throws Exception {
        ActivityController<EarnmoreActivity> c = earnMore();
        EarnmoreActivity a = c.get();
        a.findViewById(R.id.ll_support).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("t.me", open.getData().getHost());
        // First trip: only 5 s pass while paused, so coming back must cancel the bonus; the
        // following 20 s idle checks that no delayed timer pays anyway.
        c.pause();
        idle(5);
        c.resume();
        idle(20);
        quiet();
        assertEquals(Collections.emptyList(), TestSupport.server.history(user));
        // Second trip stays paused for 16 s, past the 15 s threshold, without resuming.
        a.findViewById(R.id.ll_support).performClick();
        c.pause();
        idle(16);
        assertTrue(TestSupport.waitFor(() -> !TestSupport.server.history(user).isEmpty()));
        assertEquals(List.of("Telegram Bonus"), TestSupport.server.history(user));
        assertEquals(50.0, TestSupport.server.balance(user), 1e-9);
    }

    // Click task: the pack click shows the interstitial; clicked and away 30 s -> "Extra Bonus", next task stored.
    @Test
    public void clickTaskPaysExtraBonusAndStoresNextTask() throws Exception {
        // Click task on the full-screen ad; taskon_msg starts as "old", so a changed value shows
        // that the server sent a next task.
        login("taskon_type", "click", "taskon", "fullscreen", "taskon_msg", "old");
        ActivityController<MainActivity> c = main();
        RecyclerView list = packList(c.get());
        // isAdmobFull selects the primary interstitial; clickNextShow makes its next show count as
        // clicked and is cleared by that show, which the following assert checks.
        AdUtils.isAdmobFull = true;
        InterstitialAd.clickNextShow = true;
        list.getChildAt(0).performClick();
        idle(0);
        assertFalse("interstitial shown and clicked", InterstitialAd.clickNextShow);
        assertDetailsOpened(c.get());
        // Staying paused for 31 s passes the time the click task needs.
        c.pause();
        idle(31);
        // The stored message changing is the last observable step, so the test waits on it before
        // reading history and balance.
        assertTrue(TestSupport.waitFor(() -> !store.getString("taskon_msg").equals("old")));
        assertEquals(List.of("Extra Bonus"), TestSupport.server.history(user));
        assertEquals(0.5, TestSupport.server.balance(user), 1e-9);
        boolean known = false;
        // The newly stored type, taskon and msg must together match one entry in the task list of
        // the stub server's JSON data file.
        for (JsonElement e : new JsonParser().parse(new FileReader("stubs/server/server-data.json"))
                .getAsJsonObject().getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            known |= t.get("type").getAsString().equals(store.getString("taskon_type"))
                    && t.get("task_on").getAsString().equals(store.getString("taskon"))
                    && t.get("msg").getAsString().equals(store.getString("taskon_msg"));
        }
        assertTrue("the server's next task is stored", known);
    }

    // Install task: one more launcher app when the pack list resumes pays "Extra Bonus"; none, nothing.
    @Test
    public void installTaskPaysExtraBonusOnNewLauncherApp() throws Exception {
        login("taskon_type", "install", "taskon", "fullscreen");
        ActivityController<MainActivity> c = main();
        RecyclerView list = packList(c.get());
        // The primary full-screen flag is off; this test checks only that details open and how the
        // install is paid.
        AdUtils.isAdmobFull = false;
        list.getChildAt(0).performClick();
        idle(0);
        assertDetailsOpened(c.get());
        // Resuming with the same set of launcher apps pays nothing.
        c.pause().resume();
        quiet();
        assertEquals(Collections.emptyList(), TestSupport.server.history(user));
        // Registering one new launcher activity raises the launcher app count that the next resume
        // sees.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.advertised";
        app.activityInfo.name = "com.example.advertised.Main";
        shadowOf(c.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
        c.pause().resume();
        assertTrue(TestSupport.waitFor(() -> !TestSupport.server.history(user).isEmpty()));
        assertEquals(List.of("Extra Bonus"), TestSupport.server.history(user));
        assertEquals(0.5, TestSupport.server.balance(user), 1e-9);
    }

    // Rules: a click on the fallback interstitial of an impression task starts no bonus timer.
    @Test
    public void impressionTaskAdClickPaysNothing() throws Exception {
        login("taskon_type", "imp", "taskon", "fullscreen");
        ActivityController<MainActivity> c = main();
        RecyclerView list = packList(c.get());
        // With the primary ad off, the fallback interstitial from the facebook stub is used; its
        // click flag makes that show count as clicked.
        AdUtils.isAdmobFull = false;
        com.facebook.ads.InterstitialAd.clickNextShow = true;
        list.getChildAt(0).performClick();
        idle(0);
        assertFalse("fallback interstitial shown and clicked", com.facebook.ads.InterstitialAd.clickNextShow);
        assertDetailsOpened(c.get());
        // Even 31 s away after that click must not pay.
        c.pause();
        idle(31);
        quiet();
        assertEquals(Collections.emptyList(), TestSupport.server.history(user));
    }

    /**
     * Points TestSupport at the server, creates a user with a social id made unique by
     * System.nanoTime so that tests share no account, and stores the id and name. The values are
     * read as key/value pairs, two at a time: login("taskon_type", "click") stores
     * taskon_type=click. An odd count reads past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private void login(String... values) {
        TestSupport.host();
        user = TestSupport.server.createUser("T4", "t4@example.com", "t4-" + System.nanoTime(), "");
        store = new StoreUserData(RuntimeEnvironment.getApplication());
        store.setString("user_id", user);
        store.setString("name", "T4");
        for (int i = 0; i < values.length; i += 2) {
            store.setString(values[i], values[i + 1]);
        }
    }

    /**
     * Builds and starts MainActivity, then waits until client_video is stored, which shows that
     * the settings request has finished.
     */
    private ActivityController<MainActivity> main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestSupport.waitFor(() -> !store.getString("client_video").isEmpty()));
        return c;
    }

    /**
     * Logs in with no task fields and runs MainActivity first so ad settings are stored before the
     * earn-more screen is set up; that MainActivity is not used further.
     */
    private ActivityController<EarnmoreActivity> earnMore() {
        login();
        main();
        return Robolectric.buildActivity(EarnmoreActivity.class).setup();
    }

    /**
     * Waits for more than one row before returning the list.
     */
    private RecyclerView packList(MainActivity m) {
        assertTrue(TestSupport.waitFor(() -> {
            RecyclerView r = m.findViewById(R.id.recyclerView);
            return r != null && r.getChildCount() > 1;
        }));
        return m.findViewById(R.id.recyclerView);
    }

    /**
     * Consumes the next started-activity intent, which must target the details screen.
     */
    private static void assertDetailsOpened(MainActivity m) {
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Advances the main looper's clock by the given seconds and runs the tasks due in that span;
     * idle(0) runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Lets a wrongly sent server call arrive before asserting that none was sent.
    private static void quiet() throws InterruptedException {
        // 25 rounds of 40 ms give roughly one second of real time for background requests, running
        // due main-looper tasks in each round.
        for (int i = 0; i < 25; i++) {
            idle(0);
            Thread.sleep(40);
        }
    }

    /**
     * Collects the text of every TextView in the tree, depth-first in child order; views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
