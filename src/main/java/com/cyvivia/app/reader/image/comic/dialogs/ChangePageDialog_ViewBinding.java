/*
 * Binding for ChangePageDialog that runs the base dialog bindings and then looks up the page input
 * field.
 */
package com.cyvivia.app.reader.image.comic.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;

public class ChangePageDialog_ViewBinding extends ComicDialog_ViewBinding {

    @UiThread
    public ChangePageDialog_ViewBinding(ChangePageDialog target, View source) {
        super(target, source);

        // Fails with an exception naming etPage if the view has no et_page child or that child is
        // not a FontEditText.
        FontEditText etPage = Utils.findRequiredViewAsType(source, R.id.et_page, "field 'etPage'", FontEditText.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
