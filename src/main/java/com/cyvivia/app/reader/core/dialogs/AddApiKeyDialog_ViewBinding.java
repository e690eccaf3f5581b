/*
 * Connects AddApiKeyDialog's key field and guide label to views in the inflated layout, and clears
 * them later. The constructor assigns the fields after the parent binding has run; unbind reverses
 * this and may run only once.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;

public class AddApiKeyDialog_ViewBinding extends ReadDialog_ViewBinding {
  public AddApiKeyDialog dialog;

  @UiThread
  public AddApiKeyDialog_ViewBinding(AddApiKeyDialog dialog, View source) {
    super(dialog, source);
    this.dialog = dialog;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // so a layout mismatch fails at bind time.
    dialog.edtKey = Utils.findRequiredViewAsType(source, R.id.edt_key, "field 'edtKey'", EditText.class);
    dialog.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    AddApiKeyDialog dialog = this.dialog;
    // A second unbind finds the reference already null and throws instead of quietly succeeding.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    dialog.edtKey = null;
    dialog.tvGuide = null;

    // Parent cleanup runs last, after this class's own references are gone.
    super.unbind();
  }
}
