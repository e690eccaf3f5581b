/*
 * Tracks nested-scroll events from one child view and forwards them to the ancestor that accepted
 * them, keeping separate accepting parents for touch and non-touch input. startNestedScrollForType
 * records the accepting parent; pre-scroll, scroll and fling dispatches then go only to that
 * parent, and stopNestedScrollForType notifies it and forgets it. Each dispatch returns false or
 * does nothing when nested scrolling is disabled or no parent is recorded for the type. The
 * untyped methods are the touch variants of the typed ones.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class NestedScrollHelper {

    public final View view;
    /**
     * Parent recorded by a touch-type start and null when no touch nested scroll is active; this
     * class reads and writes it only through getParentForType and setParentForType.
     */
    public ViewParent parentForTouch;
    public ViewParent parentForNonTouch;
    public boolean nestedScrollingEnabled;

    /**
     * Two-slot scratch array used when a caller passes no consumed array; the pre-scroll and
     * scroll paths share it, so its contents hold only until the next dispatch.
     */
    public int[] tempNestedScrollConsumed;


    public NestedScrollHelper(@NonNull View view) {
        this.view = view;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        if (nestedScrollingEnabled) {
            ViewCompat.U0(view);
        }
        nestedScrollingEnabled = enabled;
    }


    public boolean isNestedScrollingEnabled() {
        return nestedScrollingEnabled;
    }


    public boolean startNestedScroll(int axes) {
        return startNestedScrollForType(axes, ViewCompat.TYPE_TOUCH);
    }


    public void stopNestedScroll() {
        stopNestedScrollForType(ViewCompat.TYPE_TOUCH);
    }


    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentForType(ViewCompat.TYPE_TOUCH);
    }


    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        @Nullable int[] offsetInWindow) {
        return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, ViewCompat.TYPE_TOUCH, null);
    }


    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed,
                                           @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }


    /**
     * Flings go only to the touch-type parent; no typed fling variant exists here.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                return ViewParentHelper.onNestedFling(parent, view, velocityX,
                        velocityY, consumed);
            }
        }
        return false;
    }


    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                return ViewParentHelper.onNestedPreFling(parent, view, velocityX, velocityY);
            }
        }
        return false;
    }

    /**
     * Starts a nested scroll of the given type with the first parent that accepts it.
     *
     * @param axes Flags consisting of a combination of {@link ViewCompat#SCROLL_AXIS_HORIZONTAL} and/or
     *             {@link ViewCompat#SCROLL_AXIS_VERTICAL}.
     * @param type The type of input which cause this scroll event
     * @return true if a cooperative parent was found and nested scrolling has been enabled for
     * the current gesture; false otherwise.
     */

    public boolean startNestedScrollForType(int axes, int type) {
        // A second start for a type that already has a recorded parent returns true without asking
        // any ancestor again, even with different axes.
        if (hasNestedScrollingParentForType(type)) {
            // Already in progress
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent p = view.getParent();
            View child = view;
            // Offers the scroll to each ancestor in turn; child tracks p's direct child on the
            // path down to view, which differs from view once the walk passes its immediate
            // parent.
            while (p != null) {
                if (ViewParentHelper.onStartNestedScroll(p, child, view, axes, type)) {
                    setParentForType(type, p);
                    ViewParentHelper.onNestedScrollAccepted(p, child, view, axes, type);
                    return true;
                }
                // A parent that is not a View leaves child as the last View seen, and the walk
                // continues above it.
                if (p instanceof View) {
                    child = (View) p;
                }
                p = p.getParent();
            }
        }
        // Reached when nested scrolling is disabled or no ancestor accepts; nothing is recorded in
        // either case.
        return false;
    }


    public void stopNestedScrollForType(int type) {
        ViewParent parent = getParentForType(type);
        if (parent != null) {
            ViewParentHelper.onStopNestedScroll(parent, view, type);
            // Cleared after notifying, so hasNestedScrollingParentForType turns false and a later
            // start searches the ancestors again.
            setParentForType(type, null);
        }
    }


    public boolean hasNestedScrollingParentForType(int type) {
        return getParentForType(type) != null;
    }


    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed,
                                           @Nullable int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }

            // Zero movement is not dispatched: the parent is not called, and offsetInWindow, if
            // given, is reset to zero.
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                // The window position is read before and after the parent call, so offsetInWindow
                // ends as how far the view moved meanwhile; e.g. a view at y 300 before and 280
                // after leaves offsetInWindow[1] at -20.
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // Without a caller array, the shared scratch array collects the parent's
                // consumption so the return value can still test it.
                if (consumed == null) {
                    consumed = getTempNestedScrollConsumed();
                }
                // Zeroed so that any nonzero slot after the call comes from this parent's
                // onNestedPreScroll, which the return value checks.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentHelper.onNestedPreScroll(parent, view, dx, dy, consumed, type);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // True when the parent took any part of dx or dy; e.g. dx 0, dy 50 with the parent
                // taking 20 leaves consumed {0, 20} and returns true.
                return (consumed[0] != 0) || (consumed[1] != 0);
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }


    /**
     * Drops the internal method's boolean, so callers of this overload learn of the parent's
     * consumption only through the consumed array.
     */
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                     @Nullable int[] offsetInWindow, int type, @Nullable int[] consumed) {
        dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type, consumed);
    }

    public final boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                                      @Nullable int[] offsetInWindow, int type, @Nullable int[] consumed) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }

            // Any nonzero consumed or unconsumed amount is dispatched; all four zero only resets
            // offsetInWindow.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // Unlike the pre-scroll path, a caller-supplied consumed array is passed on
                // without being zeroed, so its existing contents reach the parent.
                if (consumed == null) {
                    consumed = getTempNestedScrollConsumed();
                    consumed[0] = 0;
                    consumed[1] = 0;
                }

                ViewParentHelper.onNestedScroll(parent, view,
                        dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // Returns true whenever the dispatch happened, whatever the parent consumed.
                return true;
            } else if (offsetInWindow != null) {
                // No motion, no dispatch. Keep offsetInWindow up to date.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Types other than touch and non-touch have no slot: get returns null and set ignores them, so
     * a start with such a type records nothing and later dispatches for it return false.
     */
    public final ViewParent getParentForType(int type) {
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                return parentForTouch;
            case ViewCompat.TYPE_NON_TOUCH:
                return parentForNonTouch;
        }
        return null;
    }

    public final void setParentForType(int type, ViewParent p) {
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                parentForTouch = p;
                break;
            case ViewCompat.TYPE_NON_TOUCH:
                parentForNonTouch = p;
                break;
        }
    }


    /**
     * Created on first need and reused afterwards, so dispatches without a consumed array allocate
     * nothing after the first.
     */
    public final int[] getTempNestedScrollConsumed() {
        if (tempNestedScrollConsumed == null) {
            tempNestedScrollConsumed = new int[2];
        }
        return tempNestedScrollConsumed;
    }
}
