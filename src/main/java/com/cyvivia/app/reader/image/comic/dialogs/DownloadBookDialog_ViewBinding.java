/*
 * Extends the base dialog binding with DownloadBookDialog's text views, its checkbox and the
 * download-row click that calls onSwitch. unbind clears these fields and the click listener first,
 * then hands over to the base unbind for the shared fields.
 */
package com.cyvivia.app.reader.image.comic.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

public class DownloadBookDialog_ViewBinding extends ComicDialog_ViewBinding {

    /**
     * Kept apart from the base class's target so each binding level can check and clear its own
     * reference.
     */
    public DownloadBookDialog target2;

    public View downloadView;

    @UiThread
    public DownloadBookDialog_ViewBinding(DownloadBookDialog target, View source) {
        super(target, source);
        this.target2 = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", FontTextView.class);
        target.cbDownload = Utils.findRequiredViewAsType(source, R.id.cb_download, "field 'cbDownload'", SmoothCheckBox.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_download, "method 'onSwitch'");
        downloadView = view;
        // ButterKnife's debouncing listener ignores a click that follows the previous one too
        // quickly, so a fast double tap toggles the checkbox once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitch();
            }
        });
    }

    @Override
    public void unbind() {
        DownloadBookDialog target = this.target2;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;

        target.tvContent = null;
        target.cbDownload = null;
        target.tvDownload = null;

        // The row listener is removed so the view no longer holds a reference to the dialog.
        downloadView.setOnClickListener(null);
        downloadView = null;

        // Must come last: the base unbind nulls the shared fields and applies its own
        // repeated-unbind check.
        super.unbind();
    }
}
