package com.cyvivia.app.ui.community.community.detail.reply;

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

public class ReplyPostDialogFragment_ViewBinding implements Unbinder {
    public ReplyPostDialogFragment target;

    public View addImageView;

    public View sendView;

    public View closeView;

    @UiThread
    public ReplyPostDialogFragment_ViewBinding(final ReplyPostDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequired* throws when the id is missing from the layout. The quoted text names the
        // field or method in that error.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", RichInputView.class);
        target.emojiView = Utils.findRequiredView(source, R.id.emoji_picker, "field 'emojiView'");
        target.mediaPicker = Utils.findRequiredViewAsType(source, R.id.media_picker, "field 'mediaPicker'", MediaPickerView.class);
        // btn_add_image backs both a field and a click method, so the view is also kept in
        // addImageView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_add_image, "field 'btnAddImage' and method 'onAddMedia'");
        target.btnAddImage = Utils.castView(view, R.id.btn_add_image, "field 'btnAddImage'", FlatButton.class);
        addImageView = view;
        // The debouncing listener filters rapid repeated clicks, which limits duplicate inserts
        // and sends.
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
        // iv_close has only a click method and no field, so it is held just to detach its listener
        // later.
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
        ReplyPostDialogFragment target = this.target;
        // A second unbind fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInput = null;
        target.emojiView = null;
        target.mediaPicker = null;
        target.btnAddImage = null;
        target.panelLayout = null;
        target.rootLayout = null;
        target.btnSend = null;
        target.loadView = null;
        target.tvTitle = null;

        // The anonymous listeners capture the fragment, so they are removed before the view
        // references are dropped.
        addImageView.setOnClickListener(null);
        addImageView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
