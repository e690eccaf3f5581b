/*
 * Extends the ReadActivity binding with the EpubActivity selection popup. The parent binds its
 * views first, then this class finds the popup view; unbind clears the popup before handing over
 * to the parent.
 */
package com.cyvivia.app.reader.text.epub;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity_ViewBinding;

import unnamed.SelectionPopup;

public class EpubActivity_ViewBinding extends ReadActivity_ViewBinding {
    public EpubActivity activity;

    @UiThread
    public EpubActivity_ViewBinding(final EpubActivity activity, View source) {
        super(activity, source);

        this.activity = activity;
        activity.selectionPopupView = Utils.findRequiredViewAsType(source, R.id.selection_popup_view, "field 'selectionPopupView'", SelectionPopup.class);
    }

    @Override
    public void unbind() {
        EpubActivity activity = this.activity;
        // A second unbind throws here, before the parent's unbind runs.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.selectionPopupView = null;

        super.unbind();
    }
}
