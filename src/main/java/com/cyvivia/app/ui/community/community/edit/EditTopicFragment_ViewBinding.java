package com.cyvivia.app.ui.community.community.edit;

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
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.RichInputView;
import com.cyvivia.app.widget.panelkeyboard.KeyboardPanelLayout;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;

public class EditTopicFragment_ViewBinding implements Unbinder {
    public EditTopicFragment target;

    public View addImageView;

    public View sendView;

    public View backView;

    @UiThread
    public EditTopicFragment_ViewBinding(final EditTopicFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from fragment_create_post. The quoted text
        // identifies the field in that exception.
        target.richInputView = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'richInputView'", RichInputView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", FontEditText.class);
        target.emojiView = Utils.findRequiredView(source, R.id.emoji_picker, "field 'emojiView'");
        target.mediaPicker = Utils.findRequiredViewAsType(source, R.id.media_picker, "field 'mediaPicker'", MediaPickerView.class);
        // This view is both a field and a click target. addImageView keeps it so unbind can detach
        // the listener.
        view = Utils.findRequiredView(source, R.id.btn_add_image, "field 'btnAddImage' and method 'onAddMedia'");
        target.btnAddImage = Utils.castView(view, R.id.btn_add_image, "field 'btnAddImage'", FlatButton.class);
        addImageView = view;
        // Debouncing filters quick repeated clicks, limiting duplicate inserts and submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMedia();
            }
        });
        target.panelLayout = Utils.findRequiredViewAsType(source, R.id.panel_layout, "field 'panelLayout'", KeyboardPanelLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", KeyboardRootLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendReport'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", FlatButton.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendReport();
            }
        });
        target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", CircularProgressIndicator.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // iv_back is bound for its click method only. backView exists solely so the listener can
        // be removed in unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTopicFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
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
        target.tvTitle = null;

        // Listeners are removed because each anonymous listener still refers to the fragment, even
        // after its fields are nulled.
        addImageView.setOnClickListener(null);
        addImageView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
