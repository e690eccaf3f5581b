/*
 * Binds ShelfListFragment.listBook to the StateRecyclerView with id list_book and clears it on
 * unbind. The lookup fails if that view is missing or is of a different type.
 */
package com.cyvivia.app.ui.home.shelf.list;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class ShelfListFragment_ViewBinding implements Unbinder {
  public ShelfListFragment target;

  @UiThread
  public ShelfListFragment_ViewBinding(ShelfListFragment target, View source) {
    this.target = target;

    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  public void unbind() {
    ShelfListFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBook = null;
  }
}
