/*
 * Binds AddTrashDialog's find field, two checkboxes and their two labels to the inflated layout,
 * and clears them on unbind. No listeners are attached here because the dialog wires its label
 * clicks itself, so unbind has none to remove.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

public class AddTrashDialog_ViewBinding extends ReadDialog_ViewBinding {
  public AddTrashDialog dialog;

  @UiThread
  public AddTrashDialog_ViewBinding(AddTrashDialog dialog, View source) {
    super(dialog, source);
    this.dialog = dialog;

    // A missing or wrongly typed view makes its lookup throw, which stops the bind.
    dialog.etFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'etFind'", FontEditText.class);
    dialog.cbRegex = Utils.findRequiredViewAsType(source, R.id.cb_regex, "field 'cbRegex'", SmoothCheckBox.class);
    dialog.tvRegex = Utils.findRequiredViewAsType(source, R.id.tv_regex, "field 'tvRegex'", FontTextView.class);
    dialog.cbEnable = Utils.findRequiredViewAsType(source, R.id.cb_enable, "field 'cbEnable'", SmoothCheckBox.class);
    dialog.tvEnable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tvEnable'", FontTextView.class);
  }

  @Override
  public void unbind() {
    AddTrashDialog dialog = this.dialog;
    // Guards against a second unbind, which would otherwise clear already-null fields and run the
    // parent cleanup twice.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    dialog.etFind = null;
    dialog.cbRegex = null;
    dialog.tvRegex = null;
    dialog.cbEnable = null;
    dialog.tvEnable = null;

    // Parent cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
