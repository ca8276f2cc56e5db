/*
 * Gives an EditText a font loaded from the app's assets when it is built from layout XML. Both
 * attribute-taking constructors run applyCustomFont after the superclass has set up the view. It
 * reads android:textStyle and the first CFont attribute, and selectTypeface turns them into either
 * the asset font or the platform default. The chosen typeface replaces whatever typeface the
 * superclass applied.
 */
package com.example.samplestickerapp.freework_customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.example.samplestickerapp.R;

public class Freework_CEditText extends AppCompatEditText {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public Freework_CEditText(Context context) {
        // When the view is built from code, no attributes are read and no font lookup happens, so
        // the inherited typeface stays.
        super(context);
    }
    public Freework_CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public Freework_CEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFont);
        String fontname = typedArray.getString(0);
        typedArray.recycle();
        // For a missing textStyle, which counts as NORMAL, and a fontname of "a.ttf", this
        // resolves to the asset "fonts/a.ttf".
        Typeface customFont = selectTypeface(context, textStyle, fontname);

        setTypeface(customFont);

    }

    private Typeface selectTypeface(Context context, int textStyle, String fontname) {
        switch (textStyle){
            case Typeface.NORMAL:
                return Typeface.createFromAsset(context.getAssets(), "fonts/"+fontname);
            case Typeface.BOLD:
                return Typeface.createFromAsset(context.getAssets(), "fonts/"+fontname);
            default:
                // Italic (2) and bold-italic (3) fall through to here and get the system default
                // font rather than the asset font.
                return Typeface.DEFAULT;

        }
    }
}
