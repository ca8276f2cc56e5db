/*
 * Base fragment that builds a LuckyKiipHelper for its host activity in onCreate, acting as the
 * helper's own listener, and passes onStart and onStop on to it; subclasses reach the helper
 * through getKiipHelper, and any caller can use the static showPoptart.
 */
package com.example.samplestickerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.kiip.sdk.Poptart;

public abstract class LuckyBaseFragment1 extends Fragment implements LuckyKiipHelper.Listener {
    /**
     * Static, so all instances share one helper: each onCreate replaces it, and showPoptart works
     * only once some instance has run onCreate.
     */
    private static LuckyKiipHelper mKiipHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKiipHelper = new LuckyKiipHelper(getActivity(), this);
        mKiipHelper.onCreate(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        mKiipHelper.onStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        mKiipHelper.onStop(getActivity());
    }

    public LuckyKiipHelper getKiipHelper() {
        return mKiipHelper;
    }

    public static void showPoptart(Poptart poptart) {
        mKiipHelper.getKiipFragment().showPoptart(poptart);
    }
}
