/*
 * Binds the statistics fragment's StateRecyclerView from the fragment view by id and nulls it on
 * unbind. The lookup fails with a message naming statisticList if the id is missing or the view is
 * not a StateRecyclerView.
 */
package com.cyvivia.app.ui.statistic.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class StatisticReadingFragment_ViewBinding implements Unbinder {
    public StatisticReadingFragment target;

    @UiThread
    public StatisticReadingFragment_ViewBinding(StatisticReadingFragment target, View source) {
        this.target = target;

        target.statisticList = Utils.findRequiredViewAsType(source, R.id.statistic_list, "field 'statisticList'", StateRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticReadingFragment target = this.target;
        // Throws on a second unbind, since the first one cleared the fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statisticList = null;
    }
}
