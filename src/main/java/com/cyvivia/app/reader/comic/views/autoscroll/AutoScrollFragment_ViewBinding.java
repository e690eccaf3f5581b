/*
 * Connects an AutoScrollFragment to its layout by looking up each view by id in source and storing
 * it in the matching public field of the fragment. The play/pause icon and label both call
 * onPlayOrPause, and the stop icon and label both call onStopScroll, each through a
 * DebouncingOnClickListener. Those four clickable views are also kept here so that unbind can
 * detach their listeners later. unbind clears the target, nulls every bound field and removes the
 * listeners; calling it a second time throws.
 */
package com.cyvivia.app.reader.comic.views.autoscroll;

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
   * Set to null by unbind; that null marks the bindings as already cleared.
   */
  public AutoScrollFragment target;

  /**
   * The four clickable views are held only so that unbind can remove their click listeners.
   */
  public View viewIvPlayPause;

  public View viewTvStop;

  public View viewIvStop;

  public View viewTvPlayPause;

  @UiThread
  public AutoScrollFragment_ViewBinding(final AutoScrollFragment target, View source) {
    this.target = target;

    View view;
    // A findRequiredView call fails when the id is missing from source, and the description string
    // names the field and method in the error message.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.sliderSpeed = Utils.findRequiredViewAsType(source, R.id.slider_speed, "field 'sliderSpeed'", Slider.class);
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause' and method 'onPlayOrPause'");
    target.ivPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    viewIvPlayPause = view;
    // A debouncing listener ignores further clicks until the next main-thread post re-enables
    // clicks, so a quick double tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayOrPause();
      }
    });
    // The label forwards to the same handler as the icon, so tapping either one has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.tv_play_pause, "field 'tvPlayPause' and method 'onPlayOrPause'");
    target.tvPlayPause = Utils.castView(view, R.id.tv_play_pause, "field 'tvPlayPause'", FontTextView.class);
    viewTvPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayOrPause();
      }
    });
    // The stop icon and the stop label are wired the same way, both calling onStopScroll.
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
    // The target is checked and cleared first, so a repeated unbind throws before it touches the
    // already-nulled views.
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

    // The listeners are detached so the released views no longer call back into the fragment.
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
