/*
 * Loads the coin balance from API code 10004 and shows it, with a banner from Util.getAdview
 * placed in the adView container. AddShow adds the stored user_id itself, so the request is sent
 * with an otherwise empty map, and AddShow's own progress dialog is used. On status "1" the
 * balance is displayed and also saved under "amount" in StoreUserData. Any other status toasts the
 * server's message, and a failed request changes nothing.
 */
package com.example.samplestickerapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplestickerapp.admodule.AddShow;
import com.example.samplestickerapp.admodule.ErrorListner;
import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.admodule.models.TotalCoinsItem;
import com.example.samplestickerapp.util.Util;

import java.util.HashMap;

/**
 * Shows the user's current coin balance (10004).
 */
public class WalletActivity extends AppCompatActivity {
    TextView txt_balance;
    ImageView iv_back;
    LinearLayout linear;
    StoreUserData storeUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        storeUserData = new StoreUserData(this);
        txt_balance = findViewById(R.id.txt_balance);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linear = findViewById(R.id.adView);
        linear.addView(Util.getAdview(this));
        // Runs on every creation, so the balance is fetched again each time the screen opens.
        callbalanceapi();
    }

    private void callbalanceapi() {
        new AddShow().handleCall(WalletActivity.this, 10004, new HashMap<String, String>(), new ErrorListner() {
            @Override
            public void onLoaded(Object obj) {
                // The cast relies on AddShow mapping code 10004 to TotalCoinsItem.
                TotalCoinsItem coinsItem = (TotalCoinsItem) obj;
                if (coinsItem.getStatus().equals("1")) {
                    txt_balance.setText(String.valueOf(coinsItem.getData()));
                    storeUserData.setString("amount", String.valueOf(coinsItem.getData()));
                } else {
                    Toast.makeText(WalletActivity.this, coinsItem.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object obj) {

            }
        }, true);
    }
}
