/*
 * Binds SpeedPopupWindow's fields to views in its layout and routes the four step-button clicks to
 * its @OnClick methods, and ButterKnife.bind finds this class by name. Each button is looked up
 * once, cast to ImageView for its field, and also kept in a view field so unbind can remove its
 * listener. Clicks go through DebouncingOnClickListener, which drops a further click until the
 * main thread has run its next queued task. unbind clears the fields, detaches the listeners, and
 * throws IllegalStateException if called a second time.
 */
package com.cyvivia.app.reader.core.views.tts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class SpeedPopupWindow_ViewBinding implements Unbinder {
  public SpeedPopupWindow target;

  /**
   * These four views are kept only for unbind, which removes their click listeners and then
   * releases them.
   */
  public View viewMinusSpeed;

  public View viewAddSpeed;

  public View viewMinusPinch;

  public View viewAddPinch;

  @UiThread
  public SpeedPopupWindow_ViewBinding(SpeedPopupWindow target, View source) {
    this.target = target;

    target.tvSpeedTitle = Utils.findRequiredViewAsType(source, R.id.tv_speed_title, "field 'tvSpeedTitle'", FontTextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", FontTextView.class);
    target.sliderSpeed = Utils.findRequiredViewAsType(source, R.id.slider_speed, "field 'sliderSpeed'", com.google.android.material.slider.Slider.class);
    target.tvPitchTitle = Utils.findRequiredViewAsType(source, R.id.tv_pitch_title, "field 'tvPitchTitle'", FontTextView.class);
    target.tvPinch = Utils.findRequiredViewAsType(source, R.id.tv_pinch, "field 'tvPinch'", FontTextView.class);
    target.sliderPinch = Utils.findRequiredViewAsType(source, R.id.slider_pinch, "field 'sliderPinch'", com.google.android.material.slider.Slider.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    View view;
    // The lookup message names both the field and the method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.btn_minus_speed, "field 'btnMinusSpeed' and method 'onMinusSpeed'");
    target.btnMinusSpeed = Utils.castView(view, R.id.btn_minus_speed, "field 'btnMinusSpeed'", ImageView.class);
    viewMinusSpeed = view;
    // Debouncing means a double tap handled within one main-thread pass moves the slider by one
    // step, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusSpeed();
      }
    });
    // Bound to onAddSpeech, the handler for the speed plus button.
    view = Utils.findRequiredView(source, R.id.btn_add_speed, "field 'btnAddSpeed' and method 'onAddSpeech'");
    target.btnAddSpeed = Utils.castView(view, R.id.btn_add_speed, "field 'btnAddSpeed'", ImageView.class);
    viewAddSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_minus_pinch, "field 'btnMinusPinch' and method 'onMinusPinch'");
    target.btnMinusPinch = Utils.castView(view, R.id.btn_minus_pinch, "field 'btnMinusPinch'", ImageView.class);
    viewMinusPinch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusPinch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_pinch, "field 'btnAddPinch' and method 'onAddPinch'");
    target.btnAddPinch = Utils.castView(view, R.id.btn_add_pinch, "field 'btnAddPinch'", ImageView.class);
    viewAddPinch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPinch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedPopupWindow target = this.target;
    // Clearing target first makes unbind one-shot, so a repeat call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpeedTitle = null;
    target.tvSpeed = null;
    target.sliderSpeed = null;
    target.tvPitchTitle = null;
    target.tvPinch = null;
    target.sliderPinch = null;
    target.background = null;
    target.btnMinusSpeed = null;
    target.btnAddSpeed = null;
    target.btnMinusPinch = null;
    target.btnAddPinch = null;

    // Listeners are removed so the buttons no longer call into the popup after unbind.
    viewMinusSpeed.setOnClickListener(null);
    viewMinusSpeed = null;
    viewAddSpeed.setOnClickListener(null);
    viewAddSpeed = null;
    viewMinusPinch.setOnClickListener(null);
    viewMinusPinch = null;
    viewAddPinch.setOnClickListener(null);
    viewAddPinch = null;
  }
}
