/*
 * Robolectric tests for the second pager page of the main screen, which holds the balance, the
 * team count and the cards, run against the API server that TestSupport.host() starts once. Each
 * test first creates new users through that server, giving a referrer's id as the code when it
 * needs a team. offerTab then stores the user id, starts MainActivity, waits for the settings and
 * switches the page. Cards are clicked and the started intent is checked, and open turns it into
 * the next screen. That screen's lists are laid out by hand and read back as text, with every wait
 * going through TestSupport.waitFor.
 */
package com.example.samplestickerapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.util.Constant;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OfferTest {
    /**
     * Appended to each user's third createUser argument so that no two calls in a run repeat it,
     * since host() starts the server only once for every test.
     */
    private static int n;

    private static String user(String name, String code) {
        // The returned id is used as the user id and also as a later user's code; a null code
        // registers the user without a referrer.
        return TestSupport.host().createUser(name, name + "@mail.test", "offer-" + name + "-" + (n++), code);
    }

    private static MainActivity offerTab(String userId) {
        TestSupport.host();
        // Resets the static stub hook so that a click left over from an earlier test cannot carry
        // into this test's first interstitial.
        InterstitialAd.clickNextShow = false;
        // Saved in the application's preferences before the activity is built, so the value is
        // already there when the activity starts.
        new StoreUserData(RuntimeEnvironment.getApplication()).setString("user_id", userId);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreUserData s = new StoreUserData(m);
        // Waits until the settings reply has filled client_fullscreen; the first test later
        // empties this value to run the no-ad case.
        assertTrue("settings", TestSupport.waitFor(() -> !s.getString("client_fullscreen").isEmpty()));
        ((ViewPager) m.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        // Drops whatever start-up queued, so the next getNextStartedActivity returns only what a
        // click starts.
        shadowOf(m).clearNextStartedActivities();
        return m;
    }

    /**
     * Waits because a card may start its screen only after looper work such as an ad, then builds
     * the screen from the same intent so that its extras arrive.
     */
    private static <T extends Activity> T open(MainActivity m, int card, Class<T> screen) {
        m.findViewById(card).performClick();
        // A one-slot array, because the lambda can only capture effectively final locals but has
        // to hand the intent out.
        Intent[] i = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (i[0] = shadowOf(m).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, i[0]).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Works depth-first in child order: a TextView (Buttons included) adds its own text, a group
     * adds its children's texts, and any other view adds nothing.
     */
    private static List<String> texts(View v) {
        List<String> found = new ArrayList<>();
        if (v instanceof TextView) {
            found.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * RecyclerView creates row views only during layout, so it is measured and laid out at an
     * exact 1080 by 1920 first; rows beyond that height would not be counted.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Gives null when the click started nothing, which the ad checks use to show that an
     * interstitial came first.
     */
    private static Intent clicked(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static MyTeamActivity team(String userId) {
        MyTeamActivity t = open(offerTab(userId), R.id.ll_team, MyTeamActivity.class);
        // Four rows, one for each of levels 1 to 4, mark the team list as loaded.
        assertTrue(TestSupport.waitFor(() -> laidOut(t, R.id.rv_referral_list).getChildCount() == 4));
        return t;
    }

    // Balance + team count; cards open their screens, an interstitial first while the day's counter % 4 == 0
    // (no ad loaded: the screen all the same)
    @Test
    public void offerTabShowsBalanceTeamAndCardsOpenScreens() {
        // Otto signs up with Olga's id as his code, which gives Olga a team of 1 and, as the next
        // assert shows, a balance of 5.0.
        String a = user("Olga", null);
        user("Otto", a);
        MainActivity m = offerTab(a);
        assertTrue(TestSupport.waitFor(() -> text(m, R.id.txt_balance).equals("5.0") && text(m, R.id.txt_team).equals("1")));
        StoreUserData s = new StoreUserData(m);
        String key = "adcount" + Constant.DATE;

        // While the ad shows, the stub reports a click and clears this flag, so the flag reading
        // false proves the ad was shown.
        InterstitialAd.clickNextShow = true;
        m.findViewById(R.id.ll_earnmore).performClick();
        // Counter 0 gives 0 % 4 == 0, so the ad comes first and no screen has started yet.
        assertNull("ad first", shadowOf(m).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertFalse("interstitial shown", InterstitialAd.clickNextShow);
        assertEquals(EarnmoreActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, s.getInt(key));

        int[] cards = {R.id.ll_earnmore, R.id.ll_wallet, R.id.ll_invite, R.id.ll_notification, R.id.ll_team};
        Class<?>[] screens = {EarnmoreActivity.class, WalletActivity.class, InviteActivity.class,
                NotificationActivity.class, MyTeamActivity.class};
        // With the counter at 1 (1 % 4 != 0), each card opens its screen at once; the two arrays
        // pair the cards and their classes by index.
        for (int i = 0; i < cards.length; i++) {
            assertEquals(screens[i].getName(), clicked(m, m.findViewById(cards[i])).getComponent().getClassName());
        }
        assertEquals("direct opens keep the counter", 1, s.getInt(key));
        // 3 % 4 != 0, so the screen opens directly and the counter stays at 3.
        s.setInt(key, 3);
        assertEquals(WalletActivity.class.getName(), clicked(m, m.findViewById(R.id.ll_wallet)).getComponent().getClassName());
        // 4 % 4 == 0, so nothing starts until the ad is dismissed, after which the counter reads
        // 5.
        s.setInt(key, 4);
        assertNull("ad again at 4", clicked(m, m.findViewById(R.id.ll_wallet)));
        shadowOf(getMainLooper()).idle();
        assertEquals(WalletActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, s.getInt(key));

        // With client_fullscreen emptied no ad loads, yet 8 % 4 == 0 still asks for one; the wait
        // dialog closes, the screen opens anyway and the counter goes from 8 to 9.
        s.setString("client_fullscreen", "");
        s.setInt(key, 8);
        assertNull("ad asked for", clicked(m, m.findViewById(R.id.ll_team)));
        shadowOf(getMainLooper()).idle();
        assertFalse("no ad loaded: wait dialog gone", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MyTeamActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals(9, s.getInt(key));
    }

    // The wallet shows the server's current balance
    @Test
    public void walletShowsServerBalance() throws Exception {
        String a = user("Wanda", null);
        MainActivity m = offerTab(a);
        // Adds 2.5 coins directly on the server after the offer tab has loaded, so the wallet's
        // 2.5 (Wanda has no team) must come from the wallet's own request; execute() runs
        // synchronously and close() frees the response.
        new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server.url() + "add_coin.php")
                .post(new FormBody.Builder().add("user_id", a).add("title", "Test").add("amount", "2.5").build())
                .build()).execute().close();
        WalletActivity w = open(m, R.id.ll_wallet, WalletActivity.class);
        assertTrue(TestSupport.waitFor(() -> text(w, R.id.txt_balance).equals("2.5")));
    }

    // Code, the stored refer bonus, and the share link with referrer=user_id
    @Test
    public void inviteShowsCodeBonusAndSharesLink() {
        String a = user("Ivan", null);
        InviteActivity inv = open(offerTab(a), R.id.ll_invite, InviteActivity.class);
        // The invite code shown is the user id itself.
        assertEquals(a, text(inv, R.id.txt_code));
        assertTrue(text(inv, R.id.txt_refer_bonus).contains("earn 5 coins"));
        // The share button starts a wrapper intent whose EXTRA_INTENT carries the actual send
        // intent, which is the shape Intent.createChooser builds.
        Intent send = clicked(inv, inv.findViewById(R.id.btn_share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=" + inv.getPackageName() + "&referrer=" + a));
    }

    // Levels with members and earnings, totals; levels 1-4 open their users
    @Test
    public void myTeamShowsLevelsAndTotals() {
        // The chain is Tara, then Tom, then Tess: Tom is Tara's level 1 and Tess her level 2.
        String a = user("Tara", null);
        String b = user("Tom", a);
        user("Tess", b);
        MyTeamActivity t = team(a);
        assertTrue(TestSupport.waitFor(() -> text(t, R.id.txt_total_earn).equals("5.0 Coins")));
        // 2.0 matches the two members counted across all levels.
        assertEquals("2.0", text(t, R.id.txt_total_referral));
        RecyclerView rv = laidOut(t, R.id.rv_referral_list);
        // Each row yields three texts in order: the title, the member count and the earnings.
        assertEquals(Arrays.asList("Level 1", "1", "5.0", "Level 2", "1", "0.0", "Level 3", "0", "0.0",
                "Level 4", "0", "0.0"), texts(rv));
        Intent level = clicked(t, rv.getChildAt(0));
        assertEquals(ReferralUserListActivity.class.getName(), level.getComponent().getClassName());
        // The level is sent as a string extra: 1 for the first row and 4 for the last.
        assertEquals("1", level.getStringExtra("level"));
        assertEquals("4", clicked(t, rv.getChildAt(3)).getStringExtra("level"));
    }

    // A level's users by name; an invalid level shows the server's message
    @Test
    public void referralUsersOfLevelAndInvalidLevel() {
        // Rob and Ray sign up with Rita's code and Rex with Rob's, so Rita's level 1 has two users
        // and Rex is at level 2.
        String a = user("Rita", null);
        String b = user("Rob", a);
        user("Ray", a);
        user("Rex", b);
        MyTeamActivity t = team(a);
        Intent level = clicked(t, laidOut(t, R.id.rv_referral_list).getChildAt(0));
        ReferralUserListActivity list = Robolectric.buildActivity(ReferralUserListActivity.class, level).setup().get();
        assertTrue(TestSupport.waitFor(() -> laidOut(list, R.id.rv_user_list).getChildCount() == 2));
        List<String> names = new ArrayList<>();
        RecyclerView rv = laidOut(list, R.id.rv_user_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // Rex, a level-2 member, is absent, and the names come back in sign-up order.
        assertEquals(Arrays.asList("Rob", "Ray"), names);

        // A second list screen is started with the level x, which the server rejects; its message
        // reaches the user as a toast.
        Robolectric.buildActivity(ReferralUserListActivity.class,
                new Intent(list, ReferralUserListActivity.class).putExtra("level", "x")).setup();
        assertTrue(TestSupport.waitFor(() -> "Invalid level".equals(ShadowToast.getTextOfLatestToast())));
    }

    // The data file's notifications with their dates
    @Test
    public void notificationsListed() {
        NotificationActivity nt = open(offerTab(user("Nina", null)), R.id.ll_notification, NotificationActivity.class);
        // Two rows, and each row gives its message and then its date.
        assertTrue(TestSupport.waitFor(() -> laidOut(nt, R.id.rec_notification).getChildCount() == 2));
        assertEquals(Arrays.asList("Welcome! Invite friends to earn coins.", "2019-05-01 10:00:00",
                "New sticker packs every week.", "2019-05-08 10:00:00"), texts(laidOut(nt, R.id.rec_notification)));
    }
}
