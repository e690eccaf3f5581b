/*
 * Download prompt: shows a note naming the book and a check-box row the user taps to opt in. The
 * caller reads the choice with isDownloadChecked.
 */
package com.cyvivia.app.reader.comic.dialogs;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

import androidx.core.content.ContextCompat;
import unnamed.HtmlUtils;

public class DownloadBookDialog extends ComicDialog {
    @BindView(R.id.tv_content)
    public FontTextView tvContent;
    @BindView(R.id.cb_download)
    public SmoothCheckBox cbDownload;
    @BindView(R.id.tv_download)
    public TextView tvDownload;

    public DownloadBookDialog(Context context, String book) {
        super(context, R.layout.layout_download_book);
        setTitle(R.string.download_book_title);

        tvContent.setTextColor(textColor);
        tvDownload.setTextColor(textColor);
        // The unchecked fill matches the card, the floor uses the text colour, and the checked
        // colour comes from color_selected.
        cbDownload.setUnCheckedColor(backgroundColor);
        cbDownload.setFloorColor(textColor);
        cbDownload.setCheckedColor(ContextCompat.getColor(context, R.color.color_selected));

        // The book name fills the note resource's format argument, and the result is passed
        // through HtmlUtils.fromHtml before display.
        tvContent.setText(HtmlUtils.fromHtml(context.getResources().getString(R.string.download_book_note, book), 0));
    }

    public boolean isDownloadChecked() {
        return cbDownload.isChecked();
    }

    /**
     * A tap anywhere on the ll_download row flips the box with toggle(true).
     */
    @OnClick(R.id.ll_download)
    public void onSwitch() {
        cbDownload.toggle(true);
    }
}
