/*
 * Binds the fragment's list view to its listBook field and clears it on unbind. The lookup throws
 * if the source lacks list_book or it is not a StateRecyclerView. A second unbind throws because
 * the first one nulls the stored target.
 */
package com.cyvivia.app.ui.home.more.download;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class DownloadFragment_ViewBinding implements Unbinder {
  public DownloadFragment target;

  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBook = null;
  }
}
