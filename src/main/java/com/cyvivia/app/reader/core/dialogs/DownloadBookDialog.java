/*
 * Shows a dialog about downloading the named book. The message is filled from a formatted string
 * resource and rendered as HTML, and a download checkbox is toggled by tapping its row. Callers
 * read the checkbox state through isDownloadChecked.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.HtmlUtils;

public class DownloadBookDialog extends ReadDialog {

    @BindView(R.id.tv_content)
    public FontTextView tvContent;

    @BindView(R.id.cb_download)
    public SmoothCheckBox cbDownload;

    @BindView(R.id.tv_download)
    public TextView tvDownload;

    public DownloadBookDialog(Context context, String bookName) {
        super(context, R.layout.layout_download_book);
        setTitle(R.string.download_book_title);

        tvContent.setTextColor(textColor);
        tvDownload.setTextColor(textColor);
        cbDownload.setUnCheckedColor(backgroundColor);
        cbDownload.setFloorColor(textColor);
        // The checked colour comes from a colour resource rather than the text colour, unlike the
        // other views.
        cbDownload.setCheckedColor(ContextCompat.getColor(context, R.color.color_selected));

        String content = context.getResources().getString(R.string.download_book_note, bookName);
        // The book name is inserted before HTML parsing, so any markup characters in the name are
        // parsed as markup too.
        tvContent.setText(HtmlUtils.fromHtml(content, 0));
    }

    public boolean isDownloadChecked() {
        return cbDownload.isChecked();
    }

    /**
     * The binding class attaches this handler to the download row.
     */
    @OnClick(R.id.ll_download)
    public void onSwitch() {
        cbDownload.toggle(true);
    }
}
