/*
 * Binds AddNoteDialog's name and note fields and their two labels to the inflated layout, and
 * clears those references on unbind. No click handlers are bound here, because the dialog sets its
 * buttons itself.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;

public class AddNoteDialog_ViewBinding extends ReadDialog_ViewBinding {
  public AddNoteDialog dialog;

  @UiThread
  public AddNoteDialog_ViewBinding(AddNoteDialog dialog, View source) {
    super(dialog, source);
    this.dialog = dialog;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    dialog.edName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edName'", EditText.class);
    dialog.edNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edNote'", EditText.class);
    dialog.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    dialog.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AddNoteDialog dialog = this.dialog;
    // unbind works only once; a repeat call throws.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    dialog.edName = null;
    dialog.edNote = null;
    dialog.tvName = null;
    dialog.tvContent = null;

    // Parent cleanup runs after these fields are cleared.
    super.unbind();
  }
}
