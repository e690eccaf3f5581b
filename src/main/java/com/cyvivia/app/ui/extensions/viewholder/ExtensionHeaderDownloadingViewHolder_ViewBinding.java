/*
 * Looks up ExtensionHeaderDownloadingViewHolder's header label in source and clears it in unbind.
 * The lookup throws if tv_header is missing or is not a TextView, so a broken layout fails when
 * the row is created rather than later.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ExtensionHeaderDownloadingViewHolder_ViewBinding implements Unbinder {
    public ExtensionHeaderDownloadingViewHolder target;

    @UiThread
    public ExtensionHeaderDownloadingViewHolder_ViewBinding(ExtensionHeaderDownloadingViewHolder target, View source) {
        this.target = target;

        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtensionHeaderDownloadingViewHolder target = this.target;
        // unbind is one-shot: after the first call target is null, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
    }
}
