/*
 * Drives MainActivity under Robolectric against the host and server from TestSupport. Sign-in is
 * simulated by answering the activity's sign-in request with a built GoogleSignInAccount, and
 * outcomes are read from the user store, started intents, dialogs and toasts. Each test builds its
 * own activity through start, which seeds the store or leaves it alone, and uses sid for fresh
 * account ids. Clicks idle the main looper so posted work runs before assertions, and next
 * consumes started intents one by one in order.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.fragment.Profilefragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The app id. It is used to expect the store URI, to build the fallback web link and to aim
     * the referrer broadcast at this app only.
     */
    private static final String PKG = "com.example.samplestickerapp";
    /**
     * Counter mixed into sid so two ids made at the same nanoTime still differ.
     */
    private static int seq;

    // Drawer header login -> 10001 -> user stored, a new user gets the referral popup
    @Test
    public void drawerLoginNewUserGetsReferralPopup() {
        MainActivity a = start(null);
        String sid = sid();
        // Row 0 of the drawer holds the header, whose login view starts sign-in. login returns
        // only once the referral popup is showing.
        Dialog popup = login(a, drawerRow(a, 0).findViewById(R.id.login), sid);
        assertTrue(popup.isShowing());
        // createUser is called again with the same sid. The assertion holds only if that yields
        // the id already registered at login, which lets the test learn that id.
        assertEquals(TestSupport.server.createUser("x", "x", sid, ""), data("user_id"));
        // Name and email must match the values signIn built into the account from the sid.
        assertEquals("Ann " + sid, data("name"));
        assertEquals(sid + "@mail.example", data("email"));
        // A new user stays on this activity while the popup is open, unlike
        // loginExistingUserRestarts.
        assertFalse(a.isFinishing());
    }

    // An existing user gets a fresh MainActivity
    @Test
    public void loginExistingUserRestarts() {
        String sid = sid();
        // The user exists on the host before sign-in, so no popup is awaited and signIn is used
        // instead of login.
        String id = TestSupport.host().createUser("Bob", "bob@mail.example", sid, "");
        MainActivity a = start(null);
        signIn(a, drawerRow(a, 0).findViewById(R.id.login), sid);
        // The finish can follow posted or network work, hence the assertion on waitFor's result
        // rather than a single check.
        assertTrue(TestSupport.waitFor(a::isFinishing));
        assertMain(next(a));
        assertEquals(id, data("user_id"));
    }

    // Issue 7: the Profile tab's login row; the result reaches MainActivity's listener
    @Test
    public void profileLoginStoresUser() {
        MainActivity a = start(null);
        String sid = sid();
        // Logged out, the Profile tab sits at index 1; logged in, it is index 2, as in profileTab.
        login(a, profile(a, 1).findViewById(R.id.login), sid);
        assertEquals(TestSupport.server.createUser("x", "x", sid, ""), data("user_id"));
        assertEquals("Ann " + sid, data("name"));
    }

    // The manifest receiver stores the referrer code, the next login links the new user to it
    @Test
    public void installReferrerIsSentAtLogin() {
        String ref = TestSupport.host().createUser("Ref", "ref@mail.example", sid(), "");
        // setPackage limits the broadcast to this app's receivers. idle then lets the receiver run
        // before the store is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", ref).setPackage(PKG));
        idle();
        assertEquals(ref, data("code"));
        MainActivity a = start(null);
        login(a, drawerRow(a, 0).findViewById(R.id.login), sid());
        // The user made by this login is linked to ref, as shown by ref's server balance reaching
        // 5.0. 0.001 is the tolerance for comparing doubles.
        assertEquals(5.0, TestSupport.server.balance(ref), 0.001);
    }

    // Referral popup, a valid code + number -> fresh MainActivity, referrer gets the bonus
    @Test
    public void referralPopupRedeems() {
        String ref = TestSupport.host().createUser("Ref", "ref@mail.example", sid(), "");
        MainActivity a = start(null);
        Dialog popup = login(a, drawerRow(a, 0).findViewById(R.id.login), sid());
        // Uses the code of a user who really exists, so the server accepts it.
        redeem(popup, ref);
        assertTrue(TestSupport.waitFor(a::isFinishing));
        assertMain(next(a));
        assertEquals(5.0, TestSupport.server.balance(ref), 0.001);
    }

    // Rules: empty, own and unknown codes -> the server's message, no restart
    @Test
    public void referralPopupRules() {
        MainActivity a = start(null);
        Dialog popup = login(a, drawerRow(a, 0).findViewById(R.id.login), sid());
        // One case per rule: an empty code, the logged-in user's own id read back from the store,
        // and a code no user has.
        String[][] cases = {{"", "Please enter a referral code"}, {data("user_id"), "You can not use your own code"},
                {"999999", "Invalid referral code"}};
        for (String[] c : cases) {
            redeem(popup, c[0]);
            // Each expected message differs from the previous one, so a toast left over from the
            // last case cannot satisfy the wait. c[1] also serves as the failure message.
            assertTrue(c[1], TestSupport.waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(a.isFinishing());
        }
    }

    // Profile tab logged in: user shown, its cards open what they should, logout
    @Test
    public void profileTab() {
        // A user id stored before launch makes the activity start logged in. start always stores
        // the name Pat and the matching email.
        MainActivity a = start(TestSupport.host().createUser("Pat", "pat@mail.example", sid(), ""));
        View p = profile(a, 2);
        assertEquals("Pat", text(p, R.id.txt_drawer_user_name));
        assertEquals("pat@mail.example", text(p, R.id.txt_drawer_user_email));
        assertEquals(View.GONE, p.findViewById(R.id.login).getVisibility());
        click(p, R.id.ll_rate);
        // next pops the oldest started intent, so each click is checked against its own intent.
        assertEquals("market://details?id=" + PKG, next(a).getDataString());
        click(p, R.id.ll_feedback);
        assertSupportMail(next(a));
        // The app fills update_version after start. Waiting here makes the update checks below see
        // the stored value.
        assertTrue(TestSupport.waitFor(() -> !data("update_version").isEmpty()));
        click(p, R.id.ll_howitwork);
        assertEquals("https://example.com/how-it-works", next(a).getDataString());
        click(p, R.id.ll_support);
        assertEquals("https://t.me/joinchat/EXAMPLE_INVITE_CODE", next(a).getDataString());
        click(p, R.id.ll_update);
        // With the fetched version stored, the app reports that no update is available.
        assertEquals("Update not available", ShadowToast.getTextOfLatestToast());
        new StoreUserData(a).setString("update_version", "");
        // reset clears the last toast, so the next assertion can only pass on a toast this click
        // shows.
        ShadowToast.reset();
        click(p, R.id.ll_update);
        // An empty stored version takes the same no-update path.
        assertEquals("no version stored", "Update not available", ShadowToast.getTextOfLatestToast());
        // Logout clears user_id in the store, starts a new MainActivity and finishes this one.
        click(p, R.id.ll_logout);
        assertEquals("", data("user_id"));
        assertMain(next(a));
        assertTrue(a.isFinishing());
    }

    // Rules: Rate falls back to the web link without a store app; a higher stored version opens the update dialog
    @Test
    public void profileRateFallbackAndUpdateDialog() {
        MainActivity a = start(TestSupport.host().createUser("Pat", "pat@mail.example", sid(), ""));
        View p = profile(a, 2);
        // The web link the Rate button falls back to: the playpreurl string followed by the
        // package.
        String web = a.getString(R.string.playpreurl) + PKG;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only this web VIEW intent gets a resolving activity, so the market intent has none.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checks on, starting an intent that nothing resolves throws, which drives
        // Rate to its fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(p, R.id.ll_rate);
        assertEquals(web, next(a).getDataString());
        // Checks are switched off again so later starts in this test are not rejected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        assertTrue(TestSupport.waitFor(() -> !data("update_version").isEmpty()));
        // The value is overwritten only after the fetch has stored one, so the fetch cannot
        // replace it. The test treats 2 as newer than the installed build.
        new StoreUserData(a).setString("update_version", "2");
        click(p, R.id.ll_update);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog must be the support AlertDialog and must be showing. Its message is read from
        // android.R.id.message.
        assertTrue(d instanceof android.support.v7.app.AlertDialog && d.isShowing());
        assertEquals("A new version of the app is available.", text(d.getWindow().getDecorView(), android.R.id.message));
    }

    // Drawer logged out: below the header Notification, Rate -> store, Feedback -> mail
    @Test
    public void drawerLoggedOut() {
        MainActivity a = start(null);
        // Logged out, drawer rows are 0 header, 1 Notification, 2 Rate and 3 Feedback.
        View notification = drawerRow(a, 1);
        assertEquals("Notification", text(notification, R.id.tvdrawertitle));
        notification.performClick();
        assertEquals(NotificationActivity.class.getName(), next(a).getComponent().getClassName());
        View rate = drawerRow(a, 2);
        assertEquals("Rate Us", text(rate, R.id.tvdrawertitle));
        rate.performClick();
        assertEquals("market://details?id=" + PKG, next(a).getDataString());
        drawerRow(a, 3).performClick();
        assertSupportMail(next(a));
    }

    // Drawer logged in: Wallet, Team, Logout
    @Test
    public void drawerLoggedIn() {
        // Logged in, the rows shift: 3 Wallet, 4 Team and 11 Logout. The rows in between are not
        // checked here.
        MainActivity a = start(TestSupport.host().createUser("Dee", "dee@mail.example", sid(), ""));
        drawerRow(a, 3).performClick();
        assertEquals(WalletActivity.class.getName(), next(a).getComponent().getClassName());
        drawerRow(a, 4).performClick();
        assertEquals(MyTeamActivity.class.getName(), next(a).getComponent().getClassName());
        View logout = drawerRow(a, 11);
        assertEquals("Logout", text(logout, R.id.tvdrawertitle));
        logout.performClick();
        assertEquals("", data("user_id"));
        assertMain(next(a));
        assertTrue(a.isFinishing());
    }

    /**
     * TestSupport.host() runs before the store write and the activity build. A non-null userId is
     * stored with a fixed name and email so the activity starts logged in, while null leaves the
     * store as it is. setup drives the activity through create, start, resume and visible.
     */
    private static MainActivity start(String userId) {
        TestSupport.host();
        if (userId != null) {
            StoreUserData s = new StoreUserData(RuntimeEnvironment.getApplication());
            s.setString("user_id", userId);
            s.setString("name", "Pat");
            s.setString("email", "pat@mail.example");
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Gives a fresh sign-in id per call, for example g-81234567-3. The nanoTime and counter keep
     * accounts from different tests apart on the host.
     */
    private static String sid() {
        return "g-" + System.nanoTime() + "-" + (++seq);
    }

    /**
     * Clicks the login view, takes the intent started for result and checks it is the sign-in
     * action. It then answers RESULT_OK with an account whose id, name and email are derived from
     * sid. Robolectric delivers this to the activity's onActivityResult with the original request
     * code.
     */
    private static void signIn(Activity a, View loginRow, String sid) {
        loginRow.performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GoogleSignInAccount.ACTION_SIGN_IN, r.intent.getAction());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK,
                new GoogleSignInAccount(sid, "Ann " + sid, sid + "@mail.example", null).toResultIntent());
    }

    /**
     * Signs in, then waits for a showing dialog that contains the referral_id field, so any other
     * dialog shown meanwhile does not count. It fails if none appears and otherwise returns that
     * dialog.
     */
    private static Dialog login(Activity a, View loginRow, String sid) {
        signIn(a, loginRow, sid);
        assertTrue("referral popup", TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.referral_id) != null));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the code and a fixed value in referral_number, then presses redeem. The popup's own
     * handler does the rest, so callers wait for the outcome.
     */
    private static void redeem(Dialog popup, String code) {
        ((EditText) popup.findViewById(R.id.referral_id)).setText(code);
        ((EditText) popup.findViewById(R.id.referral_number)).setText("5550100");
        popup.findViewById(R.id.btn_redeem).performClick();
    }

    /**
     * Opens the drawer, scrolls so the row gets laid out and idles the looper.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * throw a NullPointerException here.
     */
    private static View drawerRow(MainActivity a, int pos) {
        a.findViewById(R.id.img_menu).performClick();
        RecyclerView rv = a.findViewById(R.id.rec_drawer);
        rv.scrollToPosition(pos);
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Clicks the tab child at index tab and idles. It returns the view of the first
     * Profilefragment in the support fragment manager, and throws if the click did not add one.
     */
    private static View profile(MainActivity a, int tab) {
        ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(tab).performClick();
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Profilefragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Profile tab");
    }

    /**
     * Idling after the click lets work posted by the click run before the caller asserts.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Pops the next intent the activity started; each intent is returned once, and null comes back
     * when none is left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Expects a plain-text send intent addressed to exactly one support address.
     */
    private static void assertSupportMail(Intent i) {
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("text/plain", i.getType());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    private static void assertMain(Intent i) {
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the current value through a new StoreUserData over the application, the store the app
     * itself writes.
     */
    private static String data(String key) {
        return new StoreUserData(RuntimeEnvironment.getApplication()).getString(key);
    }

    /**
     * Runs every task queued on the main looper, including posted callbacks and layout.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
