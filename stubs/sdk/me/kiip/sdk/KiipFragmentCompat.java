// Stand-in for the Kiip rewards SDK: the fragment that shows poptarts, here as a plain dialog.
package me.kiip.sdk;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

public class KiipFragmentCompat extends Fragment {
    public void showPoptart(Poptart poptart) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Lucky Box")
                .setMessage(poptart.getMessage())
                .setPositiveButton("OK", null)
                .show();
    }
}
