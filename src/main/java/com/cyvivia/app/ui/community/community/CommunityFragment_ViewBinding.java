/*
 * Connects CommunityFragment's post list, add button, search chip and chip text to its fields, and
 * wires the add button and the chip's remove icon to onCreateTopic and onRemoveSearch. Each lookup
 * is required and throws if the id is missing or has the wrong type. unbind clears the fields and
 * detaches both click listeners.
 */
package com.cyvivia.app.ui.community.community;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class CommunityFragment_ViewBinding implements Unbinder {
  public CommunityFragment target;

  public View viewAdd;

  public View viewRemoveSearch;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.postList = Utils.findRequiredViewAsType(source, R.id.list_post, "field 'postList'", StateRecyclerView.class);
    // btn_add is both a field and a click target, so it is looked up once, cast for the field and
    // kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onCreateTopic'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ExtendedFloatingActionButton.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTopic();
      }
    });
    // The chip is bound as a plain View, because only its visibility and background are changed.
    target.searchFilterView = Utils.findRequiredView(source, R.id.ll_search_key, "field 'searchFilterView'");
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_key, "method 'onRemoveSearch'");
    viewRemoveSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // Clearing target first makes a repeated unbind call throw here rather than null the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postList = null;
    target.btnAdd = null;
    target.searchFilterView = null;
    target.tvSearchKey = null;

    // Detaching the listeners drops their references to the final target, so the fragment is no
    // longer reachable from its views.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewRemoveSearch.setOnClickListener(null);
    viewRemoveSearch = null;
  }
}
