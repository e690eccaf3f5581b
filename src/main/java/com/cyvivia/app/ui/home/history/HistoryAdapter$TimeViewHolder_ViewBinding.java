/*
 * Finds the time header's text view in the header row and assigns it to the holder, and unbind
 * clears it; unbinding twice throws because target is nulled on the first call.
 */
package com.cyvivia.app.ui.home.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class HistoryAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.TimeViewHolder target;

  @UiThread
  public HistoryAdapter$TimeViewHolder_ViewBinding(HistoryAdapter.TimeViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.TimeViewHolder target = this.target;
    // The check relies on target being nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
