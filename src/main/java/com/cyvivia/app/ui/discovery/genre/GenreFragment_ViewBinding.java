/*
 * Butter Knife binder that finds list_book under the given root view and stores it in
 * GenreFragment.listBook. unbind() clears that field and drops the target.
 */
package com.cyvivia.app.ui.discovery.genre;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class GenreFragment_ViewBinding implements Unbinder {
  public GenreFragment target;

  @UiThread
  public GenreFragment_ViewBinding(GenreFragment target, View source) {
    this.target = target;

    // This throws if the view is missing or is not a StateRecyclerView, so the layout must contain
    // list_book.
    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreFragment target = this.target;
    // Calling unbind() a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBook = null;
  }
}
