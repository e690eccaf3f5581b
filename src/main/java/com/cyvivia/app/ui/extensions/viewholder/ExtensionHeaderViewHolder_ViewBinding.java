/*
 * Looks up all seven child views of ExtensionHeaderViewHolder in source, and nulls them again in
 * unbind. Each lookup throws at once if its id is missing, and the two text lookups also throw if
 * the view is not a TextView. These lookups must succeed, because bind and updateStateViews use
 * the fields without null checks.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ExtensionHeaderViewHolder_ViewBinding implements Unbinder {
    public ExtensionHeaderViewHolder target;

    @UiThread
    public ExtensionHeaderViewHolder_ViewBinding(ExtensionHeaderViewHolder target, View source) {
        this.target = target;

        target.llNoUpdate = Utils.findRequiredView(source, R.id.ll_no_update, "field 'llNoUpdate'");
        target.llUpdate = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate'");
        target.llCheckUpdate = Utils.findRequiredView(source, R.id.ll_check_update, "field 'llCheckUpdate'");
        // The two buttons are only stored here; no click listener is attached in this class.
        target.btnUpdateAll = Utils.findRequiredView(source, R.id.btn_update_all, "field 'btnUpdateAll'");
        target.btnReload = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
        target.tvUpdateCount = Utils.findRequiredViewAsType(source, R.id.tv_update_count, "field 'tvUpdateCount'", TextView.class);
        target.tvAutoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_auto_update, "field 'tvAutoUpdate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtensionHeaderViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoUpdate = null;
        target.llUpdate = null;
        target.llCheckUpdate = null;
        target.btnUpdateAll = null;
        target.btnReload = null;
        target.tvUpdateCount = null;
        target.tvAutoUpdate = null;
    }
}
