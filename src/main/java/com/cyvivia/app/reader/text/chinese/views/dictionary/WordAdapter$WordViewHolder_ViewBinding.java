/*
 * Assigns a word row's status marker, its two text views and its delete button from the row view,
 * and nulls them again on unbind. No listeners are attached here; the adapter sets the delete
 * click on each bind.
 */
package com.cyvivia.app.reader.text.chinese.views.dictionary;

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

        // v_status and btn_delete are bound as plain Views without a type check; each lookup fails
        // if the id is missing from the row layout.
        target.vStatus = Utils.findRequiredView(source, R.id.v_status, "field 'vStatus'");
        target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tv_chinese, "field 'tvChinese'", TextView.class);
        target.tvVietnamese = Utils.findRequiredViewAsType(source, R.id.tv_vietnamese, "field 'tvVietnamese'", TextView.class);
        target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WordAdapter.WordViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vStatus = null;
        target.tvChinese = null;
        target.tvVietnamese = null;
        target.btnDelete = null;
    }
}
