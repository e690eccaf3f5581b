/*
 * Connects TableOfContentFragment's seven view fields and its download click to the views in its
 * inflated layout, and undoes both in unbind. The constructor, reached through ButterKnife.bind,
 * looks up each id in the given root. ll_download is kept in downloadView as a plain View so
 * unbind can later remove the listener that calls onDownload.
 */
package com.cyvivia.app.reader.core.views.drawer.toc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;

public class TableOfContentFragment_ViewBinding implements Unbinder {
  public TableOfContentFragment target;

  public View downloadView;

  @UiThread
  public TableOfContentFragment_ViewBinding(final TableOfContentFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing, so the
    // layout must contain all seven views.
    target.tableOfContent = Utils.findRequiredViewAsType(source, R.id.table_of_content, "field 'tableOfContent'", RecyclerView.class);
    target.btMove = Utils.findRequiredViewAsType(source, R.id.bt_move, "field 'btMove'", FloatingActionButton.class);
    target.tocScroller = Utils.findRequiredViewAsType(source, R.id.toc_scroller, "field 'tocScroller'", RecyclerViewFastScroller.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onDownload'");
    target.llDownload = view;
    downloadView = view;
    // The debounced listener drops clicks that come in quick succession, and it captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TableOfContentFragment target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableOfContent = null;
    target.btMove = null;
    target.tocScroller = null;
    target.llDownload = null;
    target.ivDownload = null;
    target.tvDownload = null;
    target.divider = null;

    // The listener captures target, so it is cleared along with the fields.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
