/*
 * Looks up ExtensionNearUpdateHeaderViewHolder's label under the tv_near_header id and clears it
 * in unbind. The lookup throws if the view is missing or is not a TextView, and the holder calls
 * its label tvHeader even though the id is different.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ExtensionNearUpdateHeaderViewHolder_ViewBinding implements Unbinder {
    public ExtensionNearUpdateHeaderViewHolder target;

    @UiThread
    public ExtensionNearUpdateHeaderViewHolder_ViewBinding(ExtensionNearUpdateHeaderViewHolder target, View source) {
        this.target = target;

        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_near_header, "field 'tvHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtensionNearUpdateHeaderViewHolder target = this.target;
        // A repeated unbind throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
    }
}
