/*
 * Looks up the five views of a history row (cover image, name, last chapter, source and time) by
 * id, assigns them to the HistoryViewHolder's fields, and clears them again on unbind.
 */
package com.cyvivia.app.ui.home.shelf.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ShelfListAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  public ShelfListAdapter.HistoryViewHolder target;

  @UiThread
  public ShelfListAdapter$HistoryViewHolder_ViewBinding(ShelfListAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if its id is absent from the row layout or names a view of a different
    // type.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLastRead = Utils.findRequiredViewAsType(source, R.id.tv_last_read, "field 'tvLastRead'", TextView.class);
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web_source, "field 'tvWeb'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must call this one. Setting target to
   * null first makes a repeated unbind throw before it touches any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShelfListAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvLastRead = null;
    target.tvWeb = null;
    target.tvTime = null;
  }
}
