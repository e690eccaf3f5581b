/*
 * Asks the user to confirm a book download, showing a note built from the total string and a
 * checkbox that callers read through isDownloadChecked. Tapping anywhere on the download row
 * toggles the checkbox through its generated binding; no buttons are set here.
 */
package com.cyvivia.app.reader.image.comic.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.HtmlUtils;

public class DownloadBookDialog extends ComicDialog {

    @BindView(R.id.tv_content)
    FontTextView tvContent;
    @BindView(R.id.cb_download)
    SmoothCheckBox cbDownload;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    /**
     * Uses textColor, baseColor and the views that the ComicDialog constructor has already set and
     * bound.
     */
    public DownloadBookDialog(Context context, String total) {
        super(context, R.layout.layout_download_book);
        setTitle(R.string.download_book_title);

        tvContent.setTextColor(textColor);
        tvDownload.setTextColor(textColor);

        cbDownload.setUnCheckedColor(baseColor);
        cbDownload.setFloorColor(textColor);
        cbDownload.setCheckedColor(ContextCompat.getColor(context, R.color.color_selected));

        String note = context.getResources().getString(R.string.download_book_note, total);
        // The note string is filled in with total and then parsed as HTML, so markup in the
        // resource or in total is rendered.
        tvContent.setText(HtmlUtils.fromHtml(note, 0));
    }

    public boolean isDownloadChecked() {
        return cbDownload.isChecked();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ll_download)
    public void onSwitch() {
        cbDownload.toggle(true);
    }
}
