/*
 * Resolves ListLayout's tvTitle and tvSummary from the tv_title and tv_summary IDs under a source
 * view, and fails when a view is missing or is not a TextView. unbind nulls the target reference
 * and both fields, and it throws IllegalStateException once they are already cleared.
 */
package com.cyvivia.app.widget.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ListLayout_ViewBinding implements Unbinder {
  public ListLayout target;

  @UiThread
  public ListLayout_ViewBinding(ListLayout target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSummary = null;
  }
}
