/*
 * RecyclerView adapter that shows each notification's text and created date in a row inflated from
 * adapter_notification and bound through data binding. It keeps the constructor's list by
 * reference, so the owner can add items and call notifyDataSetChanged to refresh it.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.samplestickerapp.admodule.models.NotificationItem;
import com.example.samplestickerapp.databinding.AdapterNotificationBinding;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<NotificationItem.Notification> arrayList;

    public NotificationAdapter(Context context, ArrayList<NotificationItem.Notification> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification, parent, false);
        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates itemViewHolder, so this check always passes, and the
        // cast below is guarded.
        if (holder instanceof itemViewHolder) {
            ((itemViewHolder) holder).notificationAdapterBinding.tvText.setText(arrayList.get(position).getText());
            ((itemViewHolder) holder).notificationAdapterBinding.tvCreatedDate.setText(arrayList.get(position).getCreated_date());
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so the count follows additions made by the owner.
        return arrayList.size();
    }

    public class itemViewHolder extends RecyclerView.ViewHolder {
        AdapterNotificationBinding notificationAdapterBinding;
        public itemViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated AdapterNotificationBinding to the
            // inflated row view.
            notificationAdapterBinding = DataBindingUtil.bind(itemView);
        }
    }
}
