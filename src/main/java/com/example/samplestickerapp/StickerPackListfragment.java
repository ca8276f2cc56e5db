/*
 * Shows a vertical list of the packs passed in the "sticker_pack_list" argument, mixed with a
 * Facebook native ad. items holds StickerPack objects and, once the ad loads, the NativeAd itself;
 * StickerPackListAdapter renders this mixed list. onCreateView fills items and starts the ad load,
 * and onAdLoaded inserts the ad and refreshes the adapter. onResume forwards to the adapter's
 * static onresume.
 */
package com.example.samplestickerapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the packs handed in "sticker_pack_list", with one native ad after every third pack once it loads.
 */
public class StickerPackListfragment extends Fragment {

    private static final String TAG = "StickerPackList";
    /**
     * Holds packs and ads side by side, hence the Object type; the adapter is given this same
     * list, so changes here show after a notify.
     */
    private final List<Object> items = new ArrayList<>();
    private StickerPackListAdapter adapter;
    private NativeAd nativeAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_pack_list, container, false);
        ArrayList<StickerPack> stickerPacks = getArguments().getParcelableArrayList("sticker_pack_list");
        // Cleared first because the fragment outlives its view, and onCreateView runs again each
        // time the view is rebuilt.
        items.clear();
        items.addAll(stickerPacks);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StickerPackListAdapter(items, getActivity(), getActivity());
        adapter.setMaxNumberOfStickersInARow(5);
        recyclerView.setAdapter(adapter);
        loadNativeAd();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        StickerPackListAdapter.onresume();
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(getActivity(), getString(R.string.fb_native_id));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for an older ad object if loadNativeAd has since replaced
                // nativeAd.
                if (ad != nativeAd) {
                    return;
                }
                // after every third pack
                for (int i = 3; i <= items.size(); i += 4) {
                    items.add(i, nativeAd);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
