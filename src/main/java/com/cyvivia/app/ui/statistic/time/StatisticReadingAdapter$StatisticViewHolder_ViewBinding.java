/*
 * Binds the single total-time TextView of the summary row into a StatisticViewHolder and nulls it
 * on unbind. It uses the same required-view lookup, which reports the field name when the id is
 * absent or of the wrong type.
 */
package com.cyvivia.app.ui.statistic.time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class StatisticReadingAdapter$StatisticViewHolder_ViewBinding implements Unbinder {
    public StatisticReadingAdapter.StatisticViewHolder target;

    @UiThread
    public StatisticReadingAdapter$StatisticViewHolder_ViewBinding(
            StatisticReadingAdapter.StatisticViewHolder target, View source) {
        this.target = target;

        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticReadingAdapter.StatisticViewHolder target = this.target;
        // Releasing twice throws, because the first call already nulled the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalTime = null;
    }
}
