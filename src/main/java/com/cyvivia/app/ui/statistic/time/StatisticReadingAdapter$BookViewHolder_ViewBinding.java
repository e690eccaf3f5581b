/*
 * Copies the six views of a book statistics row into a BookViewHolder and clears them again. The
 * constructor looks up each view by id in the row's root view with ButterKnife's Utils, which
 * fails with a message naming the field when a view is missing or has another type. unbind then
 * drops the holder and nulls every field.
 */
package com.cyvivia.app.ui.statistic.time;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.cyvivia.app.R;

public class StatisticReadingAdapter$BookViewHolder_ViewBinding implements Unbinder {
    public StatisticReadingAdapter.BookViewHolder target;

    @UiThread
    public StatisticReadingAdapter$BookViewHolder_ViewBinding(
            StatisticReadingAdapter.BookViewHolder target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressIndicator'", LinearProgressIndicator.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
        target.tvTtsTime = Utils.findRequiredViewAsType(source, R.id.tv_tts_time, "field 'tvTtsTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticReadingAdapter.BookViewHolder target = this.target;
        // A second unbind call finds no holder left and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is cleared before its fields, so the check above sees the cleared
        // state on any later call.
        this.target = null;

        target.ivCover = null;
        target.tvName = null;
        target.progressIndicator = null;
        target.tvPercent = null;
        target.tvReadTime = null;
        target.tvTtsTime = null;
    }
}
