/*
 * Adds DownloadLimitDialog's content text view to the base dialog binding and clears it on unbind
 * before the base fields.
 */
package com.cyvivia.app.reader.image.comic.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class DownloadLimitDialog_ViewBinding extends ComicDialog_ViewBinding {

    public DownloadLimitDialog target3;

    @UiThread
    public DownloadLimitDialog_ViewBinding(DownloadLimitDialog target, View source) {
        super(target, source);
        // A separate reference lets this level detect a repeated unbind before the base class
        // does.
        this.target3 = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadLimitDialog target = this.target3;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target3 = null;

        target.tvContent = null;

        super.unbind();
    }
}
