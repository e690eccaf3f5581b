/*
 * Places an edge-swipe layer over an activity's decor view that drags a SlideBackView indicator
 * and triggers back navigation. A touch-down at or left of edgeThreshold, in raw screen x, is
 * taken from child views; onTouchEvent then starts a drag only if the touch is also more than
 * 100dp below the screen top. Moves update the indicator's offset and vertical position from
 * startX and dragOffset, and release calls handleBack when the rightward drag reached twice the
 * indicator's width. The dragging flag carries the gesture between events and decides whether
 * events are consumed.
 */
package com.renrinix.slideback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import unnamed.OnSlideBackListener;
import unnamed.SlideBackView;
import unnamed.SlideConfig;
import unnamed.SlideUtils;

@SuppressLint({})
public class SlideControlLayout extends FrameLayout {
    public boolean slideEnabled = true;
    public boolean dragging = false;
    public final SlideBackView contentLayout;
    public int edgeThreshold;
    public final OnSlideBackListener backListener;
    public float startX;
    public float dragOffset;

    public SlideControlLayout(
            @NonNull final Context context,
            int edgeThreshold,
            final SlideConfig configuration,
            final OnSlideBackListener backListener) {
        super(context);
        this.edgeThreshold = edgeThreshold;
        this.backListener = backListener;

        contentLayout = new SlideBackView(context, configuration);
        addView(contentLayout);
    }

    /**
     * @return this
     */
    public SlideControlLayout attachToActivity(@NonNull Activity activity) {
        // Detaching from any current parent first lets the same layout move to another activity,
        // since addView throws for a child that already has a parent.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);

        final ViewGroup vContent = (ViewGroup) activity.getWindow().getDecorView();
        vContent.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return this;
    }

    public final void handleBack() {
        // Without a listener the back press goes to the activity found from this view's context.
        if (backListener == null) {
            SlideUtils.getActivity(getContext()).onBackPressed();
        } else {
            backListener.onSlideBack();
        }
    }

    public final void updateScroll(@NonNull final SlideBackView slideContent, final int y) {
        // With follow-touch on, the layout scrolls so the indicator's vertical centre sits at y;
        // for height 200 and y 500 that is scrollTo(0, -400). Otherwise it stays unscrolled.
        if (!slideContent.getConfig().isFollowTouch()) {
            this.scrollTo(0, 0);
        } else {
            this.scrollTo(0, -(y - slideContent.getHeight() / 2));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled) return false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float currentX = ev.getRawX();
                // Returning true takes the gesture from children, so the rest of it arrives at
                // onTouchEvent.
                if (currentX <= edgeThreshold) return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnabled) return super.onTouchEvent(event);

        float currentX = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只在顶部 100dp 以下且靠近边缘时开始
                if (!(event.getRawY() > SlideUtils.dp2px(getContext(), 100)) || !(currentX <= edgeThreshold))
                    break;
                // startX anchors every later dragOffset, and the indicator offset is reset so each
                // drag starts from zero.
                startX = currentX;
                dragging = true; // 开始移动
                contentLayout.setSlideOffset(0, false);
                updateScroll(contentLayout, (int) event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // 最高拉动 2 倍
                    dragOffset = currentX - startX;
                    // For width 300, a 240px drag gives offset 120; past 600px the offset is
                    // pinned at 300. Math.abs lets a leftward drag move the indicator too.
                    if (Math.abs(dragOffset) <= 1f * contentLayout.getWidth() * 2) {
                        contentLayout.setSlideOffset(Math.abs(dragOffset) / 2, false);
                    } else {
                        contentLayout.setSlideOffset(contentLayout.getWidth(), false);
                    }
                    updateScroll(contentLayout, (int) event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Only a rightward drag of at least twice the width goes back, since a leftward
                // one leaves dragOffset negative; otherwise the offset returns to zero, passing
                // true as the second argument only if a drag was under way.
                if (dragging && dragOffset >= 1f * contentLayout.getWidth() * 2) {
                    handleBack();
                    contentLayout.setSlideOffset(0, false);
                } else {
                    contentLayout.setSlideOffset(0, dragging);
                }
                dragOffset = 0;
                dragging = false; // 结束移动
                break;
        }
        // While dragging every event is consumed; otherwise FrameLayout's own handling decides the
        // result.
        if (dragging) return true;
        else if (!super.onTouchEvent(event)) return false;
        return true;
    }
}
