/*
 * Page-jump dialog: the shared dialog frame holds a number field filled with the current page and
 * a label showing "/total". Both are coloured from the theme the base class picked, and the caller
 * reads the typed number back through getPage.
 */
package com.cyvivia.app.reader.comic.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;

import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;

public class ChangePageDialog extends ComicDialog {
    @BindView(R.id.et_page)
    public FontEditText etPage;
    @BindView(R.id.tv_page)
    public FontTextView tvPage;

    public ChangePageDialog(@NonNull Context context, int page, int totalPage) {
        super(context, R.layout.layout_read_change_page);

        setTitle(R.string.choose_page);

        etPage.setText(String.valueOf(page));
        tvPage.setText("/" + totalPage);

        etPage.setTextColor(textColor);
        tvPage.setTextColor(textColor);

        ViewCompat.setBackground(etPage, ColorBlender.buildBackground(backgroundColor, ReaderColorUtils.shade(backgroundColor, 0.06), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)));
    }

    /**
     * Parses the field as a decimal int. Empty, non-numeric or out-of-int-range text gives -1,
     * e.g. "12" gives 12 and "abc" gives -1. The result is not compared with the total page count.
     */
    public int getPage() {
        try {
            return Integer.parseInt(etPage.getText().toString());
        } catch (Exception e) {
            return -1;
        }
    }
}
