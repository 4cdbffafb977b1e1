/*
 * Takes the height from the offered width and the drawable's aspect ratio, ignoring the height
 * spec. It falls back to ImageView's own measuring when there is no image, no intrinsic width, or
 * no width limit to scale from.
 */
package com.prineria.mcity.temanggung.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view as wide as its space, as high as its image's proportions then need (at most its
 * maxHeight): it keeps the image's aspect ratio also when that means scaling a small image up.
 */
public class AdjustableImageView extends AppCompatImageView {

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable image = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (image == null || image.getIntrinsicWidth() <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Uses integer arithmetic: width 1080 with a 400 by 300 image gives 1080 * 300 / 400 =
        // 810, which getMaxHeight() then caps.
        setMeasuredDimension(width, Math.min(getMaxHeight(), width * image.getIntrinsicHeight() / image.getIntrinsicWidth()));
    }
}
