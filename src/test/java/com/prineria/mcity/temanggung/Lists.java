/*
 * Helpers that drive list screens the way a finger would: search fills the search box's text
 * field, and tapRow taps the middle of a laid-out RecyclerView row. Both act on views that are
 * already shown, so call them after the activity is set up.
 */
package com.prineria.mcity.temanggung;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** What a finger does to the searchable lists: types into the search view, taps a row. */
public final class Lists {

    private Lists() {
    }

    /**
     * Setting the text fires the field's text listeners as typing would, so query listeners run
     * without a submit.
     */
    public static void search(Activity activity, String query) {
        ((TextView) activity.findViewById(R.id.search_src_text)).setText(query);
    }

    /** A tap at the middle of the row shown at this position. */
    public static void tapRow(RecyclerView list, int position) {
        // findViewByPosition only finds rows that are laid out, so the row must be on screen or
        // the next line fails on a null row.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Row left and top are relative to the list, which is the view the events go to, so x and
        // y need no offset.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down and an up 50 ms apart at one point make a tap, not a scroll or a long press.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
