package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for lapism's SearchView 4.x (com.lapism:searchview, not served): the search bar that
 * opens over the toolbar, with only the members the home screen calls. It shows its navigation
 * icon and a one-line field with its hint; open and close show and hide it (without animation)
 * and tell the open/close listener; the query listener hears each change of the field and, on
 * the keyboard's search key, the query.
 */
public class SearchView extends LinearLayout {

    /** The margins of a bar that a menu item opens. */
    public static final int VERSION_MARGINS_MENU_ITEM = 2002;

    private final ImageView navigationIcon;
    private final EditText field;
    private OnQueryTextListener queryListener;
    private OnOpenCloseListener openCloseListener;

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    public interface OnOpenCloseListener {
        boolean onClose();

        boolean onOpen();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        navigationIcon = new ImageView(context);
        field = new EditText(context);
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(navigationIcon);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        field.setOnEditorActionListener((view, actionId, event) ->
                queryListener != null && queryListener.onQueryTextSubmit(field.getText().toString()));
    }

    public void setNavigationIcon(int resource) {
        navigationIcon.setImageResource(resource);
    }

    public void setHint(int resource) {
        field.setHint(resource);
    }

    /** The space around the bar: 4 dp for a menu item's bar, 8 dp for the others. */
    public void setVersionMargins(int version) {
        int margin = Math.round((version == VERSION_MARGINS_MENU_ITEM ? 4 : 8) * getResources().getDisplayMetrics().density);
        setPadding(margin, margin, margin, margin);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        openCloseListener = listener;
    }

    public void open(boolean animate) {
        setVisibility(VISIBLE);
        field.requestFocus();
        if (openCloseListener != null) {
            openCloseListener.onOpen();
        }
    }

    public void close(boolean animate) {
        setVisibility(GONE);
        if (openCloseListener != null) {
            openCloseListener.onClose();
        }
    }
}
