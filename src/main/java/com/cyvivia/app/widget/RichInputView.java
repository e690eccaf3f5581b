/*
 * Combines a rich-text editor, its formatting toolbar, emoji and photo buttons and an optional
 * control area into one input bar. init inflates the layout, binds the views and links the editor
 * and toolbar to each other. Image insertion and HTML loading each run their slow step off the
 * main thread with RxJava, then edit the text on the main thread. Every subscription is held in
 * disposables, which is cleared on detach so later results are dropped. Button taps are only
 * forwarded to the OnControlListener.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rich.RichEditText;
import com.cyvivia.app.widget.rich.styles.toolbar.AREToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.BitmapSpan;
import unnamed.BitmapUtils;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DisplayUtils;
import unnamed.DrawableSpan;
import io.reactivex.SingleEmitter;
import androidx.core.text.HtmlCompat;
import com.bumptech.glide.Glide;
import unnamed.AppLogger;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class RichInputView extends LinearLayout {
    @BindView(R.id.edt_input) public RichEditText edtInput;
    @BindView(R.id.btn_input_smile) public AppCompatImageView btnInputSmile;
    @BindView(R.id.btn_input_photo) public AppCompatImageView btnInputPhoto;
    @BindView(R.id.edit_toolbar) public AREToolbar editToolbar;
    @BindView(R.id.control_view) public LinearLayout controlView;
    /**
     * Collects the loading subscriptions; clear, unlike dispose, leaves it usable for new
     * subscriptions afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public OnControlListener controlListener;

    public RichInputView(Context context) {
        super(context);
        init(context);
    }

    public RichInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Makes the container visible and appends the view at full width after any added earlier.
     */
    public void addControlView(View view) {
        controlView.setVisibility(VISIBLE);
        controlView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Glide's submit().get() blocks until the image is ready, so this has to run on a background
     * thread, which insertImageFromUrl arranges.
     */
    private void loadDrawable(String url, SingleEmitter<Drawable> emitter) {
        try {
            Drawable drawable = Glide
                    .with(getContext())
                    .load(url)
                    .submit()
                    .get();
            // A disposed emitter means the subscription was cleared, so the result is dropped.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(drawable);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Inserts the image inline as one object replacement character carrying a 30 dp DrawableSpan
     * that also keeps the URL.
     */
    private void insertDrawableSpan(String url, Drawable drawable) {
        int size = DisplayUtils.dpToPx(30.0F);
        DrawableSpan imageSpan = new DrawableSpan(drawable, url, size);
        SpannableString spannableString = new SpannableString("\uFFFC");
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertAtCursor(spannableString);
    }

    public void insertImageFromUrl(String url) {
        disposables.add(Single
                .<Drawable>create(emitter -> loadDrawable(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(drawable -> insertDrawableSpan(url, drawable), AppLogger::logError));
    }

    private void loadResizedBitmap(Uri uri, int maxWidth, SingleEmitter<Bitmap> emitter) {
        try {
            Bitmap bitmap = Glide
                    .with(getContext())
                    .asBitmap()
                    .load(uri)
                    .dontTransform()
                    .submit()
                    .get();
            // Scaling also happens on the background thread, before the bitmap reaches the main
            // thread.
            bitmap = BitmapUtils.scaleToWidth(bitmap, maxWidth);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(bitmap);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void insertBitmapSpan(Uri uri, Bitmap bitmap) {
        BitmapSpan imageSpan = new BitmapSpan(getContext(), bitmap, uri);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The leading newline is added only when text exists, so an empty editor does not start
        // with a blank line; the trailing one starts a new line after the image.
        if (getEditText().getText().length() > 0) {
            ssb.append("\n");
        }
        SpannableString spannableString = new SpannableString("\uFFFC");
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);
        ssb.append("\n");
        insertAtCursor(ssb);
    }

    public void insertImageFromUri(Uri uri) {
        // Read at call time on the calling thread: an editor measured at 900 px limits the image
        // to 300 px.
        int maxWidth = edtInput.getMeasuredWidth() / 3;
        disposables.add(Single
                .<Bitmap>create(emitter -> loadResizedBitmap(uri, maxWidth, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> insertBitmapSpan(uri, bitmap), AppLogger::logError));
    }

    public void insertAtCursor(CharSequence str) {
        // Selection ends are -1 when none is set, so they are raised to 0. min and max handle a
        // backward selection: start 8 and end 3 replace 3 to 8.
        int start = Math.max(edtInput.getSelectionStart(), 0);
        int end = Math.max(edtInput.getSelectionEnd(), 0);
        edtInput.getText().replace(Math.min(start, end), Math.max(start, end), str, 0, str.length());
    }

    public void clearDisposables() {
        disposables.clear();
    }

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_rich_input_message, this, true);
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);
        edtInput.setFixedToolbar(editToolbar);
        editToolbar.setEditText(edtInput);
        editToolbar.setAlwaysShow(true);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((HorizontalScrollView)editToolbar.findViewById(R.id.horizontal_scroll_view)).getLayoutParams();
        // The parameters are changed in place during construction, before the first layout pass
        // reads them.
        layoutParams.rightMargin = 0;
    }

    public RichEditText getEditText() {
        return edtInput;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing after detach stops pending loads from editing a view that is gone.
        clearDisposables();
    }

    @OnClick(R.id.btn_input_smile)
    public void onShowSmile() {
        if (controlListener != null) {
            controlListener.onSmileClick();
        }
    }

    @OnClick(R.id.btn_input_photo)
    public void onShowPhoto() {
        if (controlListener != null) {
            controlListener.onPhotoClick();
        }
    }

    private void setEditorText(CharSequence text) {
        edtInput.setText(text);
    }

    /**
     * Parsing runs on the computation scheduler; the resulting Spanned replaces the whole editor
     * text on the main thread.
     */
    public void setHtml(String html) {
        disposables.add(Single
                .<Spanned>create(emitter -> {
                    Spanned spanned = HtmlCompat.fromHtml(html, 1, null, null);
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(spanned);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setEditorText, AppLogger::logError));
    }

    public void setOnControlListener(OnControlListener listener) {
        this.controlListener = listener;
    }

    public interface OnControlListener {
        void onSmileClick();
        void onPhotoClick();
    }
}
