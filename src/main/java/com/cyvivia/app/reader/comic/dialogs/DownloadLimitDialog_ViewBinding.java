/*
 * ButterKnife binding for DownloadLimitDialog: adds the content text field on top of the base
 * frame bindings. unbind clears it before the base clears its own fields.
 */
package com.cyvivia.app.reader.comic.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class DownloadLimitDialog_ViewBinding extends ComicDialog_ViewBinding {
    public DownloadLimitDialog target8;

    @UiThread
    public DownloadLimitDialog_ViewBinding(DownloadLimitDialog target, View source) {
        super(target, source);

        this.target8 = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadLimitDialog target0 = this.target8;
        // The first unbind nulls target8, so a repeat call throws here before the base bindings
        // are touched.
        if (target0 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target8 = null;

        target0.tvContent = null;

        super.unbind();
    }
}
