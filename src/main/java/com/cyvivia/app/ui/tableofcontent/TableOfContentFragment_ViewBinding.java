/*
 * Connects TableOfContentFragment's view fields to an inflated layout and disconnects them again.
 * The constructor looks up each id in the source view and assigns the results to the fragment's
 * public fields; a lookup throws when a required view is missing or has the wrong type. The
 * continue button also gets a debouncing click listener that calls onContinueReading. Its view is
 * kept in viewBtnContinue so that unbind can remove that listener. unbind may run only once: it
 * nulls target first, then clears every field and the listener.
 */
package com.cyvivia.app.ui.tableofcontent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class TableOfContentFragment_ViewBinding implements Unbinder {
  public TableOfContentFragment target;

  /**
   * This is held separately from target.btnContinue so the listener can still be detached after
   * the fragment's fields are nulled.
   */
  public View viewBtnContinue;

  @UiThread
  public TableOfContentFragment_ViewBinding(TableOfContentFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listChapter = Utils.findRequiredViewAsType(source, R.id.list_chapter, "field 'listChapter'", StateRecyclerView.class);
    target.tocScroller = Utils.findRequiredViewAsType(source, R.id.toc_scroller, "field 'tocScroller'", RecyclerViewFastScroller.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueReading'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ExtendedFloatingActionButton.class);
    viewBtnContinue = view;
    // The debouncing listener makes a rapid double tap call onContinueReading only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueReading();
      }
    });
    target.progress = Utils.findRequiredView(source, R.id.ll_progress, "field 'progress'");
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llSort = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
  }

  @Override
  public void unbind() {
    TableOfContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.searchView = null;
    target.listChapter = null;
    target.tocScroller = null;
    target.btnContinue = null;
    target.progress = null;
    target.tvProgress = null;
    target.llSort = null;
    target.progressBar = null;
    target.tvSort = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it
    // captured through the constructor's target parameter.
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
