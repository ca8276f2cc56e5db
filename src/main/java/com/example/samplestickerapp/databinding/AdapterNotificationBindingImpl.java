/*
 * Looks up the row's date and text views by id in the root and passes them to the base binding.
 */
package com.example.samplestickerapp.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import com.example.samplestickerapp.R;

public class AdapterNotificationBindingImpl extends AdapterNotificationBinding {
  public AdapterNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0,
        (TextView) root.findViewById(R.id.tv_created_date),
        (TextView) root.findViewById(R.id.tv_text));
  }
}
