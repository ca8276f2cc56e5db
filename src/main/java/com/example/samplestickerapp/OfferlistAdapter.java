/*
 * Shows offer entries from one StickerPojo. Each row displays the app name, description and coin
 * amount, and loads the icon with Picasso. Tapping a row's card saves the package name, app name
 * and coin in StoreUserData under "app_package", "app_name" and "app_coin", then opens the entry's
 * URL with an ACTION_VIEW intent. The row count and each binding read stickerPojo.getData() at the
 * time they run, so the rows follow that list's current contents.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.samplestickerapp.admodule.StoreUserData;
import com.example.samplestickerapp.pojo.StickerPojo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OfferlistAdapter extends RecyclerView.Adapter<OfferlistAdapter.MyViewHolder> {

    private List<StickerPojo> moviesList;
    Context context;
    StickerPojo stickerPojo;
    StoreUserData storeUserData;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_publisher, txt_coin, txt_size;
        ImageView img_sticker;
        LinearLayout ll_detail, ll_install;
        CardView crd_details;

        public MyViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name);
            txt_publisher = view.findViewById(R.id.txt_publisher);
            txt_size = view.findViewById(R.id.txt_size);
            img_sticker = view.findViewById(R.id.img_sticker);
            ll_detail = view.findViewById(R.id.ll_detail);
            ll_install = view.findViewById(R.id.ll_install);
            crd_details = view.findViewById(R.id.crd_details);
        }
    }


    public OfferlistAdapter(StickerPojo stickerPojo, Context context) {
        this.context = context;
        this.stickerPojo = stickerPojo;
        // One StoreUserData is created per adapter and reused by every row's click listener.
        storeUserData=new StoreUserData(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_offer, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txt_name.setText(stickerPojo.getData().get(position).getAppName());
        holder.txt_publisher.setText(stickerPojo.getData().get(position).getDescription());
        // The coin value is shown with a suffix; for example, a coin of "50" is shown as "50
        // coin".
        holder.txt_size.setText(stickerPojo.getData().get(position).getCoin() + " coin");

        // Picasso loads the icon URL in the background and sets it on the row's image view when it
        // arrives.
        Picasso.with(context).load(stickerPojo.getData().get(position).getIcon()).into(holder.img_sticker);

        holder.crd_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the position captured when the row was bound, so the saved
                // values and the URL belong to that entry.
                storeUserData.setString("app_package",stickerPojo.getData().get(position).getPackge_name());
                storeUserData.setString("app_name",stickerPojo.getData().get(position).getAppName());
                storeUserData.setString("app_coin",stickerPojo.getData().get(position).getCoin());
                // The URL is parsed as given and handed to whichever app handles ACTION_VIEW for
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stickerPojo.getData().get(position).getUrl()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields zero rows.
        if (stickerPojo.getData().size() > 0)
        {
            return stickerPojo.getData().size();
        } else
            {
            return 0;
        }
    }

}
