/*
 * Applies one typeface from the font asset to every instance. The first construction loads it into
 * a static field and later ones reuse it, so the asset is read once per process; both constructors
 * go through the two-argument one.
 */
package com.calvezo.pcgeek.utils.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvezo.pcgeek.R;

/**
 * A TextView in the face of the font asset named by R.string.fontawesome_path.
 */
public class CustomTextView extends AppCompatTextView {
    private static Typeface typeface;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontawesome_path));
        }
        setTypeface(typeface);
    }
}
