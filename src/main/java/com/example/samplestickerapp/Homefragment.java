/*
 * Loads sticker packs off the main thread, validates each one, then shows either a list fragment
 * or the details screen for a single pack. onCreateView starts a LoadListAsyncTask that holds
 * MainActivity.getInstance() through a weak reference. The task's doInBackground returns a Pair
 * with either an error text in first or the pack list in second, and onPostExecute passes it to
 * showErrorMessage or showStickerPack. onDestroy cancels the task, so onPostExecute does not run
 * UI code after the fragment is gone.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.samplestickerapp.admodule.StoreUserData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Homefragment extends Fragment {

    TextView errorMessageTV;
    LinearLayout linear;

    WeakReference<MainActivity> contextWeakReference;
    private View progressBar;
    private LoadListAsyncTask loadListAsyncTask;
    StoreUserData storeUserData;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {

                }
            };
            int delayTime = 1000;
            handler.postDelayed(r, delayTime);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        storeUserData = new StoreUserData(getActivity());
        errorMessageTV = view.findViewById(R.id.error_message);
        contextWeakReference = new WeakReference<>(MainActivity.getInstance());
        progressBar =  view.findViewById(R.id.entry_activity_progress);
        // The task is kept in a field so that onDestroy can cancel it.
        loadListAsyncTask = new LoadListAsyncTask(MainActivity.getInstance());
        loadListAsyncTask.execute();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the background work, and AsyncTask then calls onCancelled
        // instead of onPostExecute, so showStickerPack and showErrorMessage are not reached on a
        // destroyed fragment.
        if (loadListAsyncTask != null && !loadListAsyncTask.isCancelled()) {
            loadListAsyncTask.cancel(true);
        }
    }
    /**
     * Chooses the screen by pack count. Three packs go to a StickerPackListfragment in
     * frame_container as the "sticker_pack_list" argument. One pack opens
     * StickerPackDetailsActivity without an up button and finishes the host activity. An empty
     * list never arrives here, because doInBackground turns it into an error.
     */
    private void showStickerPack(ArrayList<StickerPack> stickerPackList) {
        progressBar.setVisibility(View.GONE);
        if (stickerPackList.size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("sticker_pack_list", stickerPackList);
            StickerPackListfragment stickerPackListfragment = new StickerPackListfragment();
            stickerPackListfragment.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_container,stickerPackListfragment, "StickerPackListfragment");
            // commitAllowingStateLoss lets this commit from an async callback even after the
            // activity's state has been saved; the cost is that the transaction can be lost if
            // that state is restored.
            transaction.commitAllowingStateLoss();
        } else {
            final Intent intent = new Intent(getActivity(), StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", false);
            intent.putExtra("sticker_pack", stickerPackList.get(0));
            startActivity(intent);
            getActivity().finish();
            // Passing zero for both animations after finish makes the switch to the details screen
            // appear without a transition.
            getActivity().overridePendingTransition(0, 0);

        }
    }

    private void showErrorMessage(String error) {
        progressBar.setVisibility(View.GONE);
        Log.e("EntryActivity", "error fetching sticker packs, " + error);
        // The error text fills the format argument of R.string.error_message before it is shown.
        String errorMessage = getString(R.string.error_message, error);
        errorMessageTV.setText(errorMessage);
    }

    class LoadListAsyncTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {
        /**
         * This weak reference belongs to the task and shadows the fragment's field of the same
         * name.
         */
        private final WeakReference<MainActivity> contextWeakReference;

        LoadListAsyncTask(MainActivity context) {
            this.contextWeakReference = new WeakReference<>(context);
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                Context context = contextWeakReference.get();
                // If the activity has already been collected, the task returns an error pair
                // instead of loading.
                if (context != null) {
                    ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(context);
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }

                    // If validation throws for any pack, the catch below turns the whole load into
                    // an error result.
                    for (StickerPack stickerPack : stickerPackList) {
                        StickerPackValidator.verifyStickerPackValidity(context, stickerPack);
                    }

                    return new Pair<>(null, stickerPackList);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {
                Log.e("fragment", "error fetching sticker packs", e);
                // getMessage can be null, so it falls back to toString, which still gives the
                // exception class.
                return new Pair<>(e.getMessage() != null ? e.getMessage() : e.toString(), null);
            }
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> stickerPackListOrError) {
            MainActivity activity = contextWeakReference.get();
            // A non-null first item means the load failed, so the error is checked before the list
            // is used.
            if (activity != null) {
                if (stickerPackListOrError.first != null) {
                    Homefragment.this.showErrorMessage(stickerPackListOrError.first);
                } else {
                    Homefragment.this.showStickerPack(stickerPackListOrError.second);
                }
            }
        }
    }
}
