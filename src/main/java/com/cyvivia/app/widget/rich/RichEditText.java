package com.cyvivia.app.widget.rich;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.cyvivia.app.widget.rich.styles.toolbar.AREToolbar;

/**
 * Rich text input of the forum and chat: styled by its AREToolbar, and it takes images that a
 * keyboard commits (GIFs, stickers), handing their address to the KeyBoardInputCallbackListener.
 */
public class RichEditText extends AppCompatEditText {
    private static final String[] IMAGE_TYPES = {"image/gif", "image/png", "image/jpeg", "image/webp"};
    private KeyBoardInputCallbackListener keyboardInputListener;

    /** Takes an image a keyboard committed. */
    public interface KeyBoardInputCallbackListener {
        void onImageInsert(String url);
    }

    /** Takes an image chosen elsewhere (e.g. an emoji page) for the editor. */
    public interface OnImageListener {
        void onInsertImage(String url);
    }

    /** Takes text chosen elsewhere (e.g. an emoji page) for the editor. */
    public interface OnEditTextListener {
        void insertText(String text);
    }

    /** Takes text chosen elsewhere for the editor. */
    public interface EditListener {
        void insertText(String text);
    }

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Joins the toolbar to this editor, so its buttons style this editor's selection. */
    public void setFixedToolbar(AREToolbar toolbar) {
        toolbar.setEditText(this);
    }

    public void setKeyBoardInputCallbackListener(KeyBoardInputCallbackListener listener) {
        this.keyboardInputListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null || keyboardInputListener == null) {
            return connection;
        }
        EditorInfoCompat.setContentMimeTypes(outAttrs, IMAGE_TYPES);
        return InputConnectionCompat.createWrapper(connection, outAttrs, (info, flags, opts) -> {
            if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    info.requestPermission();
                } catch (Exception e) {
                    return false;
                }
            }
            keyboardInputListener.onImageInsert(info.getLinkUri() != null
                    ? info.getLinkUri().toString() : info.getContentUri().toString());
            return true;
        });
    }
}
