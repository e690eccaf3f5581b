/*
 * Message compose bar with two states: a collapsed row showing placeholder text and tool buttons,
 * and an expanded state showing the rich edit text and its input tools. Tapping the placeholder or
 * an input tool expands it, and showInputBar collapses it again. Photo, smile and send actions go
 * to an OnInputMessageListener. A text-change subscription keeps the send button enabled only
 * while the text has non-blank content. Emoji pictures loaded from URLs and user tags are inserted
 * at the cursor as spans.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rich.RichEditText;
import com.cyvivia.app.widget.rich.styles.toolbar.AREToolbar;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.DisplayUtils;
import unnamed.DrawableSpan;
import io.reactivex.SingleEmitter;
import com.bumptech.glide.Glide;
import unnamed.KeyboardUtils;
import unnamed.AppLogger;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.TagSpan;
import unnamed.TextViewChanges;
import unnamed.ThemeUtils;

public class InputMessageView extends LinearLayout {

    @BindView(R.id.edt_input)
    public RichEditText edtInput;

    @BindView(R.id.tv_input)
    public TextView tvInput;

    @BindView(R.id.btn_aa)
    public ImageView btnAa;

    @BindView(R.id.btn_send_message)
    public ImageView btnSend;

    @BindView(R.id.btn_smile)
    public ImageView btnSmile;

    @BindView(R.id.btn_photo)
    public ImageView btnPhoto;

    @BindView(R.id.btn_camera)
    public ImageView btnCamera;

    @BindView(R.id.btn_tag)
    public ImageView btnTag;

    @BindView(R.id.btn_input_smile)
    public ImageView btnInputSmile;

    @BindView(R.id.btn_input_photo)
    public ImageView btnInputPhoto;

    @BindView(R.id.btn_input_camera)
    public ImageView btnInputCamera;

    @BindView(R.id.loading_view)
    public View loadingView;

    @BindView(R.id.ll_input)
    public LinearLayout llInput;

    @BindView(R.id.fl_input_tool)
    public View flInputTool;

    @BindView(R.id.edit_toolbar)
    public AREToolbar bbCodeToolBar;

    /**
     * Holds the text-change subscription and any pending emoji loads.
     */
    public CompositeDisposable disposables;
    /**
     * May be null; every callback checks it first, so actions are dropped until one is set.
     */
    public OnInputMessageListener listener;

    public InputMessageView(Context context) {
        super(context);
        init(context);
    }

    public InputMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Blocks on Glide until the drawable is ready, so insertImageFromUrl runs it on the IO
     * scheduler. Results reach the emitter only while it is not disposed.
     */
    private void loadDrawable(String url, SingleEmitter<Drawable> emitter) {
        try {
            Drawable bitmap = Glide
                    .with(getContext())
                    .load(url)
                    .submit()
                    .get();

            if (!emitter.isDisposed()) {
                emitter.onSuccess(bitmap);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_forum_input_message, this, true);
        setOrientation(VERTICAL);

        // Created before the subscription below is added to it.
        disposables = new CompositeDisposable();
        ButterKnife.bind(this, this);

        bbCodeToolBar.setEditText(edtInput);
        edtInput.setFixedToolbar(bbCodeToolBar);

        disposables.add(TextViewChanges.textChanges(edtInput)
                .subscribe(this::updateSendButton));

        // setFilters replaces any filters the edit text had and caps input at 500 characters;
        // longer pasted or inserted text is cut to fit.
        edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }

    /**
     * Emoji pictures are drawn 30 dp in size and keep their URL in the span, occupying one
     * object-replacement character.
     */
    private void insertEmoji(String url, Drawable drawable) {
        int size = DisplayUtils.dpToPx(30f);
        DrawableSpan drawableSpan = new DrawableSpan(drawable, url, size);
        SpannableString spannableString = new SpannableString("\uFFFC");
        spannableString.setSpan(drawableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        insertText(spannableString);
    }

    /**
     * Text counts as sendable only when it has a non-whitespace character: "  " disables the
     * button, while " hi " enables it. The tint switches between two theme colours along with it.
     */
    private void updateSendButton(CharSequence text) {
        if (!TextUtils.isEmpty(text) &&
                !TextUtils.isEmpty(text.toString().trim())) {
            btnSend.setColorFilter(ThemeUtils.getThemeColor(R.attr.colorTabPrimary));
            btnSend.setEnabled(true);
        } else {
            btnSend.setColorFilter(ThemeUtils.getThemeColor(R.attr.colorTextPrimaryLight));
            btnSend.setEnabled(false);
        }
    }

    /**
     * Each load is added to disposables; the drawable is inserted on the main thread, and failures
     * are only logged.
     */
    public void insertImageFromUrl(String url) {
        disposables.add(Single.<Drawable>create(emitter -> loadDrawable(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(drawable -> insertEmoji(url, drawable),
                        AppLogger::log));
    }

    /**
     * Clamps negative selection offsets to 0 and orders a backwards selection before replacing it,
     * so an empty selection becomes an insertion at the cursor.
     */
    public void insertText(CharSequence text) {
        int start = Math.max(edtInput.getSelectionStart(), 0);
        int end = Math.max(edtInput.getSelectionEnd(), 0);
        edtInput.getText()
                .replace(Math.min(start, end), Math.max(start, end),
                        text, 0, text.length());
    }

    /**
     * The span covers only the object-replacement character, index 0 to 1, and leaves the trailing
     * space as plain text after the tag.
     */
    public void insertTag(String uid) {
        SpannableString spannableString = new SpannableString("\uFFFC ");
        spannableString.setSpan(new TagSpan(uid), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        insertText(spannableString);
    }

    /**
     * INVISIBLE keeps the space that the toolbar and button take in the layout.
     */
    public void hideToolbar() {
        btnAa.setVisibility(INVISIBLE);
        bbCodeToolBar.setVisibility(INVISIBLE);
    }

    /**
     * The focusInput handlers switch to the expanded state by hiding the collapsed row and showing
     * the edit text and tools.
     */
    @OnClick(R.id.btn_input_photo)
    public void focusInputPhoto() {
        llInput.setVisibility(INVISIBLE);
        edtInput.setVisibility(VISIBLE);
        flInputTool.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPhotoRequested();
        }
    }

    @OnClick(R.id.btn_input_smile)
    public void focusInputSmile() {
        llInput.setVisibility(INVISIBLE);
        edtInput.setVisibility(VISIBLE);
        flInputTool.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onSmileRequested();
        }
    }

    /**
     * Unlike the other expand handlers, this one opens the keyboard instead of calling the
     * listener.
     */
    @OnClick(R.id.tv_input)
    public void focusInputText() {
        llInput.setVisibility(INVISIBLE);
        edtInput.setVisibility(VISIBLE);
        flInputTool.setVisibility(VISIBLE);
        KeyboardUtils.showKeyboard(edtInput);
    }

    /**
     * Notifies the listener without changing which state is shown.
     */
    @OnClick(R.id.btn_photo)
    public void focusPhoto() {
        if (listener != null) {
            listener.onPhotoRequested();
        }
    }

    @OnClick(R.id.btn_smile)
    public void focusSmile() {
        if (listener != null) {
            listener.onSmileRequested();
        }
    }

    public RichEditText getInputText() {
        return edtInput;
    }

    public Editable getText() {
        return edtInput.getText();
    }

    /**
     * Collapses back to the placeholder row; the hidden edit text keeps its content.
     */
    public void showInputBar() {
        llInput.setVisibility(VISIBLE);
        edtInput.setVisibility(GONE);
        flInputTool.setVisibility(GONE);
        bbCodeToolBar.setVisibility(INVISIBLE);
    }

    public void showAaButton() {
        btnAa.setVisibility(VISIBLE);
    }

    @OnClick(R.id.btn_send_message)
    public void sendMesage() {
        if (listener != null) {
            // Composing spans left by the keyboard are removed first. The listener receives the
            // edit text's own Editable, so later edits change what it holds.
            edtInput.clearComposingText();
            listener.onSend(edtInput.getText());
        }
    }

    /**
     * The placeholder and the edit text get the same hint, so it shows in either state.
     */
    public void setHint(CharSequence hint) {
        tvInput.setHint(hint);
        edtInput.setHint(hint);
    }

    public void setOnInputMessageListener(OnInputMessageListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        edtInput.setText(text);
    }

    @OnClick(R.id.btn_aa)
    public void showRichToolBar() {
        bbCodeToolBar.show();
    }

    public interface OnInputMessageListener {
        void onSmileRequested();

        void onSend(Editable text);

        void onPhotoRequested();
    }
}
