/*
 * Loads the Open Sans asset once into a static Typeface that every instance shares, then applies
 * it while keeping the bold or italic style already set by the XML attributes.
 */
package com.prineria.mcity.temanggung.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view in Open Sans (assets/fonts/OpenSans-Regular.ttf).
 */
public class OpenSansTextView extends AppCompatTextView {

    /**
     * Filled on the first construction from that context's assets and never replaced.
     */
    private static Typeface openSans;

    public OpenSansTextView(Context context) {
        this(context, null);
    }

    public OpenSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (openSans == null) {
            openSans = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        }
        setTypeface(openSans, getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }
}
