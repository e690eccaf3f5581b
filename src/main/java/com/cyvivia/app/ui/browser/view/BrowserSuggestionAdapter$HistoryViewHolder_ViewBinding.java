/*
 * Binds the history suggestion row's icon, title, URL and delete views into its view holder, and
 * unbind() releases them. It uses the same lookup rules as the other row bindings, and it adds the
 * delete icon that the extension row does not have.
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

public class BrowserSuggestionAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
    public BrowserSuggestionAdapter.HistoryViewHolder target;

    @UiThread
    public BrowserSuggestionAdapter$HistoryViewHolder_ViewBinding(BrowserSuggestionAdapter.HistoryViewHolder target,
            View source) {
        this.target = target;

        target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
        // The delete icon is required, so a history row layout without iv_delete fails when bound,
        // not when the icon is first used.
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserSuggestionAdapter.HistoryViewHolder target = this.target;
        // After the first unbind() the target is null, so any later call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIco = null;
        target.tvTitle = null;
        target.tvUrl = null;
        target.ivDelete = null;
    }
}
