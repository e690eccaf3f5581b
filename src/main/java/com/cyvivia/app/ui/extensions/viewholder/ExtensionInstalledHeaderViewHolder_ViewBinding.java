/*
 * Looks up ExtensionInstalledHeaderViewHolder's label in source and nulls it in unbind. The lookup
 * throws if tv_installed is missing or is not a TextView, so a bad layout fails when the holder is
 * built.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ExtensionInstalledHeaderViewHolder_ViewBinding implements Unbinder {
    public ExtensionInstalledHeaderViewHolder target;

    @UiThread
    public ExtensionInstalledHeaderViewHolder_ViewBinding(ExtensionInstalledHeaderViewHolder target, View source) {
        this.target = target;

        target.tvInstalled = Utils.findRequiredViewAsType(source, R.id.tv_installed, "field 'tvInstalled'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtensionInstalledHeaderViewHolder target = this.target;
        // unbind works only once; after target is cleared, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInstalled = null;
    }
}
