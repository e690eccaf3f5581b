/*
 * Looks up the dialog's name and URL fields in a given view and assigns them to the dialog; unbind
 * nulls both fields again and throws if it is called a second time.
 */
package com.cyvivia.app.reader.chinese.views.lockup;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class AddOrEditLookupDialog_ViewBinding implements Unbinder {
  public AddOrEditLookupDialog target;

  @UiThread
  public AddOrEditLookupDialog_ViewBinding(AddOrEditLookupDialog target, View source) {
    this.target = target;

    // Either lookup throws an exception naming the field if the id is missing or the view is not
    // an EditText.
    target.edName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'edName'", EditText.class);
    target.edUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'edUrl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditLookupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edUrl = null;
  }
}
