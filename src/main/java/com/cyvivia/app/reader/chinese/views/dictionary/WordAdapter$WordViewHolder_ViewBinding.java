/*
 * Fills a WordAdapter.WordViewHolder's four view fields by id from the row's root view, with no
 * click listeners; unbind clears those fields once and throws on a second call.
 */
package com.cyvivia.app.reader.chinese.views.dictionary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class WordAdapter$WordViewHolder_ViewBinding implements Unbinder {
    public WordAdapter.WordViewHolder target;

    @UiThread
    public WordAdapter$WordViewHolder_ViewBinding(WordAdapter.WordViewHolder target, View source) {
        this.target = target;

        // vStatus and btnDelete are plain Views, so they are found without a type cast, while the
        // two text views are type-checked.
        target.vStatus = Utils.findRequiredView(source, R.id.v_status, "field 'vStatus'");
        target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tv_chinese, "field 'tvChinese'", TextView.class);
        target.tvVietnamese = Utils.findRequiredViewAsType(source, R.id.tv_vietnamese, "field 'tvVietnamese'", TextView.class);
        target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WordAdapter.WordViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind fails at the check.
        this.target = null;

        target.vStatus = null;
        target.tvChinese = null;
        target.tvVietnamese = null;
        target.btnDelete = null;
    }
}
