/*
 * Gives a TextView an asset font named in layout XML. Both constructors run applyCustomFont once
 * the superclass is built. It reads android:textStyle and the CFont font name, and selectTypeface
 * either loads "fonts/" plus that name or falls back to Typeface.DEFAULT.
 */
package com.example.samplestickerapp.freework_customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.samplestickerapp.R;

public class Freework_CTextView extends AppCompatTextView {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public Freework_CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public Freework_CTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFont);
        // Index 0 is the first attribute of the CFont styleable. If the layout leaves it unset,
        // the string is null and the path built below becomes "fonts/null".
        String fontname = typedArray.getString(0);
        typedArray.recycle();
        Typeface customFont = selectTypeface(context, textStyle, fontname);

        setTypeface(customFont);

    }

    private Typeface selectTypeface(Context context, int textStyle, String fontname) {
        switch (textStyle){
            case Typeface.NORMAL:
                // NORMAL (0) and BOLD (1) build the same path, so bold text uses the same font
                // file; for example, "x.ttf" gives "fonts/x.ttf".
                return Typeface.createFromAsset(context.getAssets(), "fonts/"+fontname);
            case Typeface.BOLD:
                return Typeface.createFromAsset(context.getAssets(), "fonts/"+fontname);
            default:
                return Typeface.DEFAULT;

        }
    }
}
