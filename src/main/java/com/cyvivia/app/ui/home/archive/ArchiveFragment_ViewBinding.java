/*
 * Binds the archive fragment's book list field and wires the back icon to onBack with a debouncing
 * listener; unbind reverses both and may run only once.
 */
package com.cyvivia.app.ui.home.archive;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class ArchiveFragment_ViewBinding implements Unbinder {
  public ArchiveFragment target;

  public View backView;

  @UiThread
  public ArchiveFragment_ViewBinding(final ArchiveFragment target, View source) {
    this.target = target;

    View view;
    target.bookList = Utils.findRequiredViewAsType(source, R.id.book_list, "field 'bookList'", StateRecyclerView.class);
    // The back icon has no field, so this class keeps it in backView so that unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  /**
   * Throws if called twice; the listener is removed so that the view no longer holds the fragment.
   */
  @Override
  public void unbind() {
    ArchiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
