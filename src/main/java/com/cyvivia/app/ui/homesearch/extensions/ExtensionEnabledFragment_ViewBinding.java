/*
 * Connects an ExtensionEnabledFragment to its inflated view. The constructor finds the required
 * list view and the back view, stores the list in the fragment's field and sends debounced clicks
 * on the back view to onBack. unbind undoes this and may run only once.
 */
package com.cyvivia.app.ui.homesearch.extensions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ExtensionEnabledFragment_ViewBinding implements Unbinder {
  public ExtensionEnabledFragment target;

  public View backView;

  @UiThread
  public ExtensionEnabledFragment_ViewBinding(final ExtensionEnabledFragment target, View source) {
    this.target = target;

    View view;
    target.extensionList = Utils.findRequiredViewAsType(source, R.id.extension_list, "field 'extensionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionEnabledFragment target = this.target;
    // The stored target works as the bound flag: the first unbind sets it to null, so any later
    // call throws here before touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extensionList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
