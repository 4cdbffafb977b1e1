package xcod.dev.mcitylibs.pagecurl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the maker's page-curl view (its library "mcitylibs" is not served; the original
 * curls pages with OpenGL): shows the provider's page at the current index, or two pages side by
 * side in view mode 2, inside the margins, and turns to the next or previous page on a swipe.
 */
public class CurlView extends View {

    /** Gives the page bitmaps. */
    public interface BitmapProvider {
        Bitmap getBitmap(int width, int height, int index);

        int getBitmapCount();
    }

    /** Told of the view's new size. */
    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);
    }

    private BitmapProvider provider;
    private SizeChangedObserver observer;
    private int currentIndex;
    private int viewMode = 1;
    private float marginLeft, marginTop, marginRight, marginBottom;
    private boolean touchPressure;
    private boolean twoPagesLandscape;
    private float downX;

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapProvider(BitmapProvider provider) {
        this.provider = provider;
        invalidate();
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        this.observer = observer;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    /** Kept only: a plain page turn has no pressure. */
    public void setEnableTouchPressure(boolean enable) {
        touchPressure = enable;
    }

    /** Kept only: the size observer chooses the view mode. */
    public void set2PagesLandscape(boolean twoPages) {
        twoPagesLandscape = twoPages;
    }

    /** 1: one page; 2: two pages side by side. */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    /** Margins as fractions of the view's width and height. */
    public void setMargins(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        invalidate();
    }

    /** Nothing to pause: no render thread. */
    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (observer != null) {
            observer.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (provider == null) {
            return;
        }
        int left = (int) (getWidth() * marginLeft);
        int top = (int) (getHeight() * marginTop);
        int pageWidth = (getWidth() - left - (int) (getWidth() * marginRight)) / viewMode;
        int pageHeight = getHeight() - top - (int) (getHeight() * marginBottom);
        for (int i = 0; i < viewMode && currentIndex + i < provider.getBitmapCount(); i++) {
            if (pageWidth > 0 && pageHeight > 0) {
                canvas.drawBitmap(provider.getBitmap(pageWidth, pageHeight, currentIndex + i), left + i * pageWidth, top, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && provider != null) {
            float moved = event.getX() - downX;
            if (moved < -getWidth() / 4f && currentIndex + viewMode < provider.getBitmapCount()) {
                setCurrentIndex(currentIndex + viewMode);
            } else if (moved > getWidth() / 4f && currentIndex > 0) {
                setCurrentIndex(Math.max(0, currentIndex - viewMode));
            }
        }
        return true;
    }
}
