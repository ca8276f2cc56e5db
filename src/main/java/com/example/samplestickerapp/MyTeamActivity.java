/*
 * Shows the user's referral team grouped by level. onCreate attaches ReferralAdapter over
 * levelList, then getLevelApi shows a progress dialog and calls AddShow.handleCall with the number
 * 10019. On success, the callback's text is parsed with Gson into NetworkPojo. When the status is
 * "1", the team entries replace levelList's contents and setData writes the totals. Rows for the
 * first four levels show an arrow and open ReferralUserListActivity for that level.
 */
package com.example.samplestickerapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.databinding.ActivityMyTeamBinding;
import com.example.samplestickerapp.databinding.ReferralListItemBinding;
import com.example.samplestickerapp.pojo.NetworkPojo;
import com.example.samplestickerapp.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTeamActivity extends AppCompatActivity {
    ActivityMyTeamBinding binding;
    ImageView iv_back;
    private ReferralAdapter referralAdapter;
    /**
     * Changed only in place, by clear and addAll, and read directly by ReferralAdapter, so every
     * change must be followed by notifyDataSetChanged.
     */
    private ArrayList<NetworkPojo.DataMyNetworkGson.TeamMyNetworkGson> levelList = new ArrayList<>();
    ProgressDialog customLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(MyTeamActivity.this, R.layout.activity_my_team);

        customLoader = new ProgressDialog(this);
        customLoader.setMessage("Please Wait...");
        binding.rvReferralList.setLayoutManager(new LinearLayoutManager(this));
        referralAdapter = new ReferralAdapter();
        binding.rvReferralList.setAdapter(referralAdapter);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        getLevelApi();
        binding.adView.addView(Util.getAdview(this));
    }

    private void getLevelApi() {
        customLoader.show();
        new AddShow(). handleCall(MyTeamActivity.this, 10019, new HashMap<String, String>(), new ErrorListner() {
            @Override
            public void onLoaded(Object object) {
                // The callback's object is converted with toString and parsed as JSON text, so its
                // string form must be the NetworkPojo JSON.
                Log.d("getLevelApi", " onLoaded : " + object.toString());

                NetworkPojo networkPojo = new Gson().fromJson(object.toString(), NetworkPojo.class);
                // The dialog is dismissed in both callbacks, so it closes whatever the outcome.
                customLoader.dismiss();
                // Any status other than "1" leaves the list and the totals as they were.
                if (networkPojo.getStatus().equals("1")) {
                    // Clearing first means a repeated call replaces the rows instead of appending
                    // duplicates.
                    levelList.clear();
                    levelList.addAll(networkPojo.getData().getTeam());
                    referralAdapter.notifyDataSetChanged();
                    setData(networkPojo.getData().getTotalEarn(), networkPojo.getData().getTotalTeam());
                }
            }

            @Override
            public void onFailed(Object errorMsg) {
                customLoader.dismiss();
                Log.d("getLevelApi", " onLoaded : " + errorMsg.toString());

            }
        }, false);

    }

    /**
     * Both values are doubles, so concatenation prints a decimal: 12.5 becomes "12.5 Coins", and a
     * team of 3 becomes "3.0". Zero is special-cased to "0" instead of "0.0".
     */
    private void setData(double totalEarn, double totalTeam) {
        binding.txtTotalEarn.setText(totalEarn + " Coins");
        if (totalTeam == 0) {
            binding.txtTotalReferral.setText("0");
        } else {

            binding.txtTotalReferral.setText("" + totalTeam);

        }

    }

    private class ReferralAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.referral_list_item, viewGroup, false);
            return new ReferralViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final ReferralViewHolder referralViewHolder = (ReferralViewHolder) viewHolder;
            referralViewHolder.itemBinding.txtLvlAmount.setText("" + levelList.get(i).getEarning());
            referralViewHolder.itemBinding.txtLvlMember.setText("" + levelList.get(i).getTotal());
            // Levels are numbered from 1, so position 0 is labelled "Level 1".
            referralViewHolder.itemBinding.txtLvlName.setText("Level " + (i + 1));

            // Only positions 0 to 3 (Levels 1 to 4) show the arrow, matching the rows that respond
            // to a tap below.
            if (i == 0 || i == 1 || i == 2 || i == 3) {
                referralViewHolder.itemBinding.ivArrow.setVisibility(View.VISIBLE);
            } else {
                referralViewHolder.itemBinding.ivArrow.setVisibility(View.INVISIBLE);
            }
            referralViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it was bound, so it
                    // stays correct after rows move. For example, tapping position 2 starts
                    // ReferralUserListActivity with level "3".
                    if (referralViewHolder.getAdapterPosition() == 0 || referralViewHolder.getAdapterPosition() == 1 || referralViewHolder.getAdapterPosition() == 2 || referralViewHolder.getAdapterPosition() == 3) {
                        startActivity(new Intent(MyTeamActivity.this, ReferralUserListActivity.class).putExtra("level", "" + (referralViewHolder.getAdapterPosition() + 1)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return levelList.size();
        }

        private class ReferralViewHolder extends RecyclerView.ViewHolder {
            ReferralListItemBinding itemBinding;

            ReferralViewHolder(View itemView) {
                super(itemView);
                // DataBindingUtil.bind attaches the generated ReferralListItemBinding to the
                // inflated row.
                itemBinding = DataBindingUtil.bind(itemView);
            }
        }
    }
}
