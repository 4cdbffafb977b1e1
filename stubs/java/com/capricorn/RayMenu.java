package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ArcMenu's RayMenu (com.capricorn.RayMenu; the library is not served): a "+"
 * button that shows or hides the items in a row beside it. Tapping an item hides the row and
 * calls the item's listener.
 */
public class RayMenu extends LinearLayout {

    private boolean expanded;

    public RayMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView control = new TextView(context);
        control.setText("+");
        control.setTextSize(24);
        control.setPadding(24, 0, 24, 0);
        control.setOnClickListener(view -> expand(!expanded));
        addView(control);
    }

    public void addItem(View item, OnClickListener listener) {
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(view -> {
            expand(false);
            listener.onClick(view);
        });
        addView(item);
    }

    /**
     * Items just appear or vanish, with no animation, unlike the library's RayMenu, which animates
     * them out.
     */
    private void expand(boolean expanded) {
        this.expanded = expanded;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
