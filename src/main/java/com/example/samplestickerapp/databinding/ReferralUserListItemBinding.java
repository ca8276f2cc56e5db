/*
 * Base binding for a referral user row, with final text views for the created date and the name,
 * set once at construction.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ReferralUserListItemBinding extends ViewDataBinding {
  public final TextView tvCreatedDate;

  public final TextView tvName;

  protected ReferralUserListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvCreatedDate,
      TextView tvName) {
    // The date comes first, then the name, matching the impl's lookup order.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCreatedDate = tvCreatedDate;
    this.tvName = tvName;
  }
}
