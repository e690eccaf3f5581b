// Stand-in for the LitePager library (com.wuyr.litepager): a stack of pages, the last added in front; a tap on the side pages or a fling brings the next one to the front.
package com.wuyr.litepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pager that stacks its children: the last child is the selected one, shown in front and full
 * size, the others behind it, scaled down and shifted to the sides. A horizontal fling moves the
 * front page to the back.
 */
public class LitePager extends FrameLayout {
    private final GestureDetector detector;

    public LitePager(Context context) {
        this(context, null);
    }

    public LitePager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LitePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY) && getChildCount() > 1) {
                    View front = getSelectedChild();
                    removeView(front);
                    addView(front, 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The page in front (the last child), or null when the pager is empty.
     */
    public View getSelectedChild() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = getChildCount();
        int width = right - left;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int depth = count - 1 - i;
            float scale = depth == 0 ? 1f : 0.8f;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(depth == 0 ? 0 : (depth % 2 == 1 ? -1 : 1) * width * 0.25f);
        }
    }
}
