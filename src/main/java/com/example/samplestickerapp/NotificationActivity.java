/*
 * Lists notifications. onCreate binds the layout, wires the back button to onBackPressed, attaches
 * NotificationAdapter over notificationList, and adds an ad view. getNotifications then shows a
 * progress dialog and calls AddShow.handleCall with the number 10016. The adapter holds this same
 * list object, so entries appended here appear after notifyDataSetChanged.
 */
package com.example.samplestickerapp;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.models.NotificationItem;
import com.example.samplestickerapp.databinding.ActivityNotificationBinding;
import com.example.samplestickerapp.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationActivity extends AppCompatActivity {

    ActivityNotificationBinding binding;
    private NotificationAdapter notificationAdapter;
    private ProgressDialog customLoader;


    /**
     * Passed by reference to NotificationAdapter, which reads it directly for item count and
     * binding.
     */
    ArrayList<NotificationItem.Notification> notificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
       
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification);
        
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        customLoader = new ProgressDialog(this);
        binding.recNotification.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter(this,notificationList);
        binding.recNotification.setAdapter(notificationAdapter);
        binding.adView.addView(Util.getAdview(this));
        getNotifications();
    }

    private void getNotifications() {

        customLoader.show();
        new AddShow().handleCall(NotificationActivity.this, 10016, new HashMap<String, String>(), new ErrorListner() {
            @Override
            public void onLoaded(Object object) {

                // The callback's object is cast straight to NotificationItem, so any other type
                // would throw ClassCastException here.
                NotificationItem notificationPojo = (NotificationItem)object;
                customLoader.dismiss();
                // Only status "1" adds entries. The list is not cleared, so a second call would
                // append after the existing entries.
                if (notificationPojo.getStatus().equals("1")) {
                    
                    notificationList.addAll(notificationPojo.getData());
                    notificationAdapter.notifyDataSetChanged();
                    
                }
            }

            @Override
            public void onFailed(Object errorMsg) {
                // On failure the dialog closes and the list is left unchanged.
                customLoader.dismiss();
            }
        }, false);

        
    }
}
