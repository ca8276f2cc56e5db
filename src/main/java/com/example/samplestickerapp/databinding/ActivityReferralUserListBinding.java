/*
 * Base binding for the referral user list layout. It holds a final back image, the user
 * RecyclerView and a title typed as the app's Freework_CTextView, all set once at construction.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import com.example.samplestickerapp.freework_customview.Freework_CTextView;

public abstract class ActivityReferralUserListBinding extends ViewDataBinding {
  public final ImageView ivBack;

  public final RecyclerView rvUserList;

  public final Freework_CTextView tvTitle;

  protected ActivityReferralUserListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView rvUserList,
      Freework_CTextView tvTitle) {
    // The impl's lookups arrive in this parameter order: back image, list, then title.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvUserList = rvUserList;
    this.tvTitle = tvTitle;
  }
}
