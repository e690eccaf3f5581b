/*
 * Horizontal right-to-left pager, so turns are mirrored against index order. A right turn goes to
 * the previous item and a left turn to the next, both skipped at the ends of the adapter's range.
 */
package com.cyvivia.app.reader.image.comic.views.chap.page;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import unnamed.ReaderListener;

public class R2LPageViewer extends PageViewer {
    public R2LPageViewer(@NonNull Context context, ReaderListener controller) {
        super(context, ViewPager2.LAYOUT_DIRECTION_RTL, ViewPager2.ORIENTATION_HORIZONTAL, controller);
    }

    @Override
    public void turnPageRight(boolean animate) {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, animate);
        }
    }


    /**
     * In a right-to-left layout the next item lies on the left side of the screen, so left is
     * forward.
     */
    @Override
    public void turnPageLeft(boolean animate) {
        if (viewPager.getCurrentItem() < adapter.getItemCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, animate);
        }
    }
}
