package xcod.dev.mcitylibs.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Stand-in for the maker's library class xcod.dev.mcitylibs.fab.FloatingActionButton (the
 * mcitylibs library is not served): a button showing its icon, that the screen taps.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
