/*
 * Shows a dialog that asks for a page number. The field is prefilled with the current page, and a
 * label shows the total as "/count". getPage turns the field text into an int and returns -1 for
 * text that does not parse.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;

import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;

public class ChangePageDialog extends ReadDialog {
    @BindView(R.id.et_page)
    public FontEditText etPage;

    @BindView(R.id.tv_page)
    public FontTextView tvPage;

    public ChangePageDialog(@NonNull Context context, int page, int count) {
        super(context, R.layout.layout_read_change_page);

        setTitle(R.string.choose_page);
        etPage.setText(String.valueOf(page));
        // For page 3 of 120, the field shows 3 and the label shows /120.
        tvPage.setText("/" + count);

        etPage.setTextColor(textColor);
        tvPage.setTextColor(textColor);

        ViewCompat.setBackground(etPage, ColorBlender.createDrawable(
                backgroundColor, ReaderColorUtils.shade(backgroundColor, 0.06), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)
        ));
    }

    /**
     * Returns the parsed value as typed, with no range check. "12" gives 12, while "", "abc", "
     * 12" or a value past Integer.MAX_VALUE give -1. "-1" and "0" also come through, so callers
     * must check bounds.
     */
    public int getPage() {
        try {
            return Integer.parseInt(etPage.getText().toString());
        } catch (Exception ex) {
            return -1;
        }
    }
}
