/*
 * Butter Knife binding for ChineseActivity. The constructor binds the base ReadActivity views
 * first, then looks up selection_popup_view, which must exist in the layout, and stores it as a
 * GestureCallback. unbind clears that field before clearing the base bindings.
 */
package com.cyvivia.app.reader.chinese;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity_ViewBinding;

import unnamed.GestureCallback;

public class ChineseActivity_ViewBinding extends ReadActivity_ViewBinding {
    public ChineseActivity activity;

    @UiThread
    public ChineseActivity_ViewBinding(ChineseActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.selectionPopupView = Utils.findRequiredViewAsType(source, R.id.selection_popup_view, "field 'selectionPopupView'", GestureCallback.class);
    }

    @Override
    public void unbind() {
        ChineseActivity target = activity;
        // A second unbind throws, because the first one sets activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.selectionPopupView = null;
        super.unbind();
    }
}
