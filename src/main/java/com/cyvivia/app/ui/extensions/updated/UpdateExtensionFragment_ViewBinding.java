/*
 * Connects UpdateExtensionFragment to its layout. The constructor looks up the list, the empty
 * panel and the search button inside source, and routes clicks on the search button to
 * goToTabSearch. unbind undoes all of this. ButterKnife's required-view helpers throw if an id is
 * missing or the view has the wrong type.
 */
package com.cyvivia.app.ui.extensions.updated;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class UpdateExtensionFragment_ViewBinding implements Unbinder {
    public UpdateExtensionFragment target;

    /**
     * Keeps a reference to the search button so that unbind can remove its click listener.
     */
    public View view2131296464;

    @UiThread
    public UpdateExtensionFragment_ViewBinding(final UpdateExtensionFragment target, View source) {
        this.target = target;

        View view;
        target.listExtension = Utils.findRequiredViewAsType(source, R.id.list_extension, "field 'listExtension'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'goToTabSearch'");
        view2131296464 = view;
        // DebouncingOnClickListener ignores clicks that arrive again in quick succession, so a
        // double tap switches tabs only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToTabSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateExtensionFragment target = this.target;
        // unbind can run only once: the first call clears target, and any later call throws
        // instead of nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listExtension = null;
        target.llEmpty = null;

        view2131296464.setOnClickListener(null);
        view2131296464 = null;
    }
}
