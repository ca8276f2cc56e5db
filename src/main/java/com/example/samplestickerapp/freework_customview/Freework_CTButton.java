/*
 * Gives a Button an asset font taken from layout XML. Each constructor runs applyCustomFont after
 * the superclass, so the chosen typeface overrides the one the superclass set. It reads
 * android:textStyle and the CFont name, then selectTypeface picks either the asset font or
 * Typeface.DEFAULT.
 */
package com.example.samplestickerapp.freework_customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.example.samplestickerapp.R;

public class Freework_CTButton extends AppCompatButton {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public Freework_CTButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);

    }

    public Freework_CTButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        // A missing textStyle counts as Typeface.NORMAL, so a plain button in XML still gets the
        // asset font.
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFont);
        String fontname = typedArray.getString(0);
        // The TypedArray goes back to the framework pool right after its one string is read, and
        // it must not be touched after this.
        typedArray.recycle();
        Typeface customFont = selectTypeface(context, textStyle, fontname);

        setTypeface(customFont);

    }

    private Typeface selectTypeface(Context context, int textStyle, String fontname) {
        switch (textStyle){
            case Typeface.NORMAL:
                return Typeface.createFromAsset(context.getAssets(), "fonts/"+fontname);
            case Typeface.BOLD:
                return Typeface.createFromAsset(context.getAssets(), "fonts/"+fontname);
            // Italic (2) and bold-italic (3) land here and get Typeface.DEFAULT instead of the
            // asset font.
            default:
                return Typeface.DEFAULT;

        }
    }
}
