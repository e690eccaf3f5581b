/*
 * Adds a draggable fast-scroll thumb over a RecyclerView. As children are added, the layout picks
 * up the RecyclerView (directly or from a StateRecyclerView) and an ImageView to use as the thumb.
 * dispatchTouchEvent sees touches before the children do: a press on the visible thumb starts a
 * drag, the thumb follows the finger, and its vertical position is mapped to an adapter position
 * to scroll to. On release the thumb snaps to the nearer side edge. When no drag is running, a
 * scroll listener moves the thumb with the list, fades it in while scrolling and fades it out
 * after the list goes idle. An ImageView child must be added before touches arrive, since thumb is
 * used unchecked.
 */
package com.cyvivia.app.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import unnamed.DisplayUtils;

public class FastScrollFrameLayout extends FrameLayout {

    public RecyclerView recyclerView;
    public ImageView thumb;
    /**
     * True from a press on the thumb until UP or CANCEL. While it is set, scroll callbacks leave
     * the thumb alone.
     */
    public boolean dragging = false;

    /**
     * Gap kept between the thumb and every edge of this layout, in pixels.
     */
    public final int edgeMargin = DisplayUtils.dpToPx(12);
    // 0 = shown, 1 = fade-out scheduled, 2 = fading out, 3 = hidden
    public int state = 3;

    /**
     * Kept so that a later fade can cancel it mid-run.
     */
    public ObjectAnimator fadeInAnimator;
    /**
     * Delayed fade-out. It is set to null once it has hidden the thumb, or when a press or a new
     * fadeOut cancels it.
     */
    public ObjectAnimator fadeOutAnimator;

    public FastScrollFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FastScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every ViewGroup addView overload, including the one used by layout inflation, ends here, so
     * children are caught however they are added. The RecyclerView check comes first. Each
     * matching child adds a new scroll listener, and if several ImageViews are added, the last one
     * becomes the thumb.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        if (child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            attachScrollListener();
        } else if (child instanceof StateRecyclerView) {
            recyclerView = ((StateRecyclerView) child).getRecyclerView();
            attachScrollListener();
        }
        if (child instanceof ImageView) {
            thumb = (ImageView) child;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Hit test in this layout's coordinates, which match the thumb's x and y because
                // it is a direct child. Edges are exclusive, and an invisible thumb cannot be
                // grabbed.
                if (ev.getX() > thumb.getX() && ev.getX() < thumb.getX() + thumb.getWidth()
                        && ev.getY() > thumb.getY() && ev.getY() < thumb.getY() + thumb.getHeight()
                        && thumb.getVisibility() == View.VISIBLE) {
                    // A press cancels any pending or running fade-out. Listeners are removed first
                    // so the end callback cannot hide the thumb under the finger.
                    if (fadeOutAnimator != null) {
                        fadeOutAnimator.removeAllListeners();
                        fadeOutAnimator.cancel();
                        fadeOutAnimator = null;
                    }
                    dragging = true;
                    state = 0;
                    moveThumb(ev);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    moveThumb(ev);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    snapThumb();
                    fadeOut();
                }
                dragging = false;
                break;
            }
        }
        // Events always go on to super, so the children still receive them. The thumb view itself
        // consumes its own touches.
        return super.dispatchTouchEvent(ev);
    }

    public final void fadeOut() {
        // Only a shown thumb (state 0) schedules a fade-out, so a second call while one is pending
        // does not push the 3 s delay back.
        if (state == 1 || state == 2 || state == 3) return;
        state = 0;
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            // Listeners are removed before cancel because cancel still calls onAnimationEnd, whose
            // state and visibility changes must not run here.
            fadeInAnimator.removeAllListeners();
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.removeAllListeners();
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }

        // Set to 1 before start, so the start callback finds it and moves the state on to 2.
        state = 1;
        thumb.setVisibility(View.VISIBLE);
        // Forced fully opaque in case a fade-in was cut short, so the fade-out always runs from 1
        // to 0.
        thumb.setAlpha(1f);
        fadeOutAnimator = ObjectAnimator.ofFloat(thumb, "alpha", 0f);
        fadeOutAnimator.setStartDelay(3000);
        fadeOutAnimator.setDuration(200);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                super.onAnimationStart(animation);
                // These guards keep a fadeIn that ran in between, setting state 0, from being
                // overridden. The thumb is hidden only if the state went 1 to 2 to 3 without
                // interruption.
                if (state == 1) {
                    state = 2;
                }
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                if (state == 2) {
                    state = 3;
                    thumb.setVisibility(View.INVISIBLE);
                    fadeOutAnimator = null;
                }
            }
        });
        fadeOutAnimator.start();
    }

    public final void fadeIn() {
        if (state == 0) return;
        // While the fade-out is still waiting out its delay the thumb is fully opaque, so
        // cancelling it and marking state 0 is enough.
        if (state == 1) {
            state = 0;
            if (fadeOutAnimator != null) {
                fadeOutAnimator.removeAllListeners();
                fadeOutAnimator.cancel();
            }
            return;
        }
        state = 0;
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.removeAllListeners();
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.removeAllListeners();
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }

        // From fading or hidden (state 2 or 3), the fade always restarts at alpha 0 and reaches 1
        // over 200 ms.
        thumb.setVisibility(View.VISIBLE);
        thumb.setAlpha(0f);
        fadeInAnimator = ObjectAnimator.ofFloat(thumb, "alpha", 1f);
        fadeInAnimator.setDuration(200);
        fadeInAnimator.start();
    }

    public final void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // During a drag, moveThumb's smooth scroll would otherwise trigger fades. UP and
                // CANCEL handle fading instead.
                if (dragging) {
                    return;
                }

                // Idle schedules the delayed fade-out; dragging or settling shows the thumb.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fadeOut();
                } else {
                    fadeIn();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The drag owns the thumb position, so scroll-driven placement waits until it
                // ends.
                if (!dragging) {
                    updateThumbPosition();
                }
            }
        });
    }

    public final void moveThumb(MotionEvent event) {
        // Centres the thumb on the finger, then clamps both axes inside the margins.
        float dx = event.getX() - thumb.getWidth() / 2f;
        float dy = event.getY() - thumb.getHeight() / 2f;
        if (dx < edgeMargin) dx = edgeMargin;
        if (dx > getWidth() - edgeMargin - thumb.getWidth()) dx = getWidth() - edgeMargin - thumb.getWidth();
        if (dy < edgeMargin) dy = edgeMargin;
        if (dy > getHeight() - edgeMargin - thumb.getHeight()) dy = getHeight() - edgeMargin - thumb.getHeight();
        thumb.setX(dx);
        thumb.setY(dy);

        // Maps the clamped top to 0..1 over the free track. With height 1000, thumb height 100 and
        // margin 30, dy ranges 30..870 and the track is 840. A finger at y 200 gives dy 150 and a
        // ratio of 120/840, about 0.143.
        float ratio = (dy - edgeMargin) / (getHeight() - thumb.getHeight() - edgeMargin * 2f);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                // With an empty adapter the thumb still moves, but nothing scrolls.
                if (itemCount <= 0) return;
                // The cast truncates toward the first item: with 101 items that ratio gives
                // position 14. A reversed LinearLayoutManager lists from the bottom, so the
                // position is mirrored to 100 - 14 = 86.
                int targetPosition = (int) (ratio * (itemCount - 1));
                int reversePosition = targetPosition;
                var layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) layoutManager).getReverseLayout()) {
                        reversePosition = itemCount - 1 - targetPosition;
                    }
                }
                recyclerView.smoothScrollToPosition(reversePosition);
            }
        }
    }

    public final void snapThumb() {
        // Compares the thumb's centre with the layout's centre and slides to the nearer side, one
        // margin from the edge, over 300 ms.
        if (thumb.getX() + thumb.getWidth() / 2f > getWidth() / 2f) {
            thumb.animate()
                    .x(getWidth() - thumb.getWidth() - edgeMargin)
                    .setDuration(300)
                    .start();
        } else {
            thumb.animate()
                    .x(edgeMargin)
                    .setDuration(300)
                    .start();
        }
    }

    public final void updateThumbPosition() {
        float scrollOffset = recyclerView.computeVerticalScrollOffset();
        // The range minus this layout's height is taken as the largest offset. With range 5000,
        // height 1000 and offset 2000 the ratio is 0.5. With thumb height 100 and margin 30 the
        // track is 900, so offset becomes 0.5 * 840 + 30 = 450.
        float scrollRange = recyclerView.computeVerticalScrollRange() - getHeight();
        float ratio = scrollOffset / scrollRange;
        int thumbHeight = thumb.getHeight();
        int trackHeight = getHeight() - thumbHeight;

        int offset = (int) (ratio * (trackHeight - edgeMargin * 2)) + edgeMargin;

        var maxY = getHeight() - thumb.getHeight() - edgeMargin;
        var minY = edgeMargin;
        // When the content is no taller than the layout, scrollRange is zero or negative, so the
        // ratio is NaN, infinite or not positive. The cast and this lower clamp then leave the
        // thumb at the top margin. An infinite ratio casts to Integer.MAX_VALUE, and adding the
        // margin wraps it negative.
        var calculatedY = Math.max(minY, offset);
        calculatedY = Math.min(maxY, calculatedY);

        var cX = thumb.getX();
        // Keeps x inside the side margins even if the width has changed since it was last set.
        cX = Math.max(edgeMargin, cX);
        cX = Math.min(getWidth() - thumb.getWidth() - edgeMargin, cX);

        thumb.setY(calculatedY);
        thumb.setX(cX);
    }
}
