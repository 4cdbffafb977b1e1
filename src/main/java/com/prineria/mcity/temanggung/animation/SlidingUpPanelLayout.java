/*
 * Measures and places exactly two children by hand: child 0 fills the height above the panel's
 * strip, and child 1, measured at full height, is placed by the current slide offset. A slide
 * animates that offset and asks for a new layout on each frame, so onLayout moves the panel step
 * by step. The listener hears each step and where the panel comes to rest. Only one slide runs at
 * a time; starting another cancels the one in progress.
 */
package com.prineria.mcity.temanggung.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout of two children: the main content, and a panel over its bottom that slides up. Collapsed,
 * only the panel's top (68 dp) shows; expanded to an offset, that part of the rest of the height
 * shows too (1 = the whole layout). A slide takes a moment; when it settles the listener hears
 * whether the panel is collapsed (offset 0), expanded (1) or stopped between (anchored). The
 * panel moves when asked to (collapse, expand to an offset); it is not dragged.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    private static final int PANEL_HEIGHT_DP = 68;
    private static final long SLIDE_MS = 300;

    /**
     * The strip's height in pixels, fixed at construction from the screen density; density 2 gives
     * 68 × 2 = 136 px.
     */
    private final int panelHeight;
    /**
     * 0 is collapsed and 1 fully expanded; only animation frames change it.
     */
    private float slideOffset;
    private PanelSlideListener listener;
    private ValueAnimator slide;

    /** Told of each step of a slide and of where the panel settles. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelExpanded(View panel);

        void onPanelCollapsed(View panel);

        void onPanelAnchored(View panel);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = Math.round(PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Where a panel let go of by a drag would stop. This panel is not dragged: it moves only when
     * asked to, to the offset asked.
     */
    public void setAnchorPoint(float anchorPoint) {
    }

    /** Whether the views in the panel's top get their own touches: as the panel is not dragged, they always do. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void collapsePanel() {
        slideTo(0f);
    }

    public void expandPanel(float offset) {
        slideTo(offset);
    }

    /** Shows a hidden panel. */
    public void showPanel() {
        getChildAt(1).setVisibility(VISIBLE);
    }

    private void slideTo(final float target) {
        // A cancelled slide stops where it is without reaching fraction 1, so it reports no
        // settling; the new slide starts from that offset.
        if (slide != null) {
            slide.cancel();
        }
        // Checked after the cancel, so an interrupted slide still stops even when the new target
        // is the current offset; no callback fires then.
        if (target == slideOffset) {
            return;
        }
        final View panel = getChildAt(1);
        slide = ValueAnimator.ofFloat(slideOffset, target).setDuration(SLIDE_MS);
        slide.addUpdateListener(animation -> {
            slideOffset = (float) animation.getAnimatedValue();
            // Each frame lays out the children again, which moves the panel to the new offset.
            requestLayout();
            if (listener != null) {
                listener.onPanelSlide(panel, slideOffset);
            }
            // Only the last frame has fraction 1. The target picks the callback: collapsePanel()
            // gives collapsed, expandPanel(1f) expanded, and expandPanel(0.5f) anchored.
            if (animation.getAnimatedFraction() == 1f && listener != null) {
                if (target == 0f) {
                    listener.onPanelCollapsed(panel);
                } else if (target == 1f) {
                    listener.onPanelExpanded(panel);
                } else {
                    listener.onPanelAnchored(panel);
                }
            }
        });
        slide.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The content stops above the strip, clamped at 0: a 1000 px layout with a 136 px strip
        // gives 864 px.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - panelHeight), MeasureSpec.EXACTLY));
        // The panel is measured at the full height so that, fully expanded, it covers the whole
        // layout.
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        getChildAt(0).layout(0, 0, r - l, Math.max(0, height - panelHeight));
        // Worked with height 1000 and strip 136: offset 0 gives top 864, so only the strip shows;
        // 0.5 gives 864 − 432 = 432; 1 gives 0. The panel's hidden part lies below the layout's
        // bottom.
        int top = height - panelHeight - Math.round(slideOffset * (height - panelHeight));
        getChildAt(1).layout(0, top, r - l, top + height);
    }
}
