/*
 * Wires LockupFragment's list field and its two click handlers to views under the given root, and
 * undoes all of it in unbind, which may run only once.
 */
package com.cyvivia.app.reader.text.chinese.views.lockup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockupFragment_ViewBinding implements Unbinder {
  public LockupFragment target;

  public View backButton;

  public View addButton;

  @UiThread
  public LockupFragment_ViewBinding(final LockupFragment target, View source) {
    this.target = target;

    View view;
    target.listLockup = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.list_lockup, "field 'listLockup'", RecyclerView.class);
    // iv_left and btn_add are looked up only to attach listeners. The views are kept in backButton
    // and addButton so unbind can detach those listeners later.
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.iv_left, "method 'onBack'");
    backButton = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap calls onBack once. The add button uses the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.btn_add, "method 'onAddLookup'");
    addButton = view;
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

    // Clearing the listeners releases the anonymous classes that hold a reference to target.
    backButton.setOnClickListener(null);
    backButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
