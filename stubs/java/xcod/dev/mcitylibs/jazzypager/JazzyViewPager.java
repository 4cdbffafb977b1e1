package xcod.dev.mcitylibs.jazzypager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's JazzyViewPager (its library "mcitylibs" is not served): a ViewPager
 * that turns its pages with the named transition effect and keeps each position's page view.
 */
public class JazzyViewPager extends ViewPager {

    /** The effects the screens name. */
    public enum TransitionEffect {
        Standard, Stack, RotateUp
    }

    private static final float ROTATION = 15f;

    private final Map<Integer, Object> pages = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(final TransitionEffect effect) {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position: 0 = the shown page, -1 = one page to the left, 1 = one to the right
                float clamped = Math.max(-1f, Math.min(1f, position));
                page.setTranslationX(0f);
                page.setRotation(0f);
                if (effect == TransitionEffect.Stack && clamped < 0) {
                    // the leaving page stays in place while the next slides over it
                    page.setTranslationX(-clamped * page.getWidth());
                } else if (effect == TransitionEffect.RotateUp) {
                    page.setPivotX(page.getWidth() / 2f);
                    page.setPivotY(page.getHeight());
                    page.setRotation(-clamped * ROTATION);
                }
            }
        });
    }

    /** Keeps the page shown at a position, for {@link #findViewFromObject(int)}. */
    public void setObjectForPosition(Object page, int position) {
        pages.put(position, page);
    }

    /** The page view kept for a position. */
    public View findViewFromObject(int position) {
        Object page = pages.get(position);
        return page instanceof View ? (View) page : null;
    }
}
