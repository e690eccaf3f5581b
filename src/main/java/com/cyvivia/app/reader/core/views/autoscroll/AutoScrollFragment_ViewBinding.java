/*
 * Binds AutoScrollFragment's fields to its layout and routes its clicks. The constructor finds
 * each required view by ID, casts it, and attaches debounced listeners: the play/pause icon and
 * label both call onPlayOrPause, and the stop icon and label both call onStopScroll. The four
 * clickable views are kept in their own fields so that unbind, which can succeed only once, can
 * null the fragment's fields and then detach each listener.
 */
package com.cyvivia.app.reader.core.views.autoscroll;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.slider.Slider;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class AutoScrollFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call detect that the bindings are already
   * cleared.
   */
  public AutoScrollFragment target;

  public View viewIvPlayPause;

  public View viewTvPlayPause;

  public View viewIvStop;

  public View viewTvStop;

  @UiThread
  public AutoScrollFragment_ViewBinding(final AutoScrollFragment target, View source) {
    this.target = target;

    View view;
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.sliderSpeed = Utils.findRequiredViewAsType(source, R.id.slider_speed, "field 'sliderSpeed'", Slider.class);
    // The description names both the field and the click method, so the error for a missing view
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause' and method 'onPlayOrPause'");
    // castView throws if the found view is not of the field's type.
    target.ivPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    viewIvPlayPause = view;
    // The icon and the label each get their own listener instance, and both call the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayOrPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_pause, "field 'tvPlayPause' and method 'onPlayOrPause'");
    target.tvPlayPause = Utils.castView(view, R.id.tv_play_pause, "field 'tvPlayPause'", FontTextView.class);
    viewTvPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayOrPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'ivStop' and method 'onStopScroll'");
    target.ivStop = Utils.castView(view, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    viewIvStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopScroll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onStopScroll'");
    target.tvStop = Utils.castView(view, R.id.tv_stop, "field 'tvStop'", FontTextView.class);
    viewTvStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopScroll();
      }
    });
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", FontTextView.class);
    target.tvSpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_speed_value, "field 'tvSpeedValue'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoScrollFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.sliderSpeed = null;
    target.ivPlayPause = null;
    target.tvPlayPause = null;
    target.ivStop = null;
    target.tvStop = null;
    target.tvSpeed = null;
    target.tvSpeedValue = null;

    // Listeners are removed through the saved view references, because the fragment's fields have
    // already been nulled above.
    viewIvPlayPause.setOnClickListener(null);
    viewIvPlayPause = null;
    viewTvPlayPause.setOnClickListener(null);
    viewTvPlayPause = null;
    viewIvStop.setOnClickListener(null);
    viewIvStop = null;
    viewTvStop.setOnClickListener(null);
    viewTvStop = null;
  }
}
