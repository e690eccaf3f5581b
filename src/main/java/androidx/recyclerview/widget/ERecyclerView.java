/*
 * Extends RecyclerView with an e-ink mode that replaces ordinary touch scrolling with page jumps.
 * Each constructor calls initFromContext to read the mode and derive density-based sizes, and
 * onSizeChanged keeps pageEdgeOffset at 5% of the view height. In e-ink mode, dispatchTouchEvent
 * records the touch-down point and, on ACTION_UP, passes the drag distance to handleFling, which
 * picks at most one scrollPage method per axis. Those methods compute a distance from the measured
 * sizes and edges of the holders that e0 returns. They pass it to super.u1 directly, because this
 * class's own u1 and h0 overrides return false in e-ink mode.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayoutManager;

import unnamed.ThemeUtils;

public class ERecyclerView extends RecyclerView {
    public static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    public final float scrollFriction;
    public float physicalCoeff;
    /**
     * Minimum drag distance in pixels, on either axis, for handleFling to move a page: 80 times
     * the display density (160 at density 2.0), or whatever setPageScrollThreshold last stored.
     */
    public float pageScrollThreshold;
    /**
     * Rounded coordinates of the last recorded touch-down. They are set to -1 after each ACTION_UP
     * so the next ACTION_MOVE reseeds them; they start at 0, so that reseed cannot happen before
     * the first release.
     */
    public int touchDownX;
    public int touchDownY;

    /**
     * Overlap subtracted when an item is larger than the view. It is recomputed from the height in
     * onSizeChanged and is 0 until the first size change.
     */
    public int pageEdgeOffset;

    /**
     * Cleared by handleFling's vertical-distance block so that its horizontal-distance block does
     * not move a second page along the same orientation.
     */
    public boolean verticalPageReady = true;
    public boolean horizontalPageReady = true;

    /**
     * When false, every override below defers straight to the superclass.
     */
    public boolean eInkMode = false;

    public ERecyclerView(@NonNull Context context) {
        super(context);
        // Assigned in each constructor because the field is final; the value is the platform's
        // default scroll friction.
        scrollFriction = ViewConfiguration.getScrollFriction();
        initFromContext(context);
    }

    public ERecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollFriction = ViewConfiguration.getScrollFriction();
        initFromContext(context);
    }

    public ERecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollFriction = ViewConfiguration.getScrollFriction();
        initFromContext(context);
    }

    /**
     * Runs after the superclass constructor, so the item animator checked here is the one the
     * superclass installed. Only an animator of type s is changed, and any other animator is left
     * as is.
     */
    public final void initFromContext(Context context) {
        eInkMode = ThemeUtils.getBoolean(context, com.cyvivia.app.R.attr.eInkMode);
        if(eInkMode) {
            final RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
            if (itemAnimator instanceof androidx.recyclerview.widget.s) {
                ((androidx.recyclerview.widget.s) itemAnimator).V(false);
                itemAnimator.w(0);
                itemAnimator.A(0);
                itemAnimator.z(0);
                itemAnimator.x(0);
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        physicalCoeff = 160.0f * density * 386.0878f * 0.84f;
        // Example: at density 2.0 this gives a threshold of 160 pixels.
        pageScrollThreshold = 80.0f * density;
    }

    /**
     * Each branch picks reference holders and passes a vertical distance as the second argument of
     * super.u1. In the linear and flexbox cases nothing happens when e0 yields null.
     */
    public void scrollPageDown() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            ViewHolder holder = e0(linearLayoutManager.o2());
            if (holder == null) return;
            // Example with a view height of 2000 and a pageEdgeOffset of 100: an item 3000 tall
            // gives 1900, an item exactly 2000 tall gives 2000, and a shorter item gives its own
            // top edge, e.g. 1400.
            if (holder.itemView.getMeasuredHeight() > getMeasuredHeight()) {
                super.u1(0, getMeasuredHeight() - pageEdgeOffset , null, 0);
            } else if (holder.itemView.getMeasuredHeight() == getMeasuredHeight()) {
                super.u1(0, getMeasuredHeight(), null, 0);
            } else {
                super.u1(0, holder.itemView.getTop(), null, 0);
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] first = linearLayoutManager.v2(null);
            ViewHolder[] holders = new ViewHolder[first.length];
            // e0 may yield null for some positions returned by v2; the loop below skips those
            // holders.
            for (int i = 0; i < first.length; i++) {
                holders[i] = e0(first[i]);
            }
            // Takes the largest top edge, starting from 0, so holders whose top is zero or
            // negative never win. Example: tops of -40, 300 and 120 give 300.
            int topPosition = 0;
            for (ViewHolder holder : holders) {
                if (holder != null) {
                    if (holder.itemView.getTop() > topPosition) {
                        topPosition = holder.itemView.getTop();
                    }
                }
            }
            // If no holder has a positive top, including when all are null, a full view height is
            // used instead.
            topPosition = topPosition != 0 ? topPosition : getMeasuredHeight();
            super.u1(0,  topPosition, null, 0);
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            FlexboxLayoutManager linearLayoutManager = (FlexboxLayoutManager) layoutManager;
            ViewHolder holder = e0(linearLayoutManager.u2());
            if (holder == null) return;
            if (holder.itemView.getMeasuredHeight() > getMeasuredHeight()) {
                super.u1(0,  getMeasuredHeight() - pageEdgeOffset, null, 0);
            } else if (holder.itemView.getMeasuredHeight() == getMeasuredHeight()) {
                super.u1(0, getMeasuredHeight(), null, 0);
            } else {
                super.u1(0, holder.itemView.getTop(), null, 0);
            }
        }
    }

    /**
     * Horizontal mirror of scrollPageDown with negative distances, built from the holder returned
     * for l2 (r2 for flexbox) and from right edges. The pageEdgeOffset used here is still the
     * height-based value.
     */
    public void scrollPageLeft() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            ViewHolder holder = e0(linearLayoutManager.l2());
            if (holder == null) return;
            if (holder.itemView.getMeasuredWidth() > getMeasuredWidth()) {
                super.u1(-getMeasuredWidth() + pageEdgeOffset, 0, null, 0);
            } else if (holder.itemView.getMeasuredWidth() == getMeasuredWidth()) {
                super.u1(-getMeasuredWidth(), 0, null, 0);
            } else {
                // Example with a width of 1000: a right edge at 600 gives -400.
                super.u1(holder.itemView.getRight() - getMeasuredWidth(), 0, null, 0);
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] last = linearLayoutManager.t2(null);
            ViewHolder[] holders = new ViewHolder[last.length];
            for (int i = 0; i < last.length; i++) {
                holders[i] = e0(last[i]);
            }
            // Smallest right edge, starting at Integer.MAX_VALUE. If every holder is null it stays
            // there, and the value passed becomes Integer.MAX_VALUE minus the width. Example with
            // a width of 1000: right edges of 400 and 700 give 400, so -600 is passed.
            int topPosition = Integer.MAX_VALUE;
            for (ViewHolder holder : holders) {
                if (holder != null) {
                    if (holder.itemView.getRight() < topPosition) {
                        topPosition = holder.itemView.getRight();
                    }
                }
            }
            // A smallest right edge equal to the width is replaced by 0, so a full -width is
            // passed.
            topPosition = topPosition != getMeasuredWidth() ? topPosition : 0;
            super.u1(topPosition - getMeasuredWidth(), 0, null, 0);
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            FlexboxLayoutManager linearLayoutManager = (FlexboxLayoutManager) layoutManager;
            ViewHolder holder = e0(linearLayoutManager.r2());
            if (holder == null) return;
            if (holder.itemView.getMeasuredWidth() > getMeasuredWidth()) {
                super.u1(-getMeasuredWidth() + pageEdgeOffset, 0, null, 0);
            } else if (holder.itemView.getMeasuredWidth() == getMeasuredWidth()) {
                super.u1(-getMeasuredWidth(), 0, null, 0);
            } else {
                super.u1(holder.itemView.getRight() - getMeasuredWidth(), 0, null, 0);
            }
        }
    }

    /**
     * Horizontal counterpart of scrollPageDown with positive distances built from left edges. The
     * staggered case takes the largest left edge and falls back to the full width when none is
     * positive.
     */
    public void scrollPageRight() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            ViewHolder holder = e0(linearLayoutManager.o2());
            if (holder == null) return;
            if (holder.itemView.getMeasuredWidth() > getMeasuredWidth()) {
                super.u1(getMeasuredWidth() - pageEdgeOffset, 0, null, 0);
            } else if (holder.itemView.getMeasuredWidth() == getMeasuredWidth()) {
                super.u1(getMeasuredWidth(), 0, null, 0);
            } else {
                super.u1(holder.itemView.getLeft(), 0, null, 0);
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] first = linearLayoutManager.v2(null);
            ViewHolder[] holders = new ViewHolder[first.length];
            for (int i = 0; i < first.length; i++) {
                holders[i] = e0(first[i]);
            }
            int leftPosition = 0;
            for (ViewHolder holder : holders) {
                if (holder != null) {
                    if (holder.itemView.getLeft() > leftPosition) {
                        leftPosition = holder.itemView.getLeft();
                    }
                }
            }
            leftPosition = leftPosition != 0 ? leftPosition : getMeasuredWidth();
            super.u1(leftPosition, 0, null, 0);
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            FlexboxLayoutManager linearLayoutManager = (FlexboxLayoutManager) layoutManager;
            ViewHolder holder = e0(linearLayoutManager.u2());
            if (holder == null) return;
            if (holder.itemView.getMeasuredWidth() > getMeasuredWidth()) {
                super.u1(getMeasuredWidth() - pageEdgeOffset, 0, null, 0);
            } else if (holder.itemView.getMeasuredWidth() == getMeasuredWidth()) {
                super.u1(getMeasuredWidth(), 0, null, 0);
            } else {
                super.u1(holder.itemView.getLeft(), 0, null, 0);
            }
        }
    }

    /**
     * Vertical mirror of scrollPageLeft, with negative distances built from bottom edges and the
     * view height.
     */
    public void scrollPageUp() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            ViewHolder holder = e0(linearLayoutManager.l2());
            if (holder == null) return;
            if (holder.itemView.getMeasuredHeight() > getMeasuredHeight()) {
                super.u1(0,  -getMeasuredHeight() + pageEdgeOffset, null, 0);
            } else if (holder.itemView.getMeasuredHeight() == getMeasuredHeight()) {
                super.u1(0,  -getMeasuredHeight(), null, 0);
            } else {
                super.u1(0,  holder.itemView.getBottom() - getMeasuredHeight(), null, 0);
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] last = linearLayoutManager.t2(null);
            ViewHolder[] holders = new ViewHolder[last.length];
            for (int i = 0; i < last.length; i++) {
                holders[i] = e0(last[i]);
            }
            int topPosition = Integer.MAX_VALUE;
            for (ViewHolder holder : holders) {
                if (holder != null) {
                    if (holder.itemView.getBottom() < topPosition) {
                        topPosition = holder.itemView.getBottom();
                    }
                }
            }
            // Example with a height of 2000: a smallest bottom of 2000 becomes 0 and passes -2000,
            // while a smallest bottom of 1500 passes -500.
            topPosition = topPosition != getMeasuredHeight() ? topPosition : 0;
            super.u1(0,  topPosition - getMeasuredHeight(), null, 0);
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            FlexboxLayoutManager linearLayoutManager = (FlexboxLayoutManager) layoutManager;
            ViewHolder holder = e0(linearLayoutManager.r2());
            if (holder == null) return;
            if (holder.itemView.getMeasuredHeight() > getMeasuredHeight()) {
                super.u1(0, -getMeasuredHeight() + pageEdgeOffset, null, 0);
            } else if (holder.itemView.getMeasuredHeight() == getMeasuredHeight()) {
                super.u1(0, -getMeasuredHeight(), null, 0);
            } else {
                super.u1(0, holder.itemView.getBottom() - getMeasuredHeight(), null, 0);
            }
        }
    }

    // Turns a finished drag (touch-down position minus touch-up position) into page jumps.
    public void handleFling(int velocityX, int velocityY) {
        // Both flags are reset on every call, so they only coordinate the two blocks below within
        // a single call.
        verticalPageReady = true;
        horizontalPageReady = true;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        // velocityY is the down position minus the up position, so a positive value means the
        // finger moved up. B() is checked before A(), so when both hold, only the B() branch runs.
        // Example with a threshold of 160 and a drag from (500, 900) to (100, 400): velocityY is
        // 500, which calls scrollPageDown and clears verticalPageReady when B() holds.
        if (velocityY > pageScrollThreshold) {
            if (verticalPageReady && layoutManager.B()) {
                verticalPageReady = false;
                scrollPageDown();
            } else if (horizontalPageReady && layoutManager.A()) {
                horizontalPageReady = false;
                scrollPageRight();
            }
        } else if (velocityY < -pageScrollThreshold) {
            if (verticalPageReady && layoutManager.B()) {
                verticalPageReady = false;
                scrollPageUp();
            } else if (horizontalPageReady && layoutManager.A()) {
                horizontalPageReady = false;
                scrollPageLeft();
            }
        }

        // Continuing the example, velocityX is 400 and verticalPageReady is now false, so
        // scrollPageRight runs if A() holds. A distance exactly equal to the threshold moves
        // nothing on either axis.
        if (velocityX > pageScrollThreshold) {
            if (verticalPageReady && layoutManager.B()) {
                scrollPageDown();
            } else if (horizontalPageReady && layoutManager.A()) {
                scrollPageRight();
            }
        } else if (velocityX < -pageScrollThreshold) {
            if (verticalPageReady && layoutManager.B()) {
                scrollPageUp();
            } else if (horizontalPageReady && layoutManager.A()) {
                scrollPageLeft();
            }
        }
    }

    // In e-ink mode, flinging is disabled.
    @Override
    public boolean h0(int velocityX, int velocityY) {
        if(!eInkMode) return super.h0(velocityX, velocityY);
        return false;
    }

    // In e-ink mode, normal scrolling is disabled; pages are moved through super.u1 only.
    @Override
    public boolean u1(int velocityX, int velocityY, MotionEvent e, int type) {
        if(!eInkMode) return super.u1(velocityX, velocityY, e, type);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(!eInkMode) return super.dispatchTouchEvent(ev);
        // Touch points are recorded only when the superclass reports that it handled the event.
        boolean r = super.dispatchTouchEvent(ev);
        if(r) {
            // Only ACTION_DOWN, ACTION_MOVE and ACTION_UP are handled; ACTION_CANCEL leaves the
            // recorded point in place.
            switch(ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Adding 0.5 before the int cast rounds non-negative coordinates to the
                    // nearest pixel, e.g. 10.6 becomes 11.
                    touchDownX = (int) (ev.getX() + 0.5f);
                    touchDownY = (int) (ev.getY() + 0.5f);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(touchDownX < 0 || touchDownY < 0) {
                        touchDownX = (int) (ev.getX() + 0.5f);
                        touchDownY = (int) (ev.getY() + 0.5f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Distances are down minus up, truncated toward zero by the cast. The -1 reset
                    // that follows marks that no touch-down is currently recorded.
                    handleFling((int) (touchDownX - ev.getX()), (int) (touchDownY - ev.getY()));
                    touchDownY = -1;
                    touchDownX = -1;
                    break;
            }
        }
        return r;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a height of 1930 gives 96, since 96.5 is truncated.
        pageEdgeOffset = (int) (h * 0.05f);
    }

    /**
     * The value is in pixels and is compared with drag distances in handleFling, replacing the
     * density-based default.
     */
    public void setPageScrollThreshold(float minFlingVelocity) {
        pageScrollThreshold = minFlingVelocity;
    }
}
