/*
 * Connects SearchFragment to its layout: each annotated field gets the view with the matching id,
 * and the search and close icons send clicks to onSearch and onClose. unbind reverses this by
 * clearing the fields, detaching the two click listeners and dropping the target.
 */
package com.cyvivia.app.reader.core.views.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchInputView;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;

public class SearchFragment_ViewBinding implements Unbinder {
  public SearchFragment target;

  /**
   * Kept so unbind can detach the click listener; the same view is also stored in target.ivSearch.
   */
  public View viewSearch;

  public View viewCloseSearch;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearch'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewSearch = view;
    // The debouncing listener filters rapid repeated clicks before it calls onSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressIndicator.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", SearchInputView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_search, "field 'ivCloseSearch' and method 'onClose'");
    target.ivCloseSearch = Utils.castView(view, R.id.iv_close_search, "field 'ivCloseSearch'", ImageView.class);
    viewCloseSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.listSearch = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'listSearch'", RecyclerView.class);
    target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'tvResultCount'", TextView.class);
    // The divider is bound as a plain View, since only its background color is set.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.toc_scroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
    target.frameSearch = Utils.findRequiredViewAsType(source, R.id.frame_search, "field 'frameSearch'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws instead of running again on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.progressBar = null;
    target.editSearch = null;
    target.ivCloseSearch = null;
    target.listSearch = null;
    target.tvResultCount = null;
    target.divider = null;
    target.fastScroller = null;
    target.frameSearch = null;

    // Detaching the listeners stops clicks from reaching the fragment after unbind.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCloseSearch.setOnClickListener(null);
    viewCloseSearch = null;
  }
}
