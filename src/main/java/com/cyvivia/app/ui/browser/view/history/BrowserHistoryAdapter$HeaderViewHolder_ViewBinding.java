/*
 * Assigns the header row's title view on its view holder by resource id and nulls it on unbind.
 * The layout must contain a TextView with id tv_title, or the constructor throws with the field's
 * name. Unbinding twice throws because target is cleared first.
 */
package com.cyvivia.app.ui.browser.view.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BrowserHistoryAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public BrowserHistoryAdapter.HeaderViewHolder target;

  @UiThread
  public BrowserHistoryAdapter$HeaderViewHolder_ViewBinding(BrowserHistoryAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserHistoryAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
