/*
 * Assigns TableOfContentFragment's thirteen view fields from views found by id in the given root.
 * Four of those views (refresh, move, download and sort) are also wired to the fragment's click
 * handlers through DebouncingOnClickListener. Each required lookup throws if its id is missing or
 * the view has another type, so the layout must contain every id. unbind undoes both: it nulls the
 * fields, removes the four click listeners and throws if it is called a second time.
 */
package com.cyvivia.app.reader.comic.views.tableofcontent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;

public class TableOfContentFragment_ViewBinding implements Unbinder {
  public TableOfContentFragment target;

  /**
   * The clickable views are also kept here so unbind can still reach them to remove their
   * listeners after the fragment's fields are nulled.
   */
  public View refreshView;

  public View moveView;

  public View downloadView;

  public View sortView;

  @UiThread
  public TableOfContentFragment_ViewBinding(final TableOfContentFragment target, View source) {
    this.target = target;

    View view;
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", FontTextView.class);
    // The description names both the field and the handler, so an error for a missing view says
    // which of the two needed it.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onCheckNewChap'");
    // The view is found once and cast separately, so the same instance goes into the fragment's
    // typed field and into refreshView.
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onCheckNewChap();
      }
    });
    // llContent is a plain View, so no cast or type check is needed.
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.tocList = Utils.findRequiredViewAsType(source, R.id.toc_list, "field 'tocList'", RecyclerView.class);
    target.tocScroller = Utils.findRequiredViewAsType(source, R.id.toc_scroller, "field 'tocScroller'", RecyclerViewFastScroller.class);
    view = Utils.findRequiredView(source, R.id.bt_move, "field 'btMove' and method 'onGoToCurrentChap'");
    target.btMove = Utils.castView(view, R.id.bt_move, "field 'btMove'", FloatingActionButton.class);
    moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onGoToCurrentChap();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onDownload'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onChangeSort'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    sortView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not flip the sort order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onChangeSort();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TableOfContentFragment target = this.target;
    // Clearing twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.ivRefresh = null;
    target.llContent = null;
    target.tocList = null;
    target.tocScroller = null;
    target.btMove = null;
    target.divider = null;
    target.ivDownload = null;
    target.tvDownload = null;
    target.llDownload = null;
    target.ivSort = null;

    // Removing the listeners means these views no longer hold handlers that refer to the fragment
    // through target.
    refreshView.setOnClickListener(null);
    refreshView = null;
    moveView.setOnClickListener(null);
    moveView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
