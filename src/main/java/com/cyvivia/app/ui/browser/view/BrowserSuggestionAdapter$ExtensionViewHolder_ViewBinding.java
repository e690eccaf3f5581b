/*
 * Binds the extension suggestion row's icon, title and URL views into its view holder, and
 * unbind() clears them again. The constructor must run first, and unbind() may be called only
 * once.
 */
package com.cyvivia.app.ui.browser.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BrowserSuggestionAdapter$ExtensionViewHolder_ViewBinding implements Unbinder {
    public BrowserSuggestionAdapter.ExtensionViewHolder target;

    @UiThread
    public BrowserSuggestionAdapter$ExtensionViewHolder_ViewBinding(BrowserSuggestionAdapter.ExtensionViewHolder target,
            View source) {
        this.target = target;

        // Each lookup fails right away if the row layout lacks the id or the view has another
        // type. The quoted field name appears in that error.
        target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserSuggestionAdapter.ExtensionViewHolder target = this.target;
        // Clearing target before the fields means a repeated unbind() call throws here instead of
        // nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIco = null;
        target.tvTitle = null;
        target.tvUrl = null;
    }
}
