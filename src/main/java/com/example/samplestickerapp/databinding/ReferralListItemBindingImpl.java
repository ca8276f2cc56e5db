/*
 * Resolves the row's arrow and its three level text views by id in the root for the base binding,
 * with no observable fields. A missing id leaves null in that field.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.example.samplestickerapp.R;

public class ReferralListItemBindingImpl extends ReferralListItemBinding {
  public ReferralListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0,
        (ImageView) root.findViewById(R.id.iv_arrow),
        (TextView) root.findViewById(R.id.txt_lvl_amount),
        (TextView) root.findViewById(R.id.txt_lvl_member),
        (TextView) root.findViewById(R.id.txt_lvl_name));
  }
}
