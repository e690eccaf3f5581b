/*
 * Fills ExtensionDebugHeaderViewHolder's single label from source when the row is created, and
 * clears it in unbind. The lookup throws if tv_installed is missing or is not a TextView.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ExtensionDebugHeaderViewHolder_ViewBinding implements Unbinder {
    public ExtensionDebugHeaderViewHolder target;

    @UiThread
    public ExtensionDebugHeaderViewHolder_ViewBinding(ExtensionDebugHeaderViewHolder target, View source) {
        this.target = target;

        target.tvInstalled = Utils.findRequiredViewAsType(source, R.id.tv_installed, "field 'tvInstalled'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtensionDebugHeaderViewHolder target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInstalled = null;
    }
}
