/*
 * Finds the back image, the user list and the title by id in the root for the base binding, with
 * zero observable fields.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import com.example.samplestickerapp.R;
import com.example.samplestickerapp.freework_customview.Freework_CTextView;

public class ActivityReferralUserListBindingImpl extends ActivityReferralUserListBinding {
  public ActivityReferralUserListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The title cast needs tv_title to be a Freework_CTextView in the layout, or it throws
    // ClassCastException.
    super(bindingComponent, root, 0,
        (ImageView) root.findViewById(R.id.iv_back),
        (RecyclerView) root.findViewById(R.id.rv_user_list),
        (Freework_CTextView) root.findViewById(R.id.tv_title));
  }
}
