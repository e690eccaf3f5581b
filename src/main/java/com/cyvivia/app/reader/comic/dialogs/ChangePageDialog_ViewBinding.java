/*
 * ButterKnife binding for ChangePageDialog: after the base binding has filled the shared frame
 * views, it finds the page field and label in the same root view. unbind clears these two fields,
 * then hands off to the base unbind.
 */
package com.cyvivia.app.reader.comic.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;

public class ChangePageDialog_ViewBinding extends ComicDialog_ViewBinding {
    /**
     * Kept apart from the base class's target field because super.unbind nulls that one. This copy
     * is what lets a second unbind call be caught here.
     */
    public ChangePageDialog target6;

    @UiThread
    public ChangePageDialog_ViewBinding(ChangePageDialog target, View source) {
        super(target, source);

        this.target6 = target;

        target.etPage = Utils.findRequiredViewAsType(source, R.id.et_page, "field 'etPage'", FontEditText.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", FontTextView.class);
    }

    @Override
    public void unbind() {
        ChangePageDialog target0 = this.target6;
        if (target0 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target6 = null;

        target0.etPage = null;
        target0.tvPage = null;

        super.unbind();
    }
}
