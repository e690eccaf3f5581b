/*
 * Binds ReportFragment's list, filter labels, search row and floating button into its fields, and
 * wires the button to onAddIssue and the search close icon to onRemoveSearch. unbind nulls those
 * fields and removes both click listeners. A second call throws, so each binding is released
 * exactly once.
 */
package com.cyvivia.app.ui.community.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FilterLabelView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class ReportFragment_ViewBinding implements Unbinder {
  public ReportFragment target;

  public View fabAddView;

  /**
   * The close icon has no fragment field, so this reference is kept only so unbind can detach its
   * listener.
   */
  public View searchKeyCloseView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.postList = Utils.findRequiredViewAsType(source, R.id.list_report, "field 'postList'", StateRecyclerView.class);
    target.labelStatus = Utils.findRequiredViewAsType(source, R.id.label_status, "field 'labelStatus'", FilterLabelView.class);
    target.labelType = Utils.findRequiredViewAsType(source, R.id.label_type, "field 'labelType'", FilterLabelView.class);
    target.searchFilterView = Utils.findRequiredView(source, R.id.ll_search_key, "field 'searchFilterView'");
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onAddIssue'");
    // One lookup serves both the field and the click: castView checks the view is an
    // ExtendedFloatingActionButton and throws naming the field if it is not.
    target.fabAdd = Utils.castView(view, R.id.fab_add, "field 'fabAdd'", ExtendedFloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because onAddIssue uses its screen position to place the
        // popup.
        target.onAddIssue(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_key, "method 'onRemoveSearch'");
    searchKeyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // Guards against a double unbind, which would otherwise reach the null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postList = null;
    target.labelStatus = null;
    target.labelType = null;
    target.searchFilterView = null;
    target.tvSearchKey = null;
    target.fabAdd = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // into the fragment.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    searchKeyCloseView.setOnClickListener(null);
    searchKeyCloseView = null;
  }
}
