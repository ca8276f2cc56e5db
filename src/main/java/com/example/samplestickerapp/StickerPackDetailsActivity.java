/*
 * Reads a StickerPack parcel and an up-button flag from the starting intent. It fills the header
 * views, then adds one inflated image view per sticker to the grid. Every image loads from an
 * asset URI that StickerPackLoader builds from the pack identifier and the file name. The up
 * button, when shown, acts as back.
 */
package com.example.samplestickerapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows one pack: tray image, name, publisher and all its stickers.
 */
public class StickerPackDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        // The pack extra is required; without it stickerPack is null and the first use below
        // throws.
        StickerPack stickerPack = getIntent().getParcelableExtra("sticker_pack");
        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);

        TextView nameView = findViewById(R.id.pack_name);
        TextView publisherView = findViewById(R.id.pack_publisher);
        SimpleDraweeView trayImage = findViewById(R.id.pack_tray_image);
        GridLayout stickerGrid = findViewById(R.id.sticker_grid);

        nameView.setText(stickerPack.name);
        publisherView.setText(stickerPack.publisher);
        trayImage.setImageURI(StickerPackLoader.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile));
        for (Sticker sticker : stickerPack.getStickers()) {
            // Inflated against the grid so the grid's layout params apply, but not attached here,
            // so addView attaches it exactly once.
            SimpleDraweeView stickerView = (SimpleDraweeView) LayoutInflater.from(this).inflate(R.layout.sticker_pack_list_item_image, stickerGrid, false);
            stickerView.setImageURI(StickerPackLoader.getStickerAssetUri(stickerPack.identifier, sticker.imageFileName));
            stickerGrid.addView(stickerView);
        }

        // The theme may supply no action bar, in which case the up-button flag has no effect.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
