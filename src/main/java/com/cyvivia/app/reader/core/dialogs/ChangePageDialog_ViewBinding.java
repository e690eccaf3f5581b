/*
 * Binds ChangePageDialog's page field and total label to the inflated layout, and clears both on
 * unbind, which may run only once.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;

public class ChangePageDialog_ViewBinding extends ReadDialog_ViewBinding {
  public ChangePageDialog dialog;

  @UiThread
  public ChangePageDialog_ViewBinding(ChangePageDialog dialog, View source) {
    super(dialog, source);
    this.dialog = dialog;

    // The lookups throw if either view is missing or of another type.
    dialog.etPage = Utils.findRequiredViewAsType(source, R.id.et_page, "field 'etPage'", FontEditText.class);
    dialog.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ChangePageDialog dialog = this.dialog;
    // Throws on a second unbind.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    dialog.etPage = null;
    dialog.tvPage = null;

    // Parent cleanup runs after this class's own fields are cleared.
    super.unbind();
  }
}
