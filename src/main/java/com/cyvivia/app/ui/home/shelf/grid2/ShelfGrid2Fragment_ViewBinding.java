/*
 * Binds the fragment's StateRecyclerView from its root view into listBook by id and clears that
 * field on unbind. Because target is nulled on the first unbind, a second one throws.
 */
package com.cyvivia.app.ui.home.shelf.grid2;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class ShelfGrid2Fragment_ViewBinding implements Unbinder {
  public ShelfGrid2Fragment target;

  @UiThread
  public ShelfGrid2Fragment_ViewBinding(ShelfGrid2Fragment target, View source) {
    this.target = target;

    // Throws an error naming listBook if the layout lacks this id or holds a view of another type
    // there.
    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  public void unbind() {
    ShelfGrid2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBook = null;
  }
}
