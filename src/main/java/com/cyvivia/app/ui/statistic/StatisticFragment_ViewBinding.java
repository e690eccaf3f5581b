/*
 * Connects a StatisticFragment to its layout. The constructor looks up the tab strip and the pager
 * and routes clicks on the back icon to onBack, and unbind undoes all of it so the fragment no
 * longer holds the views.
 */
package com.cyvivia.app.ui.statistic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

public class StatisticFragment_ViewBinding implements Unbinder {
    public StatisticFragment target;

    public View backView;

    @UiThread
    public StatisticFragment_ViewBinding(final StatisticFragment target, View source) {
        this.target = target;

        target.statisticTab = Utils.findRequiredViewAsType(source, R.id.tab_statistic, "field 'statisticTab'", TabLayout.class);
        target.statisticPager = Utils.findRequiredViewAsType(source, R.id.pager_statistic, "field 'statisticPager'", ViewPager.class);
        // Held in a field only so unbind can detach the listener; the debouncing listener ignores
        // further clicks until the main thread runs the re-enable it posts after each click.
        backView = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticFragment target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statisticTab = null;
        target.statisticPager = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
