/*
 * Looks up the single text view of a CacheViewHolder from its layout and throws if it is absent or
 * not a TextView. unbind clears that field again, and a second unbind throws because the target is
 * already null.
 */
package com.cyvivia.app.ui.statistic.storage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class StatisticStorageAdapter$CacheViewHolder_ViewBinding implements Unbinder {
  public StatisticStorageAdapter.CacheViewHolder target;

  @UiThread
  public StatisticStorageAdapter$CacheViewHolder_ViewBinding(StatisticStorageAdapter.CacheViewHolder target,
      View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticStorageAdapter.CacheViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
  }
}
