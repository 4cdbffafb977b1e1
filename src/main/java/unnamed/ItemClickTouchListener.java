/*
 * Reports a tap on a RecyclerView row by inspecting touches before the RecyclerView handles them.
 * A GestureDetector decides when a touch sequence is a single tap, and the row under the touch
 * point is then passed to the callback with its adapter position. A recognised tap is intercepted,
 * and the later events of that touch go to the empty onTouchEvent.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView row with the row's view and adapter position.
 */
public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onItemClick(View childView, int position);
    }

    private final ItemClickListener listener;
    private final GestureDetector gestureDetector;

    public ItemClickTouchListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only the up event of a tap returns true here, so the detector reports presses,
                // drags and flings as not handled.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The row and the listener are checked before the detector runs, so the detector only sees
        // events that land on a row while a listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) when the row's holder is not bound
            // to an adapter item.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    /**
     * Intercepted events have no further use here, since the tap was already reported.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
