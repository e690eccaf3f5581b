/*
 * Binds the search key row's text view and delete icon into its view holder, and unbind() clears
 * both. The constructor must run first, and unbind() may succeed only once.
 */
package com.cyvivia.app.ui.browser.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class BrowserSuggestionAdapter$SearchKeyViewHolder_ViewBinding implements Unbinder {
    public BrowserSuggestionAdapter.SearchKeyViewHolder target;

    @UiThread
    public BrowserSuggestionAdapter$SearchKeyViewHolder_ViewBinding(BrowserSuggestionAdapter.SearchKeyViewHolder target,
            View source) {
        this.target = target;

        // The key text is looked up as the app's FontTextView, so a plain TextView at tv_key makes
        // binding fail.
        target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", FontTextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserSuggestionAdapter.SearchKeyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKey = null;
        target.ivDelete = null;
    }
}
