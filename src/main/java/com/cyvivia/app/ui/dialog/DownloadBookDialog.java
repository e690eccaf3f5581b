/*
 * Asks whether to download a named book and offers a checkbox that the caller reads through
 * isDownloadChecked. The layout is set and the views are bound before the title and the note are
 * filled in. Tapping the download row toggles the checkbox.
 */
package com.cyvivia.app.ui.dialog;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.BaseDialog;
import unnamed.HtmlUtils;

public class DownloadBookDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    public FontTextView tvContent;
    @BindView(R.id.cb_download)
    public SmoothCheckBox cbDownload;

    public DownloadBookDialog(Context context, String bookName) {
        super(context);
        setContentLayout(R.layout.layout_download_book);
        ButterKnife.bind(this);

        setTitle(R.string.download_book_title);
        // bookName is formatted into the resource string first, and the whole note is then parsed
        // as HTML.
        String note = context.getResources().getString(R.string.download_book_note, bookName);
        tvContent.setText(HtmlUtils.fromHtml(note, 0));
    }

    public boolean isDownloadChecked() {
        return cbDownload.isChecked();
    }

    @OnClick(R.id.ll_download)
    public void onSwitch() {
        cbDownload.toggle(true);
    }
}
