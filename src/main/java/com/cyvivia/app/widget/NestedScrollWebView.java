/*
 * Makes a WebView act as a nested-scrolling child, so a coordinating parent can take part of each
 * vertical drag before and after the page scrolls. The NestedScrollingChild methods all delegate
 * to one NestedScrollingChildHelper created in the constructors. onTouchEvent drives them: it
 * starts a nested scroll on down, offers each move to the parent through pre-scroll and scroll
 * dispatch, and stops on up, cancel or a second pointer. State carried between move events lives
 * in lastMotionY and nestedOffsetY, which only hold meaning within one gesture that begins with
 * ACTION_DOWN.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    public NestedScrollingChildHelper nestedHelper;
    /**
     * Finger y of the previous event in the view's local frame, after removing any movement of the
     * view itself.
     */
    public int lastMotionY;
    /**
     * Total distance the parent has moved this view in the window during the current gesture. It
     * is added to every later event so WebView sees a steady coordinate frame.
     */
    public int nestedOffsetY;
    /**
     * Reused output arrays for the helper calls; only index 1, the vertical part, is read.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        initNestedScrolling();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    /**
     * The helper has to exist before setNestedScrollingEnabled runs, because that override
     * delegates to it.
     */
    public final void initNestedScrolling() {
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx,
                                           int dy,
                                           int[] consumed,
                                           int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed,
                                        int dyConsumed,
                                        int dxUnconsumed,
                                        int dyUnconsumed,
                                        int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow
        );
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }

        // The raw y is taken before the offset shift, so deltas are measured against where the
        // view sits on screen now.
        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        // The copy is taken after the shift, so moves carry the same offset as down and up. Only
        // the MOVE branch passes and recycles this copy.
        MotionEvent trackedEvent = MotionEvent.obtain(event);

        boolean returnValue = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = eventY;

                // Start a new nested scroll
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: last 500 and now 470 give 30, a request to
                // scroll the content down by 30.
                int deltaY = lastMotionY - eventY;
                // The parent gets the first claim; whatever it consumes is removed from the delta,
                // and the movement it caused is folded into the offsets.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                // Removing the view's own movement keeps it from being read as finger travel on
                // the next move.
                lastMotionY = eventY - scrollOffset[1];
                // Scroll to follow the motion event
                final int oldY = getScrollY();
                // Only the top edge limits the scroll here. With scrollY 5 and deltaY -20,
                // newScrollY is 0, so -5 counts as consumed and -15 goes to the parent as
                // unconsumed.
                final int newScrollY = Math.max(0, oldY + deltaY);
                final int dyConsumed = newScrollY - oldY;
                final int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                returnValue = super.onTouchEvent(trackedEvent);
                trackedEvent.recycle();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A second pointer also ends the nested scroll, so the parent is not fed
                // multi-touch moves.
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
        }

        return returnValue;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reports the view as a text editor so the system input method can be shown for it.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean b) {
        nestedHelper.setNestedScrollingEnabled(b);
    }

    @Override
    public boolean startNestedScroll(int i) {
        return nestedHelper.startNestedScroll(i);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }
}
