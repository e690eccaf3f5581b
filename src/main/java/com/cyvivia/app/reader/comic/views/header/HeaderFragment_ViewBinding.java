/*
 * Wires HeaderFragment to its layout. The constructor looks up each required view by id and stores
 * it in the fragment's fields. It also installs click listeners that call onBack, onAutoScroll and
 * onShowMore. The three clickable views are kept here as well, so unbind can detach their
 * listeners after clearing the fragment's fields. unbind may run only once.
 */
package com.cyvivia.app.reader.comic.views.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class HeaderFragment_ViewBinding implements Unbinder {
  public HeaderFragment target;

  public View backView;

  public View autoScrollView;

  public View moreView;

  @UiThread
  public HeaderFragment_ViewBinding(final HeaderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // is what the error message names.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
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
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onShowMore'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, this one passes on the view that was clicked.
        target.onShowMore(v);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.tvAutoScroll = Utils.findRequiredViewAsType(source, R.id.tv_auto_scroll, "field 'tvAutoScroll'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderFragment target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivAutoScroll = null;
    target.ivMore = null;
    target.divider = null;
    target.header = null;
    target.tvAutoScroll = null;
    target.tvMore = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the fragment as
    // target.
    backView.setOnClickListener(null);
    backView = null;
    autoScrollView.setOnClickListener(null);
    autoScrollView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
