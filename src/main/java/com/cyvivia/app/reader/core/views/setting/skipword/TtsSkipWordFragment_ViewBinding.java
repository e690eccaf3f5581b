/*
 * Fills the fragment's list and add-button fields from its layout and wires the back and more
 * icons to onBack and onMore. It keeps those two views so that unbind can remove their click
 * listeners. Unbind clears the fields and may run only once.
 */
package com.cyvivia.app.reader.core.views.setting.skipword;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvivia.app.R;

public class TtsSkipWordFragment_ViewBinding implements Unbinder {
    public TtsSkipWordFragment target;
    public View backView;
    public View moreView;

    @UiThread
    public TtsSkipWordFragment_ViewBinding(final TtsSkipWordFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its ID is missing from the layout or the view found has
        // another type.
        target.listWord = Utils.findRequiredViewAsType(source, R.id.list_word, "field 'listWord'", RecyclerView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", ExtendedFloatingActionButton.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        backView = view;
        // A DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a
        // double tap does not run onBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMore'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMore(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TtsSkipWordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listWord = null;
        target.btnAdd = null;

        // The listeners are removed from the kept views so the views no longer hold the fragment
        // through the anonymous listener classes.
        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
