package com.cyvivia.app.ui.community.community.detail.reply;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.view.mediapicker.media.MediaPickerView;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.RichInputView;
import com.cyvivia.app.widget.panelkeyboard.KeyboardPanelLayout;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;

import unnamed.BasePresenterDialogFragment;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.KeyboardUtils;
import unnamed.OnDialogResultListener;
import unnamed.OnEmojiListener;
import unnamed.ReplyPostPresenter;
import unnamed.ReplyPostPresenterImpl;
import unnamed.ReplyPostView;
import unnamed.ResultDialog;
import unnamed.ThemeUtils;

/**
 * Reply editor shown as a full-screen dialog. It replies to the topic, or to a single post when
 * "post.id" is in the arguments. A parent fragment implementing ReplyCallback receives the new
 * post's id.
 */
public class ReplyPostDialogFragment extends BasePresenterDialogFragment<ReplyPostPresenter> implements ReplyPostView,
        RichInputView.OnControlListener, KeyboardRootLayout.OnKeyboardChangeListener, KeyboardRootLayout.OnPanelListener,
        OnEmojiListener, OnDialogResultListener, MediaPickerView.MediaSelectionListener {

    @BindView(R.id.et_input)
    public RichInputView etInput;
    @BindView(R.id.emoji_picker)
    public View emojiView;
    @BindView(R.id.media_picker)
    public MediaPickerView mediaPicker;
    @BindView(R.id.btn_add_image)
    public FlatButton btnAddImage;
    @BindView(R.id.panel_layout)
    public KeyboardPanelLayout panelLayout;
    @BindView(R.id.root_layout)
    public KeyboardRootLayout rootLayout;
    @BindView(R.id.btn_send)
    public FlatButton btnSend;
    @BindView(R.id.load_view)
    public CircularProgressIndicator loadView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply_post;
    }

    @Override
    public ReplyPostPresenter createPresenter() {
        // The argument keys must match the ones written in newInstanceWithPost. A missing
        // "post.id" reads as -1, and only happens when no post was given.
        int topicId = requireArguments().getInt("topic.id");
        long postId = requireArguments().getLong("post.id", -1L);
        return new ReplyPostPresenterImpl(topicId, postId);
    }

    /**
     * Replies to the topic itself, with no post id and no user name in the title.
     */
    public static ReplyPostDialogFragment newInstance(int id) {
        return newInstanceWithPost(id, null, null);
    }

    /**
     * Null postId or name leaves the key out entirely, so the readers fall back to their defaults
     * instead of storing nulls.
     */
    public static ReplyPostDialogFragment newInstanceWithPost(int id, Long postId, String name) {
        Bundle args = new Bundle();
        if (name != null)
            args.putString("name", name);
        if (postId != null)
            args.putLong("post.id", postId);
        args.putInt("topic.id", id);
        ReplyPostDialogFragment fragment = new ReplyPostDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_add_image)
    public void onAddMedia() {
        // Relies on btnAddImage being visible only while at least one item is selected.
        // Single-choice mode makes index 0 the only selection.
        Uri uri = mediaPicker.getSelectMedia().get(0).getUri();
        etInput.insertImageFromUri(uri);
        // Clearing the selection and hiding the button together stops the same image being
        // inserted twice.
        mediaPicker.clearSelection();
        btnAddImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    @OnClick(R.id.btn_send)
    public void onSend() {
        // Drops the input method's composing state first, so the text sent includes no
        // half-composed word spans.
        etInput.getEditText().clearComposingText();
        Editable editable = etInput.getEditText().getText();
        presenter.sendReply(editable);
    }

    @Override
    public void showLoading() {
        loadView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space, so the header does not shift while
        // the indicator shows.
        btnSend.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReplySuccess(long postId) {
        // The callback fires only when the fragment from getParentFragment() implements ReplyCallback. The dialog
        // is closed whether or not anyone was told.
        Fragment parent = getParentFragment();
        if (parent instanceof ReplyCallback) {
            ((ReplyCallback) parent).onReplySent(postId);
        }
        dismiss();
    }

    /**
     * Lets the root layout see the dialog's key events first. Returning true tells the dialog the
     * key was consumed.
     */
    private boolean handleDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return dispatchKeyEvent(event);
    }

    @Override
    public void onDialogResult(ResultDialog dialog, int requestCode, Bundle data) {

    }

    @Override
    public void onPanelHidden() {

    }

    @Override
    public void hideLoading() {
        loadView.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardChanged(boolean visible, int height) {

    }

    @Override
    public void onSmileClick() {
        Dialog dialog = getDialog();
        // The panel is toggled against the dialog's own window, because the input lives there
        // rather than in the activity window.
        panelLayout.togglePanelInWindow(dialog.getWindow(), R.id.emoji_picker, rootLayout.isKeyboardShowing(), etInput.getEditText());
        mediaPicker.setVisibility(View.GONE);
        emojiView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Skipped when getDialog() has no dialog. Otherwise the default frame is made transparent and
        // stretched so the rounded content view fills the screen.
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mediaPicker.setHeaderVisible(true);
        mediaPicker.setMediaListener(this);
        mediaPicker.setSingleChoose(true);
        panelLayout.setToggleReClick(false);

        etInput.setOnControlListener(this);
        etInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send stays disabled until there is at least one character. TextUtils.isEmpty
                // treats null and length 0 alike.
                btnSend.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        View contentView = v.findViewById(R.id.content_view);
        // Converted from dp so the corner size is the same on every screen density.
        int radius = DisplayUtils.dpToPx(10.0F);
        // Only the top corners are rounded
        float[] radii = {radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F};
        contentView.setBackground(DrawableUtils.createRoundedDrawable(ThemeUtils.getColor(R.attr.colorBackgroundPrimary), 0, 0, radii));

        String name = requireArguments().getString("name");
        // Without a name the title set in the layout is kept.
        if (!TextUtils.isEmpty(name))
            tvTitle.setText(getString(R.string.reply_user, name));
        // Posted to the view and run 200 ms later on the main thread, after view creation has
        // finished.
        v.postDelayed(this::showKeyboard, 200L);
    }

    @Override
    public void onPhotoClick() {
        // The media panel opens only after read-storage permission is granted. On denial none of
        // the panel code runs.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        Dialog dialog = getDialog();
                        panelLayout.togglePanelInWindow(dialog.getWindow(), R.id.media_picker, rootLayout.isKeyboardShowing(), etInput.getEditText());
                        mediaPicker.setVisibility(View.VISIBLE);
                        emojiView.setVisibility(View.GONE);
                        mediaPicker.loadAllMedia();
                    }
                }).check();
    }

    @Override
    public void insertText(String url) {
        etInput.insertImageFromUrl(url);
    }

    public final boolean dispatchKeyEvent(KeyEvent event) {
        return rootLayout.dispatchKeyEvent(event);
    }

    @Override
    public void onSelectionChanged(int selectedCount) {
        if (selectedCount > 0) {
            btnAddImage.setVisibility(View.VISIBLE);
        } else {
            btnAddImage.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A stray tap outside does not dismiss a partly written reply.
        dialog.setCanceledOnTouchOutside(false);
        // The window resizes when the keyboard opens, keeping the input and panels above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnKeyListener(this::handleDialogKey);
        return dialog;
    }

    private void showKeyboard() {
        // The dialog may have closed within the 200 ms; its views are unbound then.
        if (etInput != null) {
            KeyboardUtils.showKeyboard(etInput.getEditText());
        }
    }

    /**
     * Implemented by the parent fragment that opened the dialog, to learn the new post's id.
     */
    public interface ReplyCallback {
        void onReplySent(long postId);
    }
}
