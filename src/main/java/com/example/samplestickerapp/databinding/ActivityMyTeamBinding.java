/*
 * Base binding for the team screen's layout. It holds final references to the ad container, the
 * back image, the referral list and the total-earned and total-referral text views, all fixed at
 * construction. ActivityMyTeamBindingImpl finds them in the inflated root and passes them in.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityMyTeamBinding extends ViewDataBinding {
  public final LinearLayout adView;

  public final ImageView ivBack;

  public final RecyclerView rvReferralList;

  public final TextView txtTotalEarn;

  public final TextView txtTotalReferral;

  protected ActivityMyTeamBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView,
      ImageView ivBack,
      RecyclerView rvReferralList,
      TextView txtTotalEarn,
      TextView txtTotalReferral) {
    // ViewDataBinding gets the root and the observable-field count before the five views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.ivBack = ivBack;
    this.rvReferralList = rvReferralList;
    this.txtTotalEarn = txtTotalEarn;
    this.txtTotalReferral = txtTotalReferral;
  }
}
