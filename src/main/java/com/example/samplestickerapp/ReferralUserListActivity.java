/*
 * Fetches and lists the users of the team level named by the "level" extra. onCreate wires the
 * RecyclerView to UserAdapter, which reads the shared userList, and then getUsers posts the level
 * to API code 10020 through AddShow. When the reply's status is "1", its users replace userList
 * and the adapter redraws; otherwise the server's message is toasted. The activity's own
 * ProgressDialog covers the request, so AddShow is told not to show a second one.
 */
package com.example.samplestickerapp;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.models.ReferralUserItem;
import com.example.samplestickerapp.databinding.ActivityReferralUserListBinding;
import com.example.samplestickerapp.databinding.ReferralUserListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the users of one team level (extra "level", "1".."4") from 10020.
 */
public class ReferralUserListActivity extends AppCompatActivity {
    ActivityReferralUserListBinding binding;
    ProgressDialog customLoader;
    private UserAdapter userAdapter;
    /**
     * Owned by the activity and read by UserAdapter by position; it starts empty, so no rows show
     * until a reply arrives.
     */
    private ArrayList<ReferralUserItem.User> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_referral_user_list);
        // If the extra is absent this is null: the title then reads "Level null", and AddShow
        // sends the field as an empty string.
        String level = getIntent().getStringExtra("level");
        binding.tvTitle.setText("Level " + level + " Users");

        customLoader = new ProgressDialog(this);
        customLoader.setMessage("Please Wait...");
        binding.rvUserList.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter();
        binding.rvUserList.setAdapter(userAdapter);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getUsers(level);
    }

    private void getUsers(String level) {
        customLoader.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("level", level);
        // The trailing false keeps AddShow from opening its own dialog, since customLoader is
        // already showing.
        new AddShow().handleCall(ReferralUserListActivity.this, 10020, params, new ErrorListner() {
            @Override
            public void onLoaded(Object o) {
                customLoader.dismiss();
                // AddShow maps code 10020 to ReferralUserItem, so this cast matches what onLoaded
                // receives for this call.
                ReferralUserItem item = (ReferralUserItem) o;
                if (item.getStatus().equals("1")) {
                    // Clearing before adding makes a repeated load replace the list instead of
                    // appending to it.
                    userList.clear();
                    userList.addAll(item.getData());
                    userAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ReferralUserListActivity.this, item.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object errorMsg) {
                // A failed request only hides the loader; the list keeps whatever it already
                // showed.
                customLoader.dismiss();
            }
        }, false);
    }

    private class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {
        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_user_list_item, parent, false);
            return new UserViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            // Rows read straight from userList; getItemCount keeps position inside its size.
            holder.itemBinding.tvName.setText(userList.get(position).getName());
            holder.itemBinding.tvCreatedDate.setText(userList.get(position).getCreated_date());
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        ReferralUserListItemBinding itemBinding;

        UserViewHolder(View itemView) {
            super(itemView);
            // Binds the row view that was already inflated, so itemBinding's views are this row's
            // TextViews.
            itemBinding = DataBindingUtil.bind(itemView);
        }
    }
}
