/*
 * Frame layout whose last child slides left over its first child, which is pinned to the right
 * edge and whose width sets how far the slide can go. A ViewDragHelper moves the front view during
 * touches and settles it fully open or closed on release; open and close can also be called
 * directly, with an animation or by setting the flag and laying out again. Each settle calls the
 * onOpen or onClose hook, which BinderHelper sets to record open row ids and, in single open mode,
 * close the other rows.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A list row whose front view (the last child) slides left to reveal the actions behind it (the
 * first child). BinderHelper keeps each row's open state across view recycling and, in single
 * open mode, closes the other rows when one opens.
 */
public class SwipeRevealLayout extends FrameLayout {
    /**
     * All dragging, flinging and settling of the front view goes through this helper; the touch
     * and computeScroll overrides below feed it.
     */
    private final ViewDragHelper dragHelper;
    private boolean open;
    private Runnable onOpen;
    private Runnable onClose;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the front view can be grabbed; touches on the revealed actions do not start
                // a drag.
                return child == mainView();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Holds the front view between fully open and closed; with a 120 px action view,
                // left stays in -120..0.
                return Math.max(-revealWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A range above zero is what lets the helper treat a horizontal move as a drag;
                // with one child it is 0.
                return revealWidth();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                // A leftward fling opens and any rightward fling closes; with no velocity the
                // distance decides, so with 120 px of actions a release at 70 px opens and one at
                // 50 px closes.
                boolean toOpen = xvel < 0 || (xvel == 0 && -child.getLeft() > revealWidth() / 2);
                settle(toOpen);
            }
        });
    }

    private View mainView() {
        // The front view is the last child, drawn above the others.
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        // With one child nothing can be revealed, so the clamp keeps the front view at 0.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /**
     * Sets open before the animation ends, so isOpened reports the target state right away.
     */
    private void settle(boolean toOpen) {
        open = toOpen;
        // smoothSlideViewTo returns true while movement remains; computeScroll then keeps stepping
        // it each frame.
        if (dragHelper.smoothSlideViewTo(mainView(), toOpen ? -revealWidth() : 0, mainView().getTop())) {
            postInvalidateOnAnimation();
        }
        // The hook runs at once, before the slide finishes, and even if the row was already in
        // that state.
        Runnable listener = toOpen ? onOpen : onClose;
        if (listener != null) {
            listener.run();
        }
    }

    public boolean isOpened() {
        return open;
    }

    public void open(boolean animation) {
        if (animation) {
            settle(true);
        } else {
            // Without animation only the flag changes; the layout pass below moves the front view
            // into place, and no hook is called.
            open = true;
            requestLayout();
        }
    }

    public void close(boolean animation) {
        if (animation) {
            settle(false);
        } else {
            open = false;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View back = getChildAt(0);
            int width = right - left;
            // Pins the action view to the right edge at its measured width, keeping its top and
            // bottom.
            back.layout(width - back.getMeasuredWidth(), back.getTop(), width, back.getBottom());
            // Moves the front view by the difference from its current left to the target, 0 or
            // minus the reveal width.
            mainView().offsetLeftAndRight((open ? -revealWidth() : 0) - mainView().getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take the gesture from a child once it sees a horizontal drag.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps later move and up events coming here so the drag can finish.
        return true;
    }

    @Override
    public void computeScroll() {
        // Continues a settle started in settle or by a release until the view comes to rest.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    /** Keeps the open state of rows by item id while their views are recycled. */
    public static class BinderHelper {
        /**
         * openIds holds ids of rows that are open; layouts maps each id to the view bound to it
         * now.
         */
        private final Set<String> openIds = new HashSet<>();
        private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
        private boolean singleOpen;

        public void setSingleOpen(boolean singleOpen) {
            this.singleOpen = singleOpen;
        }

        public void bind(SwipeRevealLayout layout, String id) {
            // A recycled view may still be stored under its old id; removing it first keeps each
            // view under one id only.
            layouts.values().remove(layout);
            layouts.put(id, layout);
            if (openIds.contains(id)) {
                // Restores the saved state without animation, so a row scrolled back into view
                // shows as it was left.
                layout.open(false);
            } else {
                layout.close(false);
            }
            // Set on each bind so the hooks always refer to the row's current id.
            layout.onOpen = () -> {
                if (singleOpen) {
                    // Closing another row calls its onClose, which only changes openIds, so
                    // looping over layouts here is not disturbed.
                    for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                        if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
                            entry.getValue().close(true);
                        }
                    }
                    // Clearing before the add below leaves only this row's id recorded, even for
                    // rows not bound to a view now.
                    openIds.clear();
                }
                openIds.add(id);
            };
            // Removing an id that is absent does nothing, so repeated closes are harmless.
            layout.onClose = () -> openIds.remove(id);
        }
    }
}
