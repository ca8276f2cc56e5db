/*
 * Caches the views of one sticker pack row, so a list adapter can fill the title, publisher, file
 * size, tray image, sticker preview strip and add button without searching the layout on each
 * bind. container is the row's root view itself, not a child found by id.
 */
package com.example.samplestickerapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class StickerPackListItemViewHolder extends RecyclerView.ViewHolder {

    View container;
    TextView titleView;
    TextView publisherView;
    TextView filesizeView;
    SimpleDraweeView tray_image;
    LinearLayout imageRowView;
    ImageView addButton;

    StickerPackListItemViewHolder(final View itemView) {
        super(itemView);
        container = itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        filesizeView = itemView.findViewById(R.id.sticker_pack_filesize);
        tray_image = itemView.findViewById(R.id.sticker_pack_tray_image);
        imageRowView = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
        addButton = itemView.findViewById(R.id.add_button_on_list);
    }
}
