/*
 * Drives the image only through zoomMatrix, with scale type MATRIX. fit() sets the matrix to the
 * centred, fitted image and resets zoom to 1. A pinch post-scales the matrix around the fingers,
 * and a one-finger drag post-translates it while zoomed. zoom is the scale relative to the fitted
 * image, and showZoomed() falls back to fit() whenever zoom reaches 1.
 */
package com.prineria.mcity.temanggung.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that fits its image and lets the user pinch it up to four times larger and drag
 * the enlarged image around.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so zoom stays between 1 and 4. At zoom 3 a factor of 1.5
                // becomes 4/3, giving 4; at zoom 1.2 a factor of 0.5 becomes 1/1.2, giving 1 and a
                // refit.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                showZoomed();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on resize, because a fit done before layout, at width 0, leaves only the identity
        // matrix.
        fit();
    }

    /** Shows the whole image centred, at zoom 1. */
    private void fit() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        zoomMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            // CENTER scales evenly and centres: a 1000 by 500 image in a 500 by 500 view becomes
            // 500 by 250 and moves down 125.
            zoomMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(zoomMatrix);
    }

    /** Applies the zoom, back to the fitted image when it returns to 1. */
    private void showZoomed() {
        if (zoom <= 1f) {
            fit();
        } else {
            setImageMatrix(zoomMatrix);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            showZoomed();
        }
        // Updated on every event, ACTION_DOWN included, so the first move's delta is measured from
        // the touch point.
        lastX = event.getX();
        lastY = event.getY();
        // Consumes every event; a view that does not claim ACTION_DOWN receives none of the later
        // moves.
        return true;
    }

    /** An enlarged image takes the horizontal drags a pager would otherwise turn pages with. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return zoom > 1f;
    }
}
