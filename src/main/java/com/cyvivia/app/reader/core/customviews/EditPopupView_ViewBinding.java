/*
 * ButterKnife binding for EditPopupView. The constructor finds the title, summary and arrow views
 * by id in source and stores them in the target's fields; findRequiredViewAsType fails if a view
 * is missing or has the wrong type. unbind clears those fields and drops the target reference.
 */
package com.cyvivia.app.reader.core.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class EditPopupView_ViewBinding implements Unbinder {
  public EditPopupView target;

  @UiThread
  public EditPopupView_ViewBinding(EditPopupView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPopupView target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSummary = null;
    target.ivNext = null;
  }
}
