/*
 * Base binding for a referral list row. It has an arrow image and three text views for a level's
 * amount, member count and name, all fixed at construction.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ReferralListItemBinding extends ViewDataBinding {
  public final ImageView ivArrow;

  public final TextView txtLvlAmount;

  public final TextView txtLvlMember;

  public final TextView txtLvlName;

  protected ReferralListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow,
      TextView txtLvlAmount,
      TextView txtLvlMember,
      TextView txtLvlName) {
    // Views arrive in the order the impl looks them up: arrow, amount, member, name.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.txtLvlAmount = txtLvlAmount;
    this.txtLvlMember = txtLvlMember;
    this.txtLvlName = txtLvlName;
  }
}
