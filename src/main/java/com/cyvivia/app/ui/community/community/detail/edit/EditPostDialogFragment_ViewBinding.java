/*
 * Connects the edit dialog's fields to views found by id in the inflated layout and wires its
 * add-image, send and close buttons to the matching methods. The constructor must run after the
 * layout is inflated; unbind then clears every field and listener and may be called only once.
 */
package com.cyvivia.app.ui.community.community.detail.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.view.mediapicker.media.MediaPickerView;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.RichInputView;
import com.cyvivia.app.widget.panelkeyboard.KeyboardPanelLayout;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;

public class EditPostDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  public EditPostDialogFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  public View addImageView;

  public View sendView;

  public View closeView;

  @UiThread
  public EditPostDialogFragment_ViewBinding(EditPostDialogFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, so layout and field types must stay in step.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", RichInputView.class);
    target.emojiView = Utils.findRequiredView(source, R.id.emoji_picker, "field 'emojiView'");
    target.mediaPicker = Utils.findRequiredViewAsType(source, R.id.media_picker, "field 'mediaPicker'", MediaPickerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_image, "field 'btnAddImage' and method 'onAddMedia'");
    target.btnAddImage = Utils.castView(view, R.id.btn_add_image, "field 'btnAddImage'", FlatButton.class);
    addImageView = view;
    // A debounced listener drops a repeat tap that arrives before the next frame, so a double tap
    // does not trigger a second insert or send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMedia();
      }
    });
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.panel_layout, "field 'panelLayout'", KeyboardPanelLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", KeyboardRootLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", FlatButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", CircularProgressIndicator.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The close view is looked up only to attach the onClose handler; the fragment has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPostDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, delayed work in the fragment, such as focusInput, must check
    // them before use.
    target.etInput = null;
    target.emojiView = null;
    target.mediaPicker = null;
    target.btnAddImage = null;
    target.panelLayout = null;
    target.rootLayout = null;
    target.btnSend = null;
    target.loadView = null;
    target.tvTitle = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    addImageView.setOnClickListener(null);
    addImageView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
