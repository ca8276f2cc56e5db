/*
 * Base binding with final references to an ad container, a back image and the notification
 * RecyclerView. All three are set once at construction from the views
 * ActivityNotificationBindingImpl looks up.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ActivityNotificationBinding extends ViewDataBinding {
  public final LinearLayout adView;

  public final ImageView back;

  public final RecyclerView recNotification;

  protected ActivityNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView,
      ImageView back,
      RecyclerView recNotification) {
    // ViewDataBinding gets the root and the count before the three views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.back = back;
    this.recNotification = recNotification;
  }
}
