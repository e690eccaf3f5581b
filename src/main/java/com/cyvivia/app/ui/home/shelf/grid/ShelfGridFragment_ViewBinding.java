/*
 * Butter Knife binding for the fragment. The constructor finds the StateRecyclerView with id
 * list_book in the fragment's view and stores it in listBook.
 */
package com.cyvivia.app.ui.home.shelf.grid;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class ShelfGridFragment_ViewBinding implements Unbinder {
  public ShelfGridFragment target;

  @UiThread
  public ShelfGridFragment_ViewBinding(ShelfGridFragment target, View source) {
    this.target = target;

    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  public void unbind() {
    ShelfGridFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // listBook is null after this, so the fragment must not touch the list once unbound.
    target.listBook = null;
  }
}
