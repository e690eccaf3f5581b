/*
 * Fills ImportEbookDialog's list, button and loading-view fields from its root view, and routes
 * clicks on the import and done buttons to onImport and onDone. The two buttons are also held
 * here, so unbind can remove their click listeners after the dialog's own fields are cleared.
 */
package com.cyvivia.app.ui.home.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ImportEbookDialog_ViewBinding implements Unbinder {
  public ImportEbookDialog target;

  public View importButton;

  public View doneButton;

  @UiThread
  public ImportEbookDialog_ViewBinding(final ImportEbookDialog target, View source) {
    this.target = target;

    View view;
    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_import, "field 'btnImport' and method 'onImport'");
    target.btnImport = view;
    importButton = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not start the
    // import twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImport();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDone'");
    target.btnDone = view;
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDone();
      }
    });
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportEbookDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileList = null;
    target.btnImport = null;
    target.btnDone = null;
    target.loadView = null;

    // The buttons are reached through this binding's own references because the dialog's fields
    // were nulled just above.
    importButton.setOnClickListener(null);
    importButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}
