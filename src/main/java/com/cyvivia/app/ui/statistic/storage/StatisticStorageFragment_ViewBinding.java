/*
 * Attaches the fragment's StateRecyclerView field to the view with id statistic_list and throws at
 * construction if that view is missing or of another type. unbind nulls the field again, and
 * unbinding twice throws.
 */
package com.cyvivia.app.ui.statistic.storage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class StatisticStorageFragment_ViewBinding implements Unbinder {
  public StatisticStorageFragment target;

  @UiThread
  public StatisticStorageFragment_ViewBinding(StatisticStorageFragment target, View source) {
    this.target = target;

    target.statisticList = Utils.findRequiredViewAsType(source, R.id.statistic_list, "field 'statisticList'", StateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticStorageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisticList = null;
  }
}
