/*
 * Binds NovelActivity's selection popup from the inflated layout and clears it again on unbind, on
 * top of the base reader bindings.
 */
package com.cyvivia.app.reader.text.novel;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity_ViewBinding;

import unnamed.SelectionPopup;

public class NovelActivity_ViewBinding extends ReadActivity_ViewBinding {

    public NovelActivity target;

    @UiThread
    public NovelActivity_ViewBinding(NovelActivity target, View source) {
        super(target, source);

        this.target = target;
        // Throws if the layout lacks selection_popup_view or that view is not a SelectionPopup.
        target.selectionPopupView = Utils.findRequiredViewAsType(source, R.id.selection_popup_view, "field 'selectionPopupView'", SelectionPopup.class);
    }

    @Override
    public void unbind() {
        NovelActivity target = this.target;
        // A second unbind fails loudly; clearing target before the field lets this check catch
        // repeats.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.selectionPopupView = null;
        super.unbind();
    }

}
