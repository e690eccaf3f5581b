/*
 * Binds a TocViewHolder's dot, title and download views by looking each one up by id in the row
 * view and casting it, and unbind clears them again. A lookup throws when an id is missing from
 * the row layout or the view has a different type, so item_read_comic_toc must contain all three
 * ids.
 */
package com.cyvivia.app.reader.comic.views.tableofcontent;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class TableOfContentAdapter$TocViewHolder_ViewBinding implements Unbinder {
  public TableOfContentAdapter.TocViewHolder target;

  @UiThread
  public TableOfContentAdapter$TocViewHolder_ViewBinding(TableOfContentAdapter.TocViewHolder target,
      View source) {
    this.target = target;

    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.tvToc = Utils.findRequiredViewAsType(source, R.id.tv_toc, "field 'tvToc'", FontTextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableOfContentAdapter.TocViewHolder target = this.target;
    // Each binding can be cleared only once; a second unbind finds target already null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDot = null;
    target.tvToc = null;
    target.ivDownload = null;
  }
}
