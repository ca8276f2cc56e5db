package com.example.samplestickerapp.fragment;

/**
 * A view-less fragment that gives its activity the Kiip helper, so poptarts can be shown there.
 */
public class LuckyKiipFragment extends LuckyBaseFragment1 {
}
