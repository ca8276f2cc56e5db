/*
 * Finds or adds a viewless KiipFragmentCompat under a fixed tag in the activity's support fragment
 * manager, and keeps the instance for getKiipFragment. onCreate must run first, or getKiipFragment
 * returns null. The constructor, the listener and the start and stop hooks do nothing.
 */
package com.example.samplestickerapp.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import me.kiip.sdk.KiipFragmentCompat;

/**
 * Attaches the Kiip fragment that shows poptarts to the host activity.
 */
public class LuckyKiipHelper {
    private static final String TAG_KIIP_FRAGMENT = "kiip_fragment";

    private KiipFragmentCompat mKiipFragment;

    // Nothing is reported to the host yet.
    public interface Listener {
    }

    public LuckyKiipHelper(Activity activity, Listener listener) {
    }

    public void onCreate(Activity activity) {
        // The cast requires a support FragmentActivity; any other Activity throws
        // ClassCastException.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Reusing by tag means a re-created activity, whose manager restored the fragment, does
        // not get a second one.
        mKiipFragment = (KiipFragmentCompat) manager.findFragmentByTag(TAG_KIIP_FRAGMENT);
        if (mKiipFragment == null) {
            mKiipFragment = new KiipFragmentCompat();
            // commit only schedules the transaction, so the fragment is held here before it is
            // attached.
            manager.beginTransaction().add(mKiipFragment, TAG_KIIP_FRAGMENT).commit();
        }
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public KiipFragmentCompat getKiipFragment() {
        return mKiipFragment;
    }
}
