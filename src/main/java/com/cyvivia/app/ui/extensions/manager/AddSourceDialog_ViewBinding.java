/*
 * Connects an AddSourceDialog's edSource field to the ed_source view inside a given root view, and
 * clears that field again on unbind.
 */
package com.cyvivia.app.ui.extensions.manager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;

public class AddSourceDialog_ViewBinding implements Unbinder {
  public AddSourceDialog target;

  @UiThread
  public AddSourceDialog_ViewBinding(AddSourceDialog target, View source) {
    this.target = target;

    // Throws when the root holds no ed_source view, so a layout mismatch fails at bind time rather
    // than at first use.
    target.edSource = Utils.findRequiredViewAsType(source, R.id.ed_source, "field 'edSource'", FontEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSourceDialog target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSource = null;
  }
}
