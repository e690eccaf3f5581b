/*
 * Binds the popup's three mode dividers into its fields and wires six clickable views to its
 * handler methods. The constructor does every lookup and keeps each clickable view so unbind can
 * detach its listener. unbind clears everything and may run only once per binding.
 */
package com.cyvivia.app.ui.discovery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class DiscoveryMorePopupWindow_ViewBinding implements Unbinder {
  public DiscoveryMorePopupWindow target;

  public View llPluginView;

  public View llSourceView;

  public View ivSettingView;

  public View ivGridView;

  public View ivListView;

  public View ivListSimpleView;

  @UiThread
  public DiscoveryMorePopupWindow_ViewBinding(final DiscoveryMorePopupWindow target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the view is missing from the
    // layout.
    target.dividerGrid = Utils.findRequiredView(source, R.id.divider_grid, "field 'dividerGrid'");
    target.dividerList = Utils.findRequiredView(source, R.id.divider_list, "field 'dividerList'");
    target.dividerListSimple = Utils.findRequiredView(source, R.id.divider_list_simple, "field 'dividerListSimple'");
    // This view has only a handler, so it is stored here solely for unbind.
    view = Utils.findRequiredView(source, R.id.ll_plugin, "method 'onShowPlugin'");
    llPluginView = view;
    // The debouncing listener ignores a repeat tap before the first is handled, so onShowPlugin
    // cannot fire twice for one touch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowPlugin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_source, "method 'onSourcePage'");
    llSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSourcePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onSetting'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetting();
      }
    });
    // The three mode views each call a handler that sets a fixed mode: grid 0, list 1, simple list
    // 2.
    view = Utils.findRequiredView(source, R.id.iv_grid, "method 'onChangeViewGrid'");
    ivGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeViewGrid();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "method 'onChangeViewList'");
    ivListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeViewList();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_simple, "method 'onChangeViewListSimple'");
    ivListSimpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeViewListSimple();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryMorePopupWindow target = this.target;
    // Throws on a second call, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the divider fields so the popup no longer holds views of its layout.
    target.dividerGrid = null;
    target.dividerList = null;
    target.dividerListSimple = null;

    // Each listener is removed before its reference is dropped, breaking the link from the view
    // back to the popup.
    llPluginView.setOnClickListener(null);
    llPluginView = null;
    llSourceView.setOnClickListener(null);
    llSourceView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivGridView.setOnClickListener(null);
    ivGridView = null;
    ivListView.setOnClickListener(null);
    ivListView = null;
    ivListSimpleView.setOnClickListener(null);
    ivListSimpleView = null;
  }
}
