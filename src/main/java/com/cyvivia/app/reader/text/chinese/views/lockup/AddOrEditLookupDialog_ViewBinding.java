/*
 * Fills the dialog's two EditText fields from the given root view and clears them again in unbind,
 * which may run only once.
 */
package com.cyvivia.app.reader.text.chinese.views.lockup;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddOrEditLookupDialog_ViewBinding implements Unbinder {
  public AddOrEditLookupDialog target;

  @UiThread
  public AddOrEditLookupDialog_ViewBinding(AddOrEditLookupDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so the
    // dialog layout must contain both fields.
    target.edName = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.et_name, "field 'edName'", EditText.class);
    target.edUrl = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.et_url, "field 'edUrl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditLookupDialog target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edUrl = null;
  }
}
