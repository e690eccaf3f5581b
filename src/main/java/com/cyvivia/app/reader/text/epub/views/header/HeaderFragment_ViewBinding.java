/*
 * Connects a HeaderFragment to its layout views. The constructor finds the divider and the four
 * header icons in the source view, writes them into the fragment's fields, and attaches click
 * listeners that call the fragment's four tap handlers. unbind clears those fields and listeners,
 * and it can succeed only once per binding.
 */
package com.cyvivia.app.reader.text.epub.views.header;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class HeaderFragment_ViewBinding implements Unbinder {
  public HeaderFragment target;

  /**
   * These are kept so unbind can detach each listener from the exact view it was set on.
   */
  public View bookmarkView;
  public View backView;
  public View moreView;
  public View autoScrollView;

  @UiThread
  public HeaderFragment_ViewBinding(HeaderFragment target, View source) {
    this.target = target;

    View view;
    // The divider has no click handler and is stored as a plain View, so no type check applies to
    // it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onBookmark'");
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    bookmarkView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a double tap does not, for example, toggle the bookmark twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookmark();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onShowMore'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_scroll, "field 'ivAutoScroll' and method 'onAutoScroll'");
    target.ivAutoScroll = Utils.castView(view, R.id.iv_auto_scroll, "field 'ivAutoScroll'", ImageView.class);
    autoScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoScroll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderFragment target = this.target;
    // Clearing target first means a repeated unbind throws IllegalStateException instead of
    // dereferencing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.ivBookmark = null;
    target.ivBack = null;
    target.ivMore = null;
    target.ivAutoScroll = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it alive
    // after unbinding.
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    autoScrollView.setOnClickListener(null);
    autoScrollView = null;
  }
}
