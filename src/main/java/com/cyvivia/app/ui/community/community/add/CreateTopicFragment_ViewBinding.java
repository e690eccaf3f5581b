/*
 * Wires the views of CreateTopicFragment from its inflated layout and releases them again. The
 * constructor looks up each required view by id and assigns it to the fragment's field. It also
 * attaches debounced click listeners that call onAddMedia, onSendReport and onBack. The clicked
 * views are kept in fields so that unbind can detach those listeners after clearing the fragment's
 * fields.
 */
package com.cyvivia.app.ui.community.community.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.view.mediapicker.media.MediaPickerView;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.RichInputView;
import com.cyvivia.app.widget.panelkeyboard.KeyboardPanelLayout;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;

public class CreateTopicFragment_ViewBinding implements Unbinder {
  public CreateTopicFragment target;

  /**
   * These view fields are held only so that unbind can remove the listener set on each.
   */
  public View btnAddImageView;

  public View btnSendView;

  public View backView;

  @UiThread
  public CreateTopicFragment_ViewBinding(final CreateTopicFragment target, View source) {
    this.target = target;

    // A missing id makes the lookup fail with the quoted field name in its message, so the layout
    // and the fragment fields must stay in step.
    target.richInputView = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'richInputView'", RichInputView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", FontEditText.class);
    target.emojiView = Utils.findRequiredView(source, R.id.emoji_picker, "field 'emojiView'");
    target.mediaPicker = Utils.findRequiredViewAsType(source, R.id.media_picker, "field 'mediaPicker'", MediaPickerView.class);
    View view;
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_add_image, "field 'btnAddImage' and method 'onAddMedia'");
    target.btnAddImage = Utils.castView(view, R.id.btn_add_image, "field 'btnAddImage'", FlatButton.class);
    btnAddImageView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after a handled one, so a
    // fast double tap does not run onAddMedia twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddMedia();
      }
    });
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.panel_layout, "field 'panelLayout'", KeyboardPanelLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", KeyboardRootLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendReport'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", FlatButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendReport();
      }
    });
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", CircularProgressIndicator.class);
    // The back button has no field on the fragment; only its click method is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTopicFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richInputView = null;
    target.etTitle = null;
    target.emojiView = null;
    target.mediaPicker = null;
    target.btnAddImage = null;
    target.panelLayout = null;
    target.rootLayout = null;
    target.btnSend = null;
    target.loadView = null;

    // Removing the listeners stops clicks on these views from reaching the fragment after unbind.
    btnAddImageView.setOnClickListener(null);
    btnAddImageView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
