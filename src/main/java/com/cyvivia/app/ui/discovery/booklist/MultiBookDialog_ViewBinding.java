/*
 * Wires MultiBookDialog to its layout. The constructor stores the list, the search view and the
 * select-all button in the dialog's fields, and attaches debounced click listeners that call
 * onSelectAll() and onConfirm(). The two clicked views are kept, so unbind() can detach their
 * listeners as well as null the fields. A second unbind() throws.
 */
package com.cyvivia.app.ui.discovery.booklist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;

public class MultiBookDialog_ViewBinding implements Unbinder {
  public MultiBookDialog target;

  public View viewSelectAll;

  public View viewConfirm;

  @UiThread
  public MultiBookDialog_ViewBinding(final MultiBookDialog target, View source) {
    this.target = target;

    target.pluginList = Utils.findRequiredViewAsType(source, R.id.list_plugin, "field 'pluginList'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both in
    // the missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onSelectAll'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", TextView.class);
    viewSelectAll = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiBookDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginList = null;
    target.searchView = null;
    target.btnSelectAll = null;

    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
