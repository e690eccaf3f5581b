/*
 * Binds the fragment's ten view fields from the inflated layout and attaches click listeners to
 * six of them, the three previews and the three change buttons. Each listener forwards to the
 * matching fragment handler. The clickable views are also kept in this binding's own fields, so
 * unbind can detach their listeners after the fragment's fields are nulled. Every lookup is
 * required, so a missing id or a wrong view type throws while binding.
 */
package com.cyvivia.app.reader.core.views.theme;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

public class ThemeConfigFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  public ThemeConfigFragment target;

  /**
   * Held apart from the fragment's fields so the listeners can still be removed once those fields
   * are cleared.
   */
  public View ivBackgroundColorView;
  public View btnChangeBackgroundColorView;
  public View ivBackgroundImageView;
  public View btnChangeBackgroundImageView;
  public View ivTextColorView;
  public View btnChangeTextColorView;

  @UiThread
  public ThemeConfigFragment_ViewBinding(final ThemeConfigFragment target, View source) {
    this.target = target;

    // Taken as a plain View, so the divider gets no type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvBackgroundColor = Utils.findRequiredViewAsType(source, R.id.tv_background_color, "field 'tvBackgroundColor'", FontTextView.class);
    View view;
    // Looked up once and then cast, so the same View both fills the field and receives the
    // listener; the message names the field and the handler for error reporting.
    view = Utils.findRequiredView(source, R.id.iv_background_color, "field 'ivBackgroundColor' and method 'onPickBackgroundColor'");
    target.ivBackgroundColor = Utils.castView(view, R.id.iv_background_color, "field 'ivBackgroundColor'", ImageView.class);
    ivBackgroundColorView = view;
    // The debouncing listener drops clicks that follow too quickly, then calls the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickBackgroundColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_background_color, "field 'btnChangeBackgroundColor' and method 'onChangeBackgroundColor'");
    target.btnChangeBackgroundColor = Utils.castView(view, R.id.btn_change_background_color, "field 'btnChangeBackgroundColor'", FlatButton.class);
    btnChangeBackgroundColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeBackgroundColor();
      }
    });
    target.tvBackgroundImage = Utils.findRequiredViewAsType(source, R.id.tv_background_image, "field 'tvBackgroundImage'", FontTextView.class);
    // Clicking the image preview starts the permission check and the image picker in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_background_image, "field 'ivBackgroundImage' and method 'onPickBackgroundImage'");
    target.ivBackgroundImage = Utils.castView(view, R.id.iv_background_image, "field 'ivBackgroundImage'", ImageView.class);
    ivBackgroundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickBackgroundImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_background_image, "field 'btnChangeBackgroundImage' and method 'onChangeBackgroundImage'");
    target.btnChangeBackgroundImage = Utils.castView(view, R.id.btn_change_background_image, "field 'btnChangeBackgroundImage'", FlatButton.class);
    btnChangeBackgroundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeBackgroundImage();
      }
    });
    target.tvTextColor = Utils.findRequiredViewAsType(source, R.id.tv_text_color, "field 'tvTextColor'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_text_color, "field 'ivTextColor' and method 'onPickTextColor'");
    target.ivTextColor = Utils.castView(view, R.id.iv_text_color, "field 'ivTextColor'", ImageView.class);
    ivTextColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_text_color, "field 'btnChangeTextColor' and method 'onChangeTextColor'");
    target.btnChangeTextColor = Utils.castView(view, R.id.btn_change_text_color, "field 'btnChangeTextColor'", FlatButton.class);
    btnChangeTextColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTextColor();
      }
    });
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ThemeConfigFragment target = this.target;
    // Unbinding twice throws instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so the fragment must not touch them after
    // unbinding.
    target.divider = null;
    target.tvBackgroundColor = null;
    target.ivBackgroundColor = null;
    target.btnChangeBackgroundColor = null;
    target.tvBackgroundImage = null;
    target.ivBackgroundImage = null;
    target.btnChangeBackgroundImage = null;
    target.tvTextColor = null;
    target.ivTextColor = null;
    target.btnChangeTextColor = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the fragment and would keep calling it.
    ivBackgroundColorView.setOnClickListener(null);
    ivBackgroundColorView = null;
    btnChangeBackgroundColorView.setOnClickListener(null);
    btnChangeBackgroundColorView = null;
    ivBackgroundImageView.setOnClickListener(null);
    ivBackgroundImageView = null;
    btnChangeBackgroundImageView.setOnClickListener(null);
    btnChangeBackgroundImageView = null;
    ivTextColorView.setOnClickListener(null);
    ivTextColorView = null;
    btnChangeTextColorView.setOnClickListener(null);
    btnChangeTextColorView = null;
  }
}
