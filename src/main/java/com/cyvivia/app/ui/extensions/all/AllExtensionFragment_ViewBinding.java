/*
 * Attaches the fragment's list and add button from the root view, and routes button clicks through
 * a debouncing listener to showDialogAddSource. unbind undoes each step.
 */
package com.cyvivia.app.ui.extensions.all;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvivia.app.R;

public class AllExtensionFragment_ViewBinding implements Unbinder {
    public AllExtensionFragment fragment;

    public View btnAddView;

    @UiThread
    public AllExtensionFragment_ViewBinding(final AllExtensionFragment fragment, View source) {
        this.fragment = fragment;

        fragment.listExtension = Utils.findRequiredViewAsType(source, R.id.list_extension, "field 'listExtension'", RecyclerView.class);
        View view;
        // A required lookup, so the layout must contain btn_add.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'showDialogAddSource'");
        fragment.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ExtendedFloatingActionButton.class);
        // Kept so unbind can remove the click listener after the fragment fields are cleared.
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.showDialogAddSource();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllExtensionFragment fragment = this.fragment;
        // A second unbind call throws because the fragment reference is already null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.listExtension = null;
        fragment.btnAdd = null;

        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
