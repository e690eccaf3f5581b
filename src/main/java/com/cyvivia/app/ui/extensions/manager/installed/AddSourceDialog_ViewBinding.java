/*
 * Wires AddSourceDialog's text field: the constructor looks up ed_source as a FontEditText, and
 * unbind clears it, throwing if the bindings were already cleared.
 */
package com.cyvivia.app.ui.extensions.manager.installed;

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

    // Throws when ed_source is missing or is not a FontEditText.
    target.edSource = Utils.findRequiredViewAsType(source, R.id.ed_source, "field 'edSource'", FontEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSourceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSource = null;
  }
}
