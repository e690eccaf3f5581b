/*
 * Looks up ExtensionNoDownloadViewHolder's reload button in source and clears it in unbind. The
 * lookup throws if btn_reload is missing from the layout, and no click listener is set here.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ExtensionNoDownloadViewHolder_ViewBinding implements Unbinder {
    public ExtensionNoDownloadViewHolder target;

    @UiThread
    public ExtensionNoDownloadViewHolder_ViewBinding(ExtensionNoDownloadViewHolder target, View source) {
        this.target = target;

        target.btnReload = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtensionNoDownloadViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // unbind is one-shot; the second call finds target null and throws.
        this.target = null;

        target.btnReload = null;
    }
}
