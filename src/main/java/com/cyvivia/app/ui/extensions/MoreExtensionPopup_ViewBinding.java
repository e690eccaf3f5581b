/*
 * Connects MoreExtensionPopup's checkbox field and its three row click handlers to views in the
 * popup layout, and unbind reverses this. A required id missing from the layout fails the lookup
 * with the given description. Each click goes through DebouncingOnClickListener, so quick repeated
 * taps trigger the action once. The clickable row views are kept in fields so their listeners can
 * be removed later.
 */
package com.cyvivia.app.ui.extensions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SmoothCheckBox;

public class MoreExtensionPopup_ViewBinding implements Unbinder {
  public MoreExtensionPopup target;

  public View viewAddPlugin;

  public View viewExtensionManager;

  public View viewAutoUpdate;

  @UiThread
  public MoreExtensionPopup_ViewBinding(final MoreExtensionPopup target, View source) {
    this.target = target;

    View view;
    // Looked up here so that the popup constructor can read and set the checkbox right after
    // binding.
    target.cbAutoUpdate = Utils.findRequiredViewAsType(source, R.id.cb_auto_update, "field 'cbAutoUpdate'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_add_plugin, "method 'onAddExtension'");
    viewAddPlugin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddExtension();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_extension_manager, "method 'onExtensionManager'");
    viewExtensionManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExtensionManager();
      }
    });
    // Only the row gets a click listener. The checkbox's own changes are handled by the listener
    // set in the popup constructor.
    view = Utils.findRequiredView(source, R.id.ll_auto_update, "method 'changeAutoUpdate'");
    viewAutoUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeAutoUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreExtensionPopup target = this.target;
    // Unbinding twice throws. The target reference is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAutoUpdate = null;

    viewAddPlugin.setOnClickListener(null);
    viewAddPlugin = null;
    viewExtensionManager.setOnClickListener(null);
    viewExtensionManager = null;
    viewAutoUpdate.setOnClickListener(null);
    viewAutoUpdate = null;
  }
}
