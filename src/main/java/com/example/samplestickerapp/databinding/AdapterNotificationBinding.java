/*
 * Base binding for one notification row, with final text views for the created date and the text,
 * set at construction.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AdapterNotificationBinding extends ViewDataBinding {
  public final TextView tvCreatedDate;

  public final TextView tvText;

  protected AdapterNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvCreatedDate,
      TextView tvText) {
    // The date comes before the text, matching the impl's lookup order.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCreatedDate = tvCreatedDate;
    this.tvText = tvText;
  }
}
