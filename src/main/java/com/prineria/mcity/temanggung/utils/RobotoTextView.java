/*
 * Replaces the typeface with the system "sans-serif" family in the style already set from the XML
 * attributes, so bold or italic text keeps its style; a missing typeface counts as normal.
 */
package com.prineria.mcity.temanggung.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view in Roboto, Android's own sans-serif.
 */
public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context) {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle()));
    }
}
