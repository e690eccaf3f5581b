/*
 * Binds the list and search views of ListExtensionDialog from the source view into its fields, and
 * unbind() sets both back to null. No click listeners are attached here, since item taps reach the
 * dialog through the adapter. unbind() works once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.cyvivia.app.ui.discovery.listplugins;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;

public class ListExtensionDialog_ViewBinding implements Unbinder {
  public ListExtensionDialog target;

  @UiThread
  public ListExtensionDialog_ViewBinding(ListExtensionDialog target, View source) {
    this.target = target;

    target.pluginList = Utils.findRequiredViewAsType(source, R.id.list_plugin, "field 'pluginList'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListExtensionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginList = null;
    target.searchView = null;
  }
}
