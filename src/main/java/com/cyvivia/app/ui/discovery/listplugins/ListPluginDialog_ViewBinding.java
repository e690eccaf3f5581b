/*
 * Butter Knife binder that finds list_plugin under the given root view and stores it in
 * ListPluginDialog.pluginList. unbind() clears that field and releases the dialog.
 */
package com.cyvivia.app.ui.discovery.listplugins;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ListPluginDialog_ViewBinding implements Unbinder {
  public ListPluginDialog target;

  @UiThread
  public ListPluginDialog_ViewBinding(ListPluginDialog target, View source) {
    this.target = target;

    // This throws unless the layout has list_plugin and it is a RecyclerView.
    target.pluginList = Utils.findRequiredViewAsType(source, R.id.list_plugin, "field 'pluginList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPluginDialog target = this.target;
    // Nulling target on the first unbind() makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginList = null;
  }
}
