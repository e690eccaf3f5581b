/*
 * Assigns the time header row's tv_time TextView to TimeViewHolder.tvTime and sets it back to null
 * on unbind.
 */
package com.cyvivia.app.ui.home.shelf.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ShelfListAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  public ShelfListAdapter.TimeViewHolder target;

  @UiThread
  public ShelfListAdapter$TimeViewHolder_ViewBinding(ShelfListAdapter.TimeViewHolder target,
      View source) {
    this.target = target;

    // Fails if the row has no tv_time view or if that view is not a TextView.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfListAdapter.TimeViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
