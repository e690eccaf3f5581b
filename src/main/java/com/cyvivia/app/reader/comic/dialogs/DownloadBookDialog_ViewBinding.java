/*
 * ButterKnife binding for DownloadBookDialog: after the base frame is bound, it fills the note,
 * check box and label fields and wires the ll_download row to onSwitch. unbind clears those fields
 * and removes the row's listener, then lets the base clear the frame.
 */
package com.cyvivia.app.reader.comic.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

public class DownloadBookDialog_ViewBinding extends ComicDialog_ViewBinding {

    public DownloadBookDialog target7;
    /**
     * Held so unbind can remove the click listener installed on the row.
     */
    public View downloadLayout;

    @UiThread
    public DownloadBookDialog_ViewBinding(DownloadBookDialog target, View source) {
        super(target, source);

        this.target7 = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", FontTextView.class);
        target.cbDownload = Utils.findRequiredViewAsType(source, R.id.cb_download, "field 'cbDownload'", SmoothCheckBox.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        downloadLayout = Utils.findRequiredView(source, R.id.ll_download, "method 'onSwitch'");
        // DebouncingOnClickListener ignores repeat clicks until the main looper resets it, so a
        // burst of taps within one frame flips the box once.
        downloadLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitch();
            }
        });
    }

    @Override
    public void unbind() {
        DownloadBookDialog target0 = this.target7;
        if (target0 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target7 = null;

        target0.tvContent = null;
        target0.cbDownload = null;
        target0.tvDownload = null;

        // Removing the listener stops a late tap from calling onSwitch on a dialog whose fields
        // are now null.
        downloadLayout.setOnClickListener(null);
        downloadLayout = null;

        super.unbind();
    }
}
