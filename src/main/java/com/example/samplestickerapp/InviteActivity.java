/*
 * Builds the invite screen from values kept in StoreUserData. The stored user_id is shown as the
 * code, and the stored refer_bonus is placed into the bonus sentence. The same user_id is added as
 * the referrer query parameter of the Play Store link for this package. The share button sends the
 * code and link through a text/plain chooser, and back simply finishes the activity.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.samplestickerapp.admodule.StoreUserData;

/**
 * Shows the user's referral code (the user id) and shares the store link that carries it.
 */
public class InviteActivity extends AppCompatActivity {
    TextView txt_code, txt_refer_bonus;
    Button btn_share;
    ImageView iv_back;
    StoreUserData storeUserData;
    /**
     * Built once in onCreate, before the share listener can be clicked; the listener reads it at
     * click time.
     */
    String longurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        storeUserData = new StoreUserData(this);
        txt_code = findViewById(R.id.txt_code);
        txt_refer_bonus = findViewById(R.id.txt_refer_bonus);
        btn_share = findViewById(R.id.btn_share);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // StoreUserData gives an empty string for a missing key, so without a stored user_id the
        // code field is blank rather than failing.
        txt_code.setText(storeUserData.getString("user_id"));
        txt_refer_bonus.setText("Invite your friends and earn " + storeUserData.getString("refer_bonus") + " coins for every friend who joins with your code.");

        // same link as Offerfragment: ...details?id=<package>&referrer=<user_id>
        longurl = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())
                .buildUpon().appendQueryParameter("referrer", storeUserData.getString("user_id")).build().toString();

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The message carries the code twice: as plain text and inside longurl's referrer
                // parameter.
                intent.putExtra(Intent.EXTRA_TEXT, "Get free stickers and earn coins! Use my referral code " + storeUserData.getString("user_id") + " : " + longurl);
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }
}
