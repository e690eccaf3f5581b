/*
 * Connects HeaderFragment's view fields and click handlers to the views under a given layout root,
 * and undoes this later. The constructor looks up each required id and stores the cast view on the
 * fragment. For each of the seven clickable views it also keeps the view in its own field and
 * attaches a debouncing click listener that calls the matching fragment method. unbind clears the
 * fragment's fields first, then uses those kept references to remove the listeners.
 */
package com.cyvivia.app.reader.chinese.views.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class HeaderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public HeaderFragment target;

  /**
   * There is one such field per clickable view; each is assigned once in the constructor and
   * nulled in unbind.
   */
  public View bookmarkView;

  public View backView;

  public View moreView;

  public View autoScrollView;

  public View vpView;

  public View hvView;

  public View cnView;

  @UiThread
  public HeaderFragment_ViewBinding(final HeaderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent from source, so
    // a layout missing any of these views cannot bind.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onBookmark'");
    // castView throws if the found view is not an ImageView; the description string is used only
    // in that error message.
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    bookmarkView = view;
    // DebouncingOnClickListener collapses taps that arrive in quick succession, so a double tap
    // calls onBookmark once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookmark();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onShowMore'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_scroll, "field 'ivAutoScroll' and method 'onAutoScroll'");
    target.ivAutoScroll = Utils.castView(view, R.id.iv_auto_scroll, "field 'ivAutoScroll'", ImageView.class);
    autoScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoScroll();
      }
    });
    // These labels have no click handlers, so no view reference is kept for them.
    target.tvAutoScroll = Utils.findRequiredViewAsType(source, R.id.tv_auto_scroll, "field 'tvAutoScroll'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // The three mode buttons go through the same find, cast, keep and listen steps as the icons
    // above, each calling its own change method.
    view = Utils.findRequiredView(source, R.id.btn_vp, "field 'btnVP' and method 'changeVP'");
    target.btnVP = Utils.castView(view, R.id.btn_vp, "field 'btnVP'", FlatButton.class);
    vpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeVP();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hv, "field 'btnHV' and method 'changeHV'");
    target.btnHV = Utils.castView(view, R.id.btn_hv, "field 'btnHV'", FlatButton.class);
    hvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHV();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cn, "field 'btnCN' and method 'changeCN'");
    target.btnCN = Utils.castView(view, R.id.btn_cn, "field 'btnCN'", FlatButton.class);
    cnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCN();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderFragment target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.ivBookmark = null;
    target.ivBack = null;
    target.ivMore = null;
    target.ivAutoScroll = null;
    target.tvAutoScroll = null;
    target.tvMore = null;
    target.btnVP = null;
    target.btnHV = null;
    target.btnCN = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it.
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    autoScrollView.setOnClickListener(null);
    autoScrollView = null;
    vpView.setOnClickListener(null);
    vpView = null;
    hvView.setOnClickListener(null);
    hvView = null;
    cnView.setOnClickListener(null);
    cnView = null;
  }
}
