/*
 * Looks up the dialog's delay and thread ListLayout rows in the source view and assigns them to
 * its fields. unbind clears them.
 */
package com.cyvivia.app.ui.extensions.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.ListLayout;

public class ExtensionConfigDialog_ViewBinding implements Unbinder {
    public ExtensionConfigDialog dialog;

    @UiThread
    public ExtensionConfigDialog_ViewBinding(ExtensionConfigDialog dialog, View source) {
        this.dialog = dialog;

        // Required lookups, so the layout must contain both ids with ListLayout type.
        dialog.llDelay = Utils.findRequiredViewAsType(source, R.id.ll_delay, "field 'llDelay'", ListLayout.class);
        dialog.llThread = Utils.findRequiredViewAsType(source, R.id.ll_thread, "field 'llThread'", ListLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtensionConfigDialog dialog = this.dialog;
        // Unbinding twice throws, because the first call sets the dialog reference to null.
        if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
        this.dialog = null;

        dialog.llDelay = null;
        dialog.llThread = null;
    }
}
