/*
 * Shows a full-screen dialog for editing an existing post as rich text, then hands the edited text
 * back for saving. The presenter is built from the "post.id" argument; start() runs once the views
 * are bound, and the loaded post comes back through showContent into the input. While editing, the
 * user can open an emoji panel or, after the storage permission is granted, a single-choice media
 * picker that shares the same keyboard panel. Send passes the live Editable to the presenter,
 * which drives showLoading and hideLoading, and finally onPostSaved, which notifies the parent
 * fragment and dismisses.
 */
package com.cyvivia.app.ui.community.community.detail.edit;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.cyvivia.app.widget.rich.RichEditText;

import java.util.List;

import unnamed.BaseMvpDialogFragment;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.EditPostPresenter;
import unnamed.EditPostPresenterImpl;
import unnamed.EditPostView;
import unnamed.InputUtils;
import unnamed.Media;
import unnamed.OnEmojiListener;
import unnamed.Post;
import unnamed.ThemeUtils;

public class EditPostDialogFragment extends BaseMvpDialogFragment<EditPostPresenter> implements
        EditPostView,
        RichInputView.OnControlListener,
        KeyboardRootLayout.OnKeyboardChangeListener,
        KeyboardRootLayout.OnPanelListener,
        RichEditText.OnEditTextListener,
        OnEmojiListener,
        MediaPickerView.MediaSelectionListener {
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

    /**
     * Implemented by the parent fragment to hear about a finished edit; onPostSaved checks
     * getParentFragment, so a host activity is never notified.
     */
    public interface EditPostCallback {
        void onPostEdited(long postId);
    }

    /**
     * The id is stored under "post.id", the same key createPresenter reads, so both must change
     * together; a fragment built with the plain constructor has no arguments to read.
     */
    public static EditPostDialogFragment newInstance(long postId) {
        Bundle args = new Bundle();
        args.putLong("post.id", postId);
        EditPostDialogFragment fragment = new EditPostDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Reuses the reply layout; the title is switched to the edit string in onViewCreated.
        return R.layout.fragment_reply_post;
    }

    @Override
    public void onPostSaved(long id) {
        // Notifies before dismiss so the parent can refresh with the saved id while this dialog is
        // still attached.
        Fragment fragment = getParentFragment();
        if (fragment instanceof EditPostCallback) {
            ((EditPostCallback) fragment).onPostEdited(id);
        }
        dismiss();
    }

    @Override
    public void onSelectionChanged(int count) {
        // The add button shows only while the picker holds a selection, which onAddMedia relies on
        // when it reads the first selected item.
        btnAddImage.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onKeyboardChanged(boolean showing, int height) {
    }

    @Override
    public void onPanelHidden() {

    }

    @Override
    public void onSmileClick() {
        Dialog dialog = getDialog();
        // Emoji and media pickers share one panel slot sized to the last keyboard height, so
        // showing one hides the other.
        panelLayout.showPanel(dialog.getWindow(), R.id.emoji_picker, rootLayout.getKeyboardHeight(), etInput.getEditText());
        mediaPicker.setVisibility(View.GONE);
        emojiView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart so the dialog window exists; the transparent window
            // background lets the rounded corners set on the content view show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaPicker.setHeaderVisible(true);
        mediaPicker.setMediaListener(this);
        // Single choice matches onAddMedia, which inserts only the first selected item.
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
                // An empty input disables send, so the presenter is never handed empty text from
                // the button.
                btnSend.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        View contentView = view.findViewById(R.id.content_view);
        float radius = DisplayUtils.dp(10);
        // Only the top corners are rounded
        float[] radii = new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F};
        Drawable bg = DrawableUtils.createCornerDrawable(
                ThemeUtils.getThemeColor(R.attr.colorBackgroundPrimary),
                0, 0, radii);
        contentView.setBackground(bg);

        tvTitle.setText(R.string.edit);
        // Started only after the views are bound, because showContent writes straight into
        // etInput.
        presenter.start();

        // Focus is requested 200 ms later, once the dialog window is showing; focusInput tolerates
        // the views being unbound by then.
        view.postDelayed(this::focusInput, 200);
    }

    @Override
    public void onPhotoClick() {
        // The media panel opens only after the storage permission is granted; on denial nothing is
        // shown.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener(){
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        Dialog dialog = getDialog();
                        panelLayout.showPanel(dialog.getWindow(), R.id.media_picker, rootLayout.getKeyboardHeight(), etInput.getEditText());
                        mediaPicker.setVisibility(View.VISIBLE);
                        emojiView.setVisibility(View.GONE);
                        // Media is reloaded on every grant, so each opening reflects the current
                        // gallery.
                        mediaPicker.loadAllMedia();
                    }
                }).check();
    }

    @Override
    public void insertText(String text) {
        // Emoji picker output is passed to insertImageFromUrl, so the string is inserted as an
        // image reference rather than as plain text.
        etInput.insertImageFromUrl(text);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps do not close the dialog, which keeps an unsent edit from being lost;
        // adjust-resize shrinks the window when the keyboard opens.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every key event is passed to the root layout, and its return value decides whether the
        // dialog consumes the key.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onDialogKey(dialogInterface, keyCode, event));
        return dialog;
    }

    @Override
    public void showLoading() {
        loadView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space, so the spinner appears without
        // shifting the header.
        btnSend.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        loadView.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return dispatchKeyEvent(keyEvent);
    }

    public final boolean dispatchKeyEvent(KeyEvent event) {
        return rootLayout.dispatchKeyEvent(event);
    }

    @Override
    public EditPostPresenter createPresenter() {
        // Reads the id saved by newInstance; the arguments bundle is present only when the
        // fragment was made through that factory.
        return new EditPostPresenterImpl(getArguments().getLong("post.id"));
    }

    @Override
    public void showContent(Post post) {
        // The stored post content is treated as HTML and loaded into the editor with its
        // formatting.
        etInput.setHtml(post.getContent());
    }

    @OnClick(R.id.btn_add_image)
    public void onAddMedia() {
        List<Media> list = mediaPicker.getSelectMedia();
        // Assumes at least one selected item, which holds because the button is visible only when
        // the selection count is above zero.
        Media mediaItem = list.get(0);
        Uri uri = mediaItem.getUri();
        etInput.insertImageFromUri(uri);
        // Clearing the selection and hiding the button means each further image needs a fresh
        // pick.
        mediaPicker.clearSelection();
        btnAddImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    @OnClick(R.id.btn_send)
    public void onSend() {
        // Committing the IME's composing text first ensures a half-typed word is included in what
        // is sent.
        etInput.getEditText().clearComposingText();
        Editable editable = etInput.getEditText().getText();
        presenter.sendPost(editable);
    }

    @Override
    public void onItemClick(Media dataItem, int position, Bundle extras) {

    }

    private void focusInput() {
        // The dialog may have closed within the 200 ms; its views are unbound then.
        if (etInput != null) {
            InputUtils.requestFocus(etInput.getEditText());
        }
    }
}
