/*
 * Binds AddNameDialog's two text fields, two labels and two switches to the inflated layout, and
 * wires the two option rows to the dialog's toggle handlers. The row views are kept in fields so
 * that unbind can detach their listeners. unbind clears everything once, and a second call throws.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class AddNameDialog_ViewBinding extends ReadDialog_ViewBinding {
  public AddNameDialog dialog;

  /**
   * Kept only so that unbind can remove this row's click listener.
   */
  public View ignoreCaseLayout;

  public View generalLayout;

  @UiThread
  public AddNameDialog_ViewBinding(AddNameDialog dialog, View source) {
    super(dialog, source);
    this.dialog = dialog;

    dialog.etFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'etFind'", FontEditText.class);
    dialog.etReplace = Utils.findRequiredViewAsType(source, R.id.et_replace, "field 'etReplace'", FontEditText.class);
    dialog.tvIgnoreCase = Utils.findRequiredViewAsType(source, R.id.tv_ignore_case, "field 'tvIgnoreCase'", TextView.class);
    dialog.switchIgnoreCase = Utils.findRequiredViewAsType(source, R.id.switch_ignore_case, "field 'switchIgnoreCase'", RMSwitch.class);
    dialog.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tv_general, "field 'tvGeneral'", TextView.class);
    dialog.switchGeneral = Utils.findRequiredViewAsType(source, R.id.switch_general, "field 'switchGeneral'", RMSwitch.class);
    // The description string appears in the exception message if the row is missing from the
    // layout.
    View view = Utils.findRequiredView(source, R.id.ll_ignore_case, "method 'onChangeIgnoreCase'");
    ignoreCaseLayout = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap flips the switch once instead of flipping it back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls the constructor parameter captured by the anonymous class, not the field, so
        // it keeps working after the field is cleared. That is why unbind must detach the
        // listener.
        dialog.onChangeIgnoreCase();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_general, "method 'onChangeGeneral'");
    generalLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onChangeGeneral();
      }
    });
  }

  @Override
  public void unbind() {
    AddNameDialog dialog = this.dialog;
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    dialog.etFind = null;
    dialog.etReplace = null;
    dialog.tvIgnoreCase = null;
    dialog.switchIgnoreCase = null;
    dialog.tvGeneral = null;
    dialog.switchGeneral = null;

    // Listeners are removed before the view references are dropped; otherwise the rows would keep
    // the dialog reachable through the captured parameter.
    ignoreCaseLayout.setOnClickListener(null);
    ignoreCaseLayout = null;
    generalLayout.setOnClickListener(null);
    generalLayout = null;

    super.unbind();
  }
}
