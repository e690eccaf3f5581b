/*
 * Binds the RecyclerView of a FilterPopupWindow by ID from a source view and clears it again on
 * unbind. The constructor must run first, and unbind works only once.
 */
package com.cyvivia.app.ui.homesearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class FilterPopupWindow_ViewBinding implements Unbinder {
  public FilterPopupWindow target;

  @UiThread
  public FilterPopupWindow_ViewBinding(FilterPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when list_extension is absent or is not a RecyclerView, so a
    // layout without it fails at bind time.
    target.listExtension = Utils.findRequiredViewAsType(source, R.id.list_extension, "field 'listExtension'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listExtension = null;
  }
}
