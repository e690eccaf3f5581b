/*
 * Binds LockupFragment's list field and two click handlers to a given view, and undoes both in
 * unbind, which throws if it is called a second time.
 */
package com.cyvivia.app.reader.chinese.views.lockup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class LockupFragment_ViewBinding implements Unbinder {
  public LockupFragment target;

  /**
   * Back and add are bound only as click targets, not as fragment fields, so these references are
   * the only way unbind can reach them.
   */
  public View backView;

  public View addView;

  @UiThread
  public LockupFragment_ViewBinding(final LockupFragment target, View source) {
    this.target = target;

    View view;
    target.listLockup = Utils.findRequiredViewAsType(source, R.id.list_lockup, "field 'listLockup'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddLookup'");
    addView = view;
    // The debouncing listener collapses a quick double tap into one call, so one double tap does
    // not open two add dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLookup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLockup = null;

    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
