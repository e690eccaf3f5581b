/*
 * Horizontal left-to-right pager where a left turn steps to the previous item and a right turn to
 * the next. Each turn is skipped at the ends, so the index stays inside the adapter's range.
 */
package com.cyvivia.app.reader.image.comic.views.chap.page;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import unnamed.ReaderListener;

public class L2RPageViewer extends PageViewer {
    public L2RPageViewer(@NonNull Context context, ReaderListener controller) {
        super(context, ViewPager2.LAYOUT_DIRECTION_LTR, ViewPager2.ORIENTATION_HORIZONTAL, controller);
    }

    @Override
    public void turnPageLeft(boolean animate) {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, animate);
        }
    }

    @Override
    public void turnPageRight(boolean animate) {
        // A forward turn needs an item after the current one: with 5 items, a turn from index 3
        // reaches 4, and a turn at 4 does nothing.
        if (viewPager.getCurrentItem() < adapter.getItemCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, animate);
        }
    }
}
