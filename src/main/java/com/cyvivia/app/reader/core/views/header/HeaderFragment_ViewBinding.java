/*
 * Connects HeaderFragment to its layout, filling each of the fragment's view fields. Clicks on the
 * bookmark, back, more and auto-scroll icons go to onBookmark, onBack, onShowMore and
 * onAutoScroll. unbind can succeed once per binding.
 */
package com.cyvivia.app.reader.core.views.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

/**
 * Binds the header's seven views and wires four click handlers. Each clickable view is kept in a
 * field so unbind can detach its listener after the target fields are cleared.
 */
public class HeaderFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already released.
   */
  public HeaderFragment target;

  public View ivBookmarkView;

  public View ivBackView;

  public View ivMoreView;

  public View ivAutoScrollView;

  @UiThread
  public HeaderFragment_ViewBinding(final HeaderFragment target, View view) {
    this.target = target;

    // Reused for each clickable view in turn: looked up once, cast into the fragment's field and
    // kept in its own field before its listener is set.
    View button;
    // findRequiredView throws if the id is missing, so layout_read_header must contain all seven
    // views.
    target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    button = Utils.findRequiredView(view, R.id.iv_bookmark, "field 'ivBookmark' and method 'onBookmark'");
    // castView throws if the view under iv_bookmark is not an ImageView, so the field type and the
    // layout must agree.
    target.ivBookmark = Utils.castView(button, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    ivBookmarkView = button;
    // The listener calls the captured target parameter, not this.target, so nulling the field does
    // not stop it; unbind removes the listener instead.
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookmark();
      }
    });
    button = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(button, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = button;
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    button = Utils.findRequiredView(view, R.id.iv_more, "field 'ivMore' and method 'onShowMore'");
    target.ivMore = Utils.castView(button, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = button;
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMore();
      }
    });
    button = Utils.findRequiredView(view, R.id.iv_auto_scroll, "field 'ivAutoScroll' and method 'onAutoScroll'");
    target.ivAutoScroll = Utils.castView(button, R.id.iv_auto_scroll, "field 'ivAutoScroll'", ImageView.class);
    ivAutoScrollView = button;
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoScroll();
      }
    });
    // The labels are bound by type only and get no click listeners.
    target.tvAutoScroll = Utils.findRequiredViewAsType(view, R.id.tv_auto_scroll, "field 'tvAutoScroll'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(view, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a repeat call fails the check above even if a later step
    // throws.
    this.target = null;

    target.divider = null;
    target.ivBookmark = null;
    target.ivBack = null;
    target.ivMore = null;
    target.ivAutoScroll = null;
    target.tvAutoScroll = null;
    target.tvMore = null;

    // The kept views are used because the fragment fields were just nulled; once their listeners
    // are removed, these views no longer call into the fragment.
    ivBookmarkView.setOnClickListener(null);
    ivBookmarkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivAutoScrollView.setOnClickListener(null);
    ivAutoScrollView = null;
  }
}
