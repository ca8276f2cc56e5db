/*
 * Builds the team-screen binding by looking up each view by id in the given root. The views are
 * passed in the base constructor's parameter order, with 0 observable local fields.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.samplestickerapp.R;

public class ActivityMyTeamBindingImpl extends ActivityMyTeamBinding {
  public ActivityMyTeamBindingImpl(DataBindingComponent bindingComponent, View root) {
    // An id missing from the layout leaves its field null instead of failing here. A view of
    // another type makes its cast throw ClassCastException.
    super(bindingComponent, root, 0,
        (LinearLayout) root.findViewById(R.id.adView),
        (ImageView) root.findViewById(R.id.iv_back),
        (RecyclerView) root.findViewById(R.id.rv_referral_list),
        (TextView) root.findViewById(R.id.txt_total_earn),
        (TextView) root.findViewById(R.id.txt_total_referral));
  }
}
