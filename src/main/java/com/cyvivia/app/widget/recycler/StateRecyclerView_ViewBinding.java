/*
 * Binding happens once, in the constructor, from the given source view; unbind() detaches the
 * target before clearing its fields, so a binding can be cleared only once.
 */
package com.cyvivia.app.widget.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.cptr.PtrFrameLayout;

/**
 * Fills StateRecyclerView's list, panel and refresh fields from layout_list_state and clears them on unbind.
 */
public class StateRecyclerView_ViewBinding implements Unbinder {
  public StateRecyclerView target;

  @UiThread
  public StateRecyclerView_ViewBinding(StateRecyclerView target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field name describes the field in the exception raised
    // when the id is absent, and the AsType lookups also check the view's class.
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
    target.dataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'dataList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'btnEmpty'", FlatButton.class);
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StateRecyclerView target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrLayout = null;
    target.dataList = null;
    target.emptyView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.btnEmpty = null;
    target.loadView = null;
  }
}
