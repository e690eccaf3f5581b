/*
 * Binds TextToSpeechConfigDialog's views from the inflated layout and routes six clickable views
 * to its handler methods, and unbind later undoes both. The constructor looks up each required id
 * in source and writes the result straight into the dialog's fields. For each clickable view it
 * also keeps its own reference, because unbind nulls the dialog's fields before it removes the
 * listeners. unbind works once per binding.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.slider.Slider;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.ListPopupView;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.FlatButton;

public class TextToSpeechConfigDialog_ViewBinding extends ReadDialog_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  public TextToSpeechConfigDialog target;

  /**
   * Holds the same object as target.btnListener so its listener can still be removed after unbind
   * has nulled the dialog's fields; the five view fields below do the same for their views.
   */
  public View listenerButtonView;

  public View apiKeyView;

  public View minusSpeedView;

  public View addSpeedView;

  public View minusPinchView;

  public View addPinchView;

  @UiThread
  public TextToSpeechConfigDialog_ViewBinding(TextToSpeechConfigDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.llEngine = Utils.findRequiredViewAsType(source, R.id.ll_engine, "field 'llEngine'", ListPopupView.class);
    target.llTtsEngine = Utils.findRequiredViewAsType(source, R.id.ll_tts_engine, "field 'llTtsEngine'", ListPopupView.class);
    target.llTtsLanguage = Utils.findRequiredViewAsType(source, R.id.ll_tts_language, "field 'llTtsLanguage'", ListPopupView.class);
    target.llTtsVoice = Utils.findRequiredViewAsType(source, R.id.ll_tts_voice, "field 'llTtsVoice'", ListPopupView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvPinch = Utils.findRequiredViewAsType(source, R.id.tv_pinch, "field 'tvPinch'", TextView.class);
    target.tvSpeedTitle = Utils.findRequiredViewAsType(source, R.id.tv_speed_title, "field 'tvSpeedTitle'", TextView.class);
    // tvPinchTitle is read from the id tv_pitch_title, so renaming either side must keep this
    // pairing with the layout.
    target.tvPinchTitle = Utils.findRequiredViewAsType(source, R.id.tv_pitch_title, "field 'tvPinchTitle'", TextView.class);
    // The view is fetched untyped first because it serves two roles: castView checks that it is a
    // FlatButton for the field, and the same object gets the click listener.
    view = Utils.findRequiredView(source, R.id.bt_listener, "field 'btnListener' and method 'onListener'");
    target.btnListener = Utils.castView(view, R.id.bt_listener, "field 'btnListener'", FlatButton.class);
    listenerButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its reset, which
    // is posted to the main thread after a handled click, so a quick double tap reaches onListener
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListener();
      }
    });
    target.sliderSpeed = Utils.findRequiredViewAsType(source, R.id.slider_speed, "field 'sliderSpeed'", Slider.class);
    target.sliderPinch = Utils.findRequiredViewAsType(source, R.id.slider_pinch, "field 'sliderPinch'", Slider.class);
    target.llSpeed = Utils.findRequiredView(source, R.id.ll_speed, "field 'llSpeed'");
    target.llPitch = Utils.findRequiredView(source, R.id.ll_pitch, "field 'llPitch'");
    // llApiKey is kept as a plain View without a cast, yet it still takes clicks for
    // onApiKeyClicked.
    view = Utils.findRequiredView(source, R.id.ll_api_key, "field 'llApiKey' and method 'onApiKeyClicked'");
    target.llApiKey = view;
    apiKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApiKeyClicked();
      }
    });
    target.tvApiKey = Utils.findRequiredViewAsType(source, R.id.tv_api_key, "field 'tvApiKey'", TextView.class);
    target.tvApiKeySummary = Utils.findRequiredViewAsType(source, R.id.tv_api_key_summary, "field 'tvApiKeySummary'", TextView.class);
    target.ivApiKeyNext = Utils.findRequiredViewAsType(source, R.id.iv_api_key_next, "field 'ivApiKeyNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_minus_speed, "field 'btnMinusSpeed' and method 'onMinusSpeed'");
    target.btnMinusSpeed = Utils.castView(view, R.id.btn_minus_speed, "field 'btnMinusSpeed'", ImageView.class);
    minusSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusSpeed();
      }
    });
    // The add button calls onAddSpeech, not a method named after the field; the quoted string
    // records that pairing.
    view = Utils.findRequiredView(source, R.id.btn_add_speed, "field 'btnAddSpeed' and method 'onAddSpeech'");
    target.btnAddSpeed = Utils.castView(view, R.id.btn_add_speed, "field 'btnAddSpeed'", ImageView.class);
    addSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_minus_pinch, "field 'btnMinusPinch' and method 'onMinusPinch'");
    target.btnMinusPinch = Utils.castView(view, R.id.btn_minus_pinch, "field 'btnMinusPinch'", ImageView.class);
    minusPinchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusPinch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_pinch, "field 'btnAddPinch' and method 'onAddPinch'");
    target.btnAddPinch = Utils.castView(view, R.id.btn_add_pinch, "field 'btnAddPinch'", ImageView.class);
    addPinchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPinch();
      }
    });
  }

  @Override
  public void unbind() {
    TextToSpeechConfigDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEngine = null;
    target.llTtsEngine = null;
    target.llTtsLanguage = null;
    target.llTtsVoice = null;
    target.tvSpeed = null;
    target.tvPinch = null;
    target.tvSpeedTitle = null;
    target.tvPinchTitle = null;
    target.btnListener = null;
    target.sliderSpeed = null;
    target.sliderPinch = null;
    target.llSpeed = null;
    target.llPitch = null;
    target.llApiKey = null;
    target.tvApiKey = null;
    target.tvApiKeySummary = null;
    target.ivApiKeyNext = null;
    target.btnMinusSpeed = null;
    target.btnAddSpeed = null;
    target.btnMinusPinch = null;
    target.btnAddPinch = null;

    // Listeners are removed through the references kept here, because the dialog's own fields are
    // already null by now.
    listenerButtonView.setOnClickListener(null);
    listenerButtonView = null;
    apiKeyView.setOnClickListener(null);
    apiKeyView = null;
    minusSpeedView.setOnClickListener(null);
    minusSpeedView = null;
    addSpeedView.setOnClickListener(null);
    addSpeedView = null;
    minusPinchView.setOnClickListener(null);
    minusPinchView = null;
    addPinchView.setOnClickListener(null);
    addPinchView = null;

    super.unbind();
  }
}
