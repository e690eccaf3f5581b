/*
 * Looks up the toolbar, search view and list by id in the fragment's root view and stores them in
 * the fragment's fields. unbind nulls those fields again. Each lookup is required, so a missing id
 * fails during binding. The binding holds the fragment only until unbind, and a second unbind
 * throws.
 */
package com.cyvivia.app.ui.users;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class UserListFragment_ViewBinding implements Unbinder {
  public UserListFragment target;

  @UiThread
  public UserListFragment_ViewBinding(UserListFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listUser = Utils.findRequiredViewAsType(source, R.id.list_user, "field 'listUser'", StateRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.searchView = null;
    target.listUser = null;
  }
}
