/*
 * Looks up the ad container, the back image and the notification list by id in the root. It hands
 * them to the base binding with no observable fields.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.example.samplestickerapp.R;

public class ActivityNotificationBindingImpl extends ActivityNotificationBinding {
  public ActivityNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // An id missing from the layout leaves its field null.
    super(bindingComponent, root, 0,
        (LinearLayout) root.findViewById(R.id.adView),
        (ImageView) root.findViewById(R.id.back),
        (RecyclerView) root.findViewById(R.id.rec_notification));
  }
}
