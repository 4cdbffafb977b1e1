package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stands in for MPAndroidChart's Easing (the library is not served): the curves a chart's
 * animation can follow.
 */
public class Easing {

    /**
     * Only EaseOutSine is defined, of the library's many curves.
     */
    public enum EasingOption implements TimeInterpolator {
        /** Fast at first, slowing to the end: sin(t·π/2). */
        EaseOutSine;

        @Override
        public float getInterpolation(float t) {
            return (float) Math.sin(t * Math.PI / 2);
        }
    }
}
