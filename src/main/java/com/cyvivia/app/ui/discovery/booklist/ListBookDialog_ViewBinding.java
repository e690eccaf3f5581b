/*
 * Finds the RecyclerView list_plugin and the SearchView search_view in the dialog's root view and
 * assigns them to ListBookDialog.pluginList and searchView. unbind nulls both fields and the
 * stored dialog, and a repeated unbind throws.
 */
package com.cyvivia.app.ui.discovery.booklist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;

public class ListBookDialog_ViewBinding implements Unbinder {
  public ListBookDialog target;

  @UiThread
  public ListBookDialog_ViewBinding(ListBookDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.pluginList = Utils.findRequiredViewAsType(source, R.id.list_plugin, "field 'pluginList'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListBookDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginList = null;
    target.searchView = null;
  }
}
