/*
 * Wraps a rich edit text and its formatting toolbar in a vertical layout and lets the user insert
 * pictures into the text. Tapping the photo button checks the storage permission and starts an
 * image picker. The host activity must pass its onActivityResult here. The picked image is then
 * decoded on an IO thread, scaled, and inserted at the cursor as an inline image span. Pending
 * decodes share one CompositeDisposable, which is cleared when the view leaves the window.
 */
package com.cyvivia.app.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.rich.RichEditText;
import com.cyvivia.app.widget.rich.styles.toolbar.AREToolbar;

import unnamed.BitmapSpan;
import unnamed.BitmapUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.SingleEmitter;
import com.bumptech.glide.Glide;
import unnamed.ImagePicker;
import unnamed.AppLogger;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FloatRichInputView extends LinearLayout {
    @BindView(R.id.control_view)
    public LinearLayout controlView;

    @BindView(R.id.edit_toolbar)
    public AREToolbar editToolbar;

    @BindView(R.id.edt_input)
    public RichEditText edtInput;

    @BindView(R.id.btn_input_smile)
    public AppCompatImageView btnInputSmile;

    @BindView(R.id.btn_input_photo)
    public AppCompatImageView btnInputPhoto;

    /**
     * Holds every pending image decode so onDetachedFromWindow can cancel them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public FloatRichInputView(Context context) {
        super(context);
        init(context, null);
    }

    public FloatRichInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FloatRichInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Blocks on Glide until the image is decoded, so it must run off the main thread;
     * insertImageFromUri subscribes it on the IO scheduler. The bitmap is scaled to maxWidth.
     * Results and failures reach the emitter only while it is not disposed.
     */
    private void decodeBitmap(Uri uri, int maxWidth, SingleEmitter<Bitmap> emitter) {
        try {
            Bitmap bitmap = Glide.with(getContext())
                    .asBitmap()
                    .load(uri)
                    .dontTransform()
                    .submit()
                    .get();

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

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_float_rich_input_message, this, true);
        // Binding must follow the inflate above, since the bound views come from that layout.
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);
        edtInput.setFixedToolbar(editToolbar);
        editToolbar.setEditText(edtInput);
        editToolbar.setAlwaysShow(true);
        btnInputSmile.setVisibility(GONE);
        // The toolbar's scroll view loses its right margin so it reaches the edge of this view.
        final HorizontalScrollView scrollView = editToolbar.findViewById(R.id.horizontal_scroll_view);
        ((MarginLayoutParams) scrollView.getLayoutParams()).rightMargin = 0;

        // XML attributes override the edit text only where they are set. The -1 fallbacks are
        // never read, because each get follows a hasValue check.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatRichInputView);

            if (a.hasValue(R.styleable.FloatRichInputView_android_hint)) {
                edtInput.setHint(a.getString(R.styleable.FloatRichInputView_android_hint));
            }

            if (a.hasValue(R.styleable.FloatRichInputView_android_minLines)) {
                edtInput.setMinLines(a.getInt(R.styleable.FloatRichInputView_android_minLines, -1));
            }

            if (a.hasValue(R.styleable.FloatRichInputView_android_maxLines)) {
                edtInput.setMaxLines(a.getInt(R.styleable.FloatRichInputView_android_maxLines, -1));
            }

            if (a.hasValue(R.styleable.FloatRichInputView_android_textColor)) {
                edtInput.setTextColor(a.getColor(R.styleable.FloatRichInputView_android_textColor, -1));
            }

            if (a.hasValue(R.styleable.FloatRichInputView_android_textColorHint)) {
                edtInput.setHintTextColor(a.getColor(R.styleable.FloatRichInputView_android_textColorHint, -1));
            }

            a.recycle();
        }
    }

    /**
     * Places the picture on its own line: a leading newline only when the field already has text,
     * then one object-replacement character carrying the BitmapSpan, then a newline. For example,
     * with "abc" and the cursor at the end, the field becomes "abc", a break, the image and a
     * break.
     */
    private void insertImage(Uri uri, Bitmap bitmap) {
        BitmapSpan bitmapSpan = new BitmapSpan(getContext(), bitmap, uri);
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Looks at the whole field, not at the text before the cursor.
        if (getEditText().getText().length() > 0) {
            ssb.append("\n");
        }

        SpannableString spannableString = new SpannableString("\uFFFC");
        spannableString.setSpan(bitmapSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);
        ssb.append("\n");

        insertText(ssb);
    }

    public void insertImageFromUri(Uri uri) {
        // A third of the edit text's measured width, e.g. 900 px gives 300 px, so this depends on
        // a layout pass having run.
        int desireWidth = edtInput.getMeasuredWidth() / 3;

        // The image is inserted on the main thread, and errors are only logged.
        disposables.add(Single.<Bitmap>create(emitter -> decodeBitmap(uri, desireWidth, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> insertImage(uri, bitmap),
                        AppLogger::log));

    }

    /**
     * Replaces the current selection, or inserts at the cursor when the selection is empty.
     * Negative offsets, as when there is no selection, are clamped to 0, and min/max order a
     * backwards selection, e.g. start 8 and end 3 replace 3 to 8.
     */
    public void insertText(CharSequence text) {
        int start = Math.max(edtInput.getSelectionStart(), 0);
        int end = Math.max(edtInput.getSelectionEnd(), 0);
        edtInput.getText()
                .replace(Math.min(start, end), Math.max(start, end),
                        text, 0, text.length());
    }

    public RichEditText getEditText() {
        return edtInput;
    }

    /**
     * Acts only on the picker's request code with RESULT_OK, inserting the returned URI.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == ForumInputImageRequestCode && resultCode == Activity.RESULT_OK) {
            insertImageFromUri(data.getData());
        }
    }

    /**
     * The picker starts only once storage read access is granted. Its result returns through the
     * activity's onActivityResult under ForumInputImageRequestCode. The view's context must be an
     * Activity for the cast.
     */
    @OnClick(R.id.btn_input_photo)
    public void onShowPhoto() {
        Dexter.withContext(getContext()).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);

                        final ImagePicker imagePicker = ImagePicker.from((Activity) getContext());
                        imagePicker.setMode(2);
                        imagePicker.setRequestCode(ForumInputImageRequestCode);
                        imagePicker.start();
                    }
                })
                .check();
    }

    @OnClick(R.id.btn_input_smile)
    public void onShowSmile() {

    }

    @Override
    protected void onDetachedFromWindow() {
        // clear disposes pending decodes so no image lands in a detached view, and it leaves the
        // container usable if the view is attached again.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    /**
     * Shared by the picker launch and the result check; the two must match.
     */
    private final int ForumInputImageRequestCode = 1003;
}
