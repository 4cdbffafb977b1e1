package xcod.dev.mcitylibs.jazzypager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's JazzyViewPager outline container ("mcitylibs" is not served): the frame
 * an outlined page is wrapped in, the page being its first child.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }
}
