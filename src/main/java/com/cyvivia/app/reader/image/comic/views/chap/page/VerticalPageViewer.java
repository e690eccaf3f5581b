/*
 * Vertical pager where left and right turns step to the previous and next item within the
 * adapter's range. It supplies a VerticalPageAdapter for its pages.
 */
package com.cyvivia.app.reader.image.comic.views.chap.page;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import unnamed.ReaderListener;
import unnamed.VerticalPageAdapter;

public class VerticalPageViewer extends PageViewer {
    public VerticalPageViewer(@NonNull Context context, ReaderListener controller) {
        super(context, ViewPager2.LAYOUT_DIRECTION_LTR, ViewPager2.ORIENTATION_VERTICAL, controller);
    }

    @Override
    public void turnPageLeft(boolean smoothScroll) {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, smoothScroll);
        }
    }

    @Override
    public void turnPageRight(boolean smoothScroll) {
        if (viewPager.getCurrentItem() < adapter.getItemCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, smoothScroll);
        }
    }

    /**
     * Runs from the base constructor before this subclass's construction finishes, so it must not
     * read fields of this class. The direction it receives is always LTR here.
     */
    @Override
    public PageAdapter createAdapter(int layoutDirection) {
        return new VerticalPageAdapter(layoutDirection);
    }
}
