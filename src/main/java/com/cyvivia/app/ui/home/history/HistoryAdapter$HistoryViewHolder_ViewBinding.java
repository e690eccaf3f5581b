/*
 * Copies the five views of one history row, found by id in the row's view, into the matching
 * holder fields, and unbind nulls all five again so the holder stops referencing that view tree.
 */
package com.cyvivia.app.ui.home.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryAdapter$HistoryViewHolder_ViewBinding(HistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view is not of the requested
    // class, so a layout change surfaces when this binding is built rather than when a field is
    // later used.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLastRead = Utils.findRequiredViewAsType(source, R.id.tv_last_read, "field 'tvLastRead'", TextView.class);
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web_source, "field 'tvWeb'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvLastRead = null;
    target.tvWeb = null;
    target.tvTime = null;
  }
}
