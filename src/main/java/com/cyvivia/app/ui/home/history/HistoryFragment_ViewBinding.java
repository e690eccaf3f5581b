/*
 * Finds the StateRecyclerView by id in the fragment's view and assigns it to listBook, and unbind
 * sets that field back to null.
 */
package com.cyvivia.app.ui.home.history;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // After the first unbind target is null, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBook = null;
  }
}
