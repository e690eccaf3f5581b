package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.CurrentFragmentPagerAdapter;

/**
 * The reader's chapter pager: one page per chapter. Direction 0 pages sideways, direction 1 pages
 * up and down (the vertical scroll mode), done by turning the page transform and the touch axes.
 */
public class ReaderPager extends ViewPager {

    public int direction = 0;

    public ReaderPager(@NonNull Context context) {
        super(context);
    }

    public ReaderPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        if (direction == 1) {
            setPageTransformer(false, this::transformVertical);
            setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            setPageTransformer(false, null);
        }
    }

    /** Cancels the sideways slide and slides the page vertically instead. */
    private void transformVertical(@NonNull View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight());
    }

    /**
     * Sets the chapters and shows the start one without animation. The pager's own setAdapter and
     * setCurrentItem run, so a subclass that maps positions (RtlViewPager) maps them only once.
     */
    public void setAdapter(PagerAdapter adapter, int start) {
        super.setAdapter(adapter);
        if (start > 0 && start < adapter.getCount()) {
            super.setCurrentItem(start, false);
        }
    }

    /** The view of the chapter on screen, or null before the chapters are set. */
    @Nullable
    public View getCurrentView() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof CurrentFragmentPagerAdapter) {
            Fragment fragment = ((CurrentFragmentPagerAdapter) adapter).getCurrentFragment();
            if (fragment != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (direction != 1) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (direction != 1) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
