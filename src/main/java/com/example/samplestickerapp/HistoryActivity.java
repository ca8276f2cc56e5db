/*
 * Screen that only inflates the activity_history layout when it is created and has no other
 * behavior.
 */
package com.example.samplestickerapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_history);
    }
}
