/*
 * Checks the start-up and Home flow of MainActivity under Robolectric against the TestSupport
 * server: settings stored in StoreUserData, tabs by login state, the update dialog, the pack list
 * and its ad gating, pack validation, and the details and history screens. setUp points requests
 * at the server and opens the preferences before each test. start clears update_version and waits
 * for it to be stored again, which the screen tests use as the sign that settings arrived.
 * restoreSettings puts the server's update settings back after each test, because
 * updateDialogRules changes them.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.util.Constant;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start, the Home tab, a pack click, the details and history screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Context ctx;
    /**
     * Preferences store; tests write login and task fields here and read the fetched settings
     * back.
     */
    private StoreUserData data;

    @Before
    public void setUp() {
        TestSupport.host();
        ctx = RuntimeEnvironment.getApplication();
        data = new StoreUserData(ctx);
    }

    /**
     * Resets the server's update version and skip flag so that a changed setting does not leak
     * into later tests.
     */
    @After
    public void restoreSettings() {
        TestSupport.server.setSetting("update.version", 1);
        TestSupport.server.setSetting("update.skip", "1");
    }

    // Settings fetched and stored, tabs per login state, Audience Network set up by the app.
    @Test
    public void startStoresSettingsAndShowsTabs() {
        // Clearing DATE lets the test show that start sets it to today's date.
        Constant.DATE = "";
        MainActivity a = start();
        // Expected stored value for each settings key; the key doubles as the assert message.
        String[][] want = {{"client_banner", "banner-unit-placeholder"}, {"client_fullscreen", "fullscreen-unit-placeholder"},
                {"client_video", "video-unit-placeholder"}, {"KIIP_APP_KEY", "kiip-key-placeholder"},
                {"KIIP_APP_SECRET", "kiip-secret-placeholder"}, {"KIIP_MOMENT_ID", "lucky-box"},
                {"HOW_IT_WORK", "https://example.com/how-it-works"}, {"refer_bonus", "5"}, {"update_version", "1"}};
        for (String[] kv : want) {
            assertEquals(kv[0], kv[1], data.getString(kv[0]));
        }
        assertEquals(LocalDate.now().toString(), Constant.DATE);
        assertEquals(Arrays.asList("Home", "Profile"), texts(a.findViewById(R.id.tabLayout)));
        assertTrue(AudienceNetworkAds.isInitialized());

        // Storing a user id makes the next start show the extra Offer tab between Home and
        // Profile.
        data.setString("user_id", TestSupport.server.createUser("Tab User", "tab@mail.example", "home-tabs", ""));
        assertEquals(Arrays.asList("Home", "Offer", "Profile"), texts(start().findViewById(R.id.tabLayout)));
    }

    // Update dialog: only above versionCode; skip "0" leaves no way out.
    @Test
    public void updateDialogRules() {
        start();
        // With the server's update version left at 1, no dialog appears.
        assertNull("same version: no dialog", ShadowDialog.getLatestDialog());

        // At version 2 the dialog shows a visible Cancel button and can be cancelled.
        TestSupport.server.setSetting("update.version", 2);
        AlertDialog skippable = updateDialog(null);
        assertEquals(View.VISIBLE, skippable.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("Cancel", skippable.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(shadowOf(skippable).isCancelable());

        // skip "0" keeps the dialog but hides Cancel and makes it non-cancelable; passing the
        // earlier dialog makes sure a new one is checked.
        TestSupport.server.setSetting("update.skip", "0");
        AlertDialog forced = updateDialog(skippable);
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    // The two sample packs with name, publisher, size and a sticker preview row.
    @Test
    public void homeListsSamplePacks() throws Exception {
        RecyclerView list = packs(start());
        String[][] want = {{"pack1", "Sunny Colours"}, {"pack2", "Calm Colours"}};
        for (int i = 0; i < want.length; i++) {
            // The expected size is the sum of the three sticker files in the pack's assets folder,
            // formatted as the row formats it.
            long size = 0;
            for (String f : new String[]{"01.png", "02.png", "03.png"}) {
                size += Files.size(Paths.get("src/main/assets", want[i][0], f));
            }
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(Arrays.asList(want[i][1], "Sample Studio", Formatter.formatShortFileSize(ctx, size)), texts(row));
            // The preview row holds one image per sticker.
            assertEquals(3, ((ViewGroup) row.findViewById(R.id.sticker_packs_list_item_image_list)).getChildCount());
        }
    }

    // Validator: each broken rule throws naming the pack; a sample pack passes.
    @Test
    public void validatorRules() throws Exception {
        // A loaded sample pack must pass without throwing.
        StickerPack ok = StickerPackLoader.fetchStickerPacks(ctx).get(0);
        StickerPackValidator.verifyStickerPackValidity(ctx, ok);
        // Each case breaks one field: empty id, name or publisher, 2 or 31 stickers, a missing
        // tray file, or a missing first sticker file. The message must contain the listed names,
        // so with an empty id it names the pack by its name.
        assertBroken(pack("", "Sunny Colours", "Sample Studio", "tray.png", 3, "01.png"), "Sunny Colours");
        assertBroken(pack("pack1", "", "Sample Studio", "tray.png", 3, "01.png"), "pack1");
        assertBroken(pack("pack1", "Sunny Colours", "", "tray.png", 3, "01.png"), "pack1");
        assertBroken(pack("pack1", "Sunny Colours", "Sample Studio", "tray.png", 2, "01.png"), "pack1");
        assertBroken(pack("pack1", "Sunny Colours", "Sample Studio", "tray.png", 31, "01.png"), "pack1");
        assertBroken(pack("pack1", "Sunny Colours", "Sample Studio", "none.png", 3, "01.png"), "pack1", "none.png");
        assertBroken(pack("pack1", "Sunny Colours", "Sample Studio", "tray.png", 3, "09.png"), "pack1", "09.png");
    }

    // Logged out: an interstitial before the 1st and 4th click of the day, the 2nd and 3rd open at once.
    @Test
    public void packClickLoggedOutShowsAdEveryThirdClick() {
        MainActivity a = start();
        RecyclerView list = packs(a);
        assertTrue("1st: ad", click(a, list, 0));
        assertFalse("2nd: direct", click(a, list, 1));
        assertFalse("3rd: direct", click(a, list, 0));
        assertTrue("4th: ad", click(a, list, 1));
    }

    // Logged in: the stored task decides whether an interstitial comes first.
    @Test
    public void packClickLoggedInFollowsTask() {
        data.setString("user_id", TestSupport.server.createUser("Task User", "task@mail.example", "home-task", ""));
        MainActivity a = start();
        RecyclerView list = packs(a);
        // Pairs of taskon_type and taskon, each with whether an ad must come first: imp with an
        // empty taskon, click with fullscreen and install with banner expect an ad; an empty task
        // and click with "other" expect none.
        String[][] tasks = {{"imp", ""}, {"click", "fullscreen"}, {"install", "banner"}, {"", ""}, {"click", "other"}};
        boolean[] ad = {true, true, true, false, false};
        for (int i = 0; i < tasks.length; i++) {
            data.setString("taskon_type", tasks[i][0]);
            data.setString("taskon", tasks[i][1]);
            assertEquals(tasks[i][0] + "/" + tasks[i][1], ad[i], click(a, list, 0));
        }
    }

    // Details screen: name, publisher, one view per sticker, up button as asked.
    @Test
    public void detailsShowPack() throws Exception {
        // Fresco must be initialised before the details layout inflates its sticker views.
        Fresco.initialize(ctx);
        StickerPack p = StickerPackLoader.fetchStickerPacks(ctx).get(1);
        for (boolean up : new boolean[]{true, false}) {
            // Opens the second sample pack once with show_up_button true and once with false; the
            // action bar's home-as-up flag must match.
            Intent i = new Intent(ctx, StickerPackDetailsActivity.class).putExtra("sticker_pack", p).putExtra("show_up_button", up);
            StickerPackDetailsActivity d = Robolectric.buildActivity(StickerPackDetailsActivity.class, i).setup().get();
            assertEquals("Calm Colours", ((TextView) d.findViewById(R.id.pack_name)).getText().toString());
            assertEquals("Sample Studio", ((TextView) d.findViewById(R.id.pack_publisher)).getText().toString());
            assertEquals(3, ((ViewGroup) d.findViewById(R.id.sticker_grid)).getChildCount());
            assertEquals(up, (d.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        }
    }

    // HistoryActivity is declared and shows activity_history.
    @Test
    public void historyShowsItsLayout() throws Exception {
        // getActivityInfo throws NameNotFoundException when the activity is not declared in the
        // manifest, which fails the test.
        ctx.getPackageManager().getActivityInfo(new ComponentName(ctx, HistoryActivity.class), 0);
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(Arrays.asList("History"), texts(h.findViewById(android.R.id.content)));
    }

    private MainActivity start() {
        // Clearing update_version first means the wait below ends only once this start has stored
        // a fresh value.
        data.setString("update_version", "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("settings stored", TestSupport.waitFor(() -> !data.getString("update_version").isEmpty()));
        return a;
    }

    /**
     * Starts a new MainActivity and returns the update dialog it shows; assertNotSame makes sure
     * it is not the dialog from the previous call.
     */
    private AlertDialog updateDialog(Dialog before) {
        start();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotSame("update dialog", before, d);
        assertTrue(d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("New update available."));
        return (AlertDialog) d;
    }

    /**
     * Waits for exactly the two sample packs.
     */
    private RecyclerView packs(MainActivity a) {
        assertTrue("packs listed", TestSupport.waitFor(() -> {
            RecyclerView l = a.findViewById(R.id.recyclerView);
            return l != null && l.getChildCount() == 2;
        }));
        return a.findViewById(R.id.recyclerView);
    }

    // Clicks a row; true when an ad came first (progress shown, details only after the looper ran).
    private boolean click(MainActivity a, RecyclerView list, int row) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // The adapter's progress dialog is shown while an interstitial is pending.
        ProgressDialog progress = ((StickerPackListAdapter) list.getAdapter()).dialog;
        item.performClick();
        // The one-element array lets the lambda below store the intent once it appears. No intent
        // right after the click means an ad came first, and the progress dialog must then be
        // showing; a direct open must leave it hidden.
        Intent[] started = {shadowOf(a).getNextStartedActivity()};
        boolean ad = started[0] == null;
        assertEquals(ad, progress.isShowing());
        if (ad) {
            assertTrue("details after the ad", TestSupport.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null));
            assertFalse(progress.isShowing());
        }
        // Either way, details open with the up button and with the pack whose name is the row's
        // first text.
        assertEquals(StickerPackDetailsActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("show_up_button", false));
        StickerPack pack = started[0].getParcelableExtra("sticker_pack");
        assertEquals(texts(item).get(0), pack.name);
        return ad;
    }

    /**
     * Builds count stickers; the first uses the file named by first and the rest use 02.png, so
     * only the first can point at a missing file.
     */
    private static StickerPack pack(String id, String name, String publisher, String tray, int count, String first) {
        ArrayList<Sticker> stickers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            stickers.add(new Sticker(i == 0 ? first : "02.png", 1));
        }
        return new StickerPack(id, name, publisher, tray, stickers);
    }

    /**
     * Passes only when validation throws IllegalStateException with a message that contains every
     * given string; acceptance fails the test.
     */
    private void assertBroken(StickerPack p, String... named) {
        try {
            StickerPackValidator.verifyStickerPackValidity(ctx, p);
            fail("accepted " + p.identifier + "/" + p.name);
        } catch (IllegalStateException e) {
            for (String n : named) {
                assertTrue(e.getMessage(), e.getMessage().contains(n));
            }
        }
    }

    /**
     * Skips views that are not VISIBLE, with all their children, and TextViews with empty text, so
     * hidden buttons and blank labels stay out of the compared lists.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
