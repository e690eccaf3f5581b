/*
 * Connects a ReportFieldContentViewHolder to its layout. The constructor finds the content_view
 * TextView inside the source view and stores it in the holder's contentView field. unbind clears
 * the field again and can run only once per binding.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ReportFieldContentViewHolder_ViewBinding implements Unbinder {
  public ReportFieldContentViewHolder target;

  @UiThread
  public ReportFieldContentViewHolder_ViewBinding(ReportFieldContentViewHolder target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFieldContentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder's field is cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
