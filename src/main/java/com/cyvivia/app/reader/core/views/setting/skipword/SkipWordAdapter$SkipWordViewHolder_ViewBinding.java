/*
 * Connects a skip-word row's delete button, word text and replacement text to the holder's fields
 * by view ID, and clears them on unbind. A row layout lacking any of the three IDs makes
 * construction throw.
 */
package com.cyvivia.app.reader.core.views.setting.skipword;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class SkipWordAdapter$SkipWordViewHolder_ViewBinding implements Unbinder {
    public SkipWordAdapter.SkipWordViewHolder target;

    @UiThread
    public SkipWordAdapter$SkipWordViewHolder_ViewBinding(SkipWordAdapter.SkipWordViewHolder target, View source) {
        this.target = target;
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", FontTextView.class);
        target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tvReplace'", FontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkipWordAdapter.SkipWordViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call hits the exception above
        // instead of clearing a second time.
        this.target = null;

        target.tvDelete = null;
        target.tvWord = null;
        target.tvReplace = null;
    }
}
