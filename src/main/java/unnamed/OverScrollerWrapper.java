/*
 * Builds one OverScroller, with or without a given interpolator, and exposes its start, step and
 * position calls. All members except the constructor and the field are marked deprecated.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Thin wrapper around OverScroller; every method delegates directly to it.
 */
@Deprecated
public final class OverScrollerWrapper {
    public OverScroller scroller;

    public OverScrollerWrapper(Context context, Interpolator interpolator) {
        // A null interpolator selects OverScroller's default constructor.
        scroller = interpolator != null
                ? new OverScroller(context, interpolator)
                : new OverScroller(context);
    }

    @Deprecated
    public static OverScrollerWrapper createDefault(Context context) {
        return create(context, null);
    }

    @Deprecated
    public static OverScrollerWrapper create(Context context, Interpolator interpolator) {
        return new OverScrollerWrapper(context, interpolator);
    }

    @Deprecated
    public boolean computeScrollOffset() {
        // Advances the scroller to the current time and returns false once the scroll has ended;
        // getCurrX and getCurrY only move after this call.
        return scroller.computeScrollOffset();
    }

    @Deprecated
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Deprecated
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Deprecated
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scroll runs from the start point by dx and dy over duration milliseconds; positions
        // change only as computeScrollOffset is called repeatedly.
        scroller.startScroll(startX, startY, dx, dy, duration);
    }
}
