/*
 * Shows a dialog with an editable key field, prefilled with the given key and tinted with the
 * reader's text and background colours, and returns whatever is typed through getKey. The
 * constructor styles the views, sets the title, fills and focuses the field, and asks for the soft
 * keyboard.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;

import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;

public class AddApiKeyDialog extends ReadDialog {
    @BindView(R.id.edt_key)
    public EditText edtKey;

    @BindView(R.id.tv_guide)
    public TextView tvGuide;

    /**
     * The fields are used right after super returns, so the layout's views must already be bound
     * at that point. A null or empty key leaves the field blank.
     */
    public AddApiKeyDialog(@NonNull Context context, String key) {
        super(context, R.layout.layout_read_add_tts_api_key);

        tvGuide.setTextColor(textColor);
        edtKey.setTextColor(textColor);
        edtKey.setHintTextColor(ReaderColorUtils.withAlpha(textColor, 100));
        ViewCompat.setBackground(edtKey, ColorBlender.createDrawable(backgroundColor, ReaderColorUtils.shade(backgroundColor, 0.06), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)));
        setTitle(R.string.add_api_key);
        edtKey.setText(key);
        edtKey.requestFocus();
        // Focus is requested first so that the visible-keyboard input mode has a focused field to
        // type into when the window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Returns the raw current text, untrimmed, which is an empty string when the field is blank.
     */
    public String getKey() {
        return edtKey.getText().toString();
    }
}
