/*
 * Finds the delete-history button inside the bottom row's view and stores it on the holder, then
 * clears it on unbind, so the holder's field holds a view only between construction and unbind.
 */
package com.cyvivia.app.ui.home.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class HistoryAdapter$HistoryBottomViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.HistoryBottomViewHolder target;

  @UiThread
  public HistoryAdapter$HistoryBottomViewHolder_ViewBinding(HistoryAdapter.HistoryBottomViewHolder target,
      View source) {
    this.target = target;

    target.btDeleteHistory = Utils.findRequiredViewAsType(source, R.id.bt_delete_history, "field 'btDeleteHistory'", FlatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryBottomViewHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btDeleteHistory = null;
  }
}
