/*
 * Hosts a horizontal page-turn animation and supplies it with touches, frames and drawing.
 * handleTouch filters raw motion events, forwarding drags to the current PageAnimation and holding
 * back short taps that land in tap zone 1. computeScroll, onDraw and onMeasure pass frame ticks,
 * the canvas and the measured size to that same animation. The animation calls back through the
 * PageAnimation.Listener methods, which read page state and bitmaps from, and report turns to, the
 * ReadEventListener given to setReadView. setReadView and setPageAnimation must both run before
 * touches or callbacks arrive: most methods dereference readView, and touch handling does nothing
 * while pageAnimation is null.
 */
package com.cyvivia.app.reader.core.tranforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import unnamed.CoverAnimation;
import unnamed.CurlAnimation;
import unnamed.PageAnimation;
import unnamed.ReadEventListener;
import unnamed.SlideAnimation;
import unnamed.TouchZones;

public class HorizontalPageView extends View implements PageAnimation.Listener {
    public PageAnimation pageAnimation;
    /**
     * Zone layout selector handed to TouchZones.getZone together with the view size; set through
     * setTouchType.
     */
    public int touchType;
    /**
     * X of the current ACTION_DOWN; reset to 0 after each ACTION_UP that reaches the end of its
     * case.
     */
    public int downX = 0;
    /**
     * lastX and lastY hold the latest ACTION_MOVE position; both being 0 means no move has been
     * seen since the down.
     */
    public int lastX = 0;
    public int lastY = 0;
    /**
     * Horizontal travel in pixels under which a gesture counts as a tap; stays 0 until
     * setPageAnimation reads the system value.
     */
    public int touchSlop = 0;
    public boolean touchEnabled = true;

    public Bitmap currentBitmap;
    public ReadEventListener readView;

    public HorizontalPageView(Context context) {
        super(context);
    }

    public HorizontalPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTurnCanceled() {
        readView.nextPage(false);
    }

    @Override
    public void onTurnPage(PageAnimation.Direction direction) {
        if (direction == PageAnimation.Direction.PRE) {
            readView.nextPage(false);
        } else if (direction == PageAnimation.Direction.NEXT) {
            readView.previousPage(false);
        }
    }

    @Override
    public void onTurnEnded() {
        readView.previousPage(false);
    }

    @Override
    public void computeScroll() {
        // Advances the animation's scroll on each frame before the default handling runs.
        if (pageAnimation != null) {
            pageAnimation.continueScroll();
        }
        super.computeScroll();
    }


    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTapZone(MotionEvent event) {
        return TouchZones.getZone(event, getWidth(), getHeight(), touchType) == 1;
    }

    public final void refreshBitmap() {
        // Retaken on every ACTION_DOWN, so the animation starts from the page as it looks when the
        // finger lands.
        currentBitmap = readView.getCurrentBitmap();
    }

    public void handleTouch(MotionEvent event) {
        if (pageAnimation == null || !touchEnabled) {
            return;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the no-move marker so ACTION_UP can tell whether any move happened in
                // this gesture.
                lastX = 0;
                lastY = 0;
                downX = x;
                refreshBitmap();
                pageAnimation.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = x;
                lastY = y;
                // A move within the slop that stays inside the tap zone is held back, so a tap
                // there does not start a turn; e.g. with slop 8 and downX 100, a move to x 106 is
                // held and a move to x 109 is forwarded.
                if (Math.abs(x - downX) > touchSlop || !isTapZone(event)) {
                    pageAnimation.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!touchEnabled) {
                    return;
                }

                // Counts as a click when no move arrived or the final travel is under the slop; a
                // click in tap zone 1 returns here and its up never reaches the animation. A last
                // move at exactly (0,0) also reads as no move.
                if ((lastX == 0 && lastY == 0) ||
                        Math.abs(lastX - downX) < touchSlop) { // Click
                    if (isTapZone(event)) {
                        downX = 0;
                        return;
                    }
                }
                pageAnimation.onTouchEvent(event);
                downX = 0;
                break;
            // Cancel and any other actions pass straight through to the animation.
            default:
                pageAnimation.onTouchEvent(event);
                break;
        }
    }

    @Override
    public Bitmap getCurrentBitmap() {
        // Fetched lazily on first use, then reused until the next ACTION_DOWN refreshes it.
        if (currentBitmap == null) {
            currentBitmap = readView.getCurrentBitmap();
        }
        return currentBitmap;
    }

    @Override
    public boolean hasNext() {
        return readView.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return readView.hasPreviousPage();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pageAnimation == null) {
            return;
        }

        pageAnimation.drawPage(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the animation sized to the view, which also corrects an animation built by
        // setPageAnimation before measurement, when the measured sizes are still 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pageAnimation != null) {
            pageAnimation.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * 0 picks a cover, 1 a slide and 2 a curl animation, each built with the current measured size
     * and with this view passed as both of its last two arguments; any other value keeps the
     * previous animation.
     */
    public void setPageAnimation(int animation) {
        switch (animation) {
            case 0:
                pageAnimation = new CoverAnimation(getMeasuredWidth(), getMeasuredHeight(), this, this);
                break;
            case 1:
                pageAnimation = new SlideAnimation(getMeasuredWidth(), getMeasuredHeight(), this, this);
                break;
            case 2:
                pageAnimation = new CurlAnimation(getMeasuredWidth(), getMeasuredHeight(), this, this);
                break;
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setReadView(ReadEventListener readView) {
        this.readView = readView;
    }

    public void setTouchType(int touchType) {
        this.touchType = touchType;
    }
}
