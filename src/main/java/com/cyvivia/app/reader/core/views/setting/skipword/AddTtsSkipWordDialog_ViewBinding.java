/*
 * Links the dialog's two text-field references to the views in its layout, and later detaches them
 * again; unbind may run only once.
 */
package com.cyvivia.app.reader.core.views.setting.skipword;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;

public class AddTtsSkipWordDialog_ViewBinding implements Unbinder {
    public AddTtsSkipWordDialog target;

    @UiThread
    public AddTtsSkipWordDialog_ViewBinding(AddTtsSkipWordDialog target, View source) {
        this.target = target;
        // The lookup throws if et_word is absent from the layout or is not a FontEditText, so the
        // layout and the field type must match.
        target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", FontEditText.class);
        target.etReplace = Utils.findRequiredViewAsType(source, R.id.et_replace, "field 'etReplace'", FontEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTtsSkipWordDialog target = this.target;
        if (target == null) {
            // A second unbind reaches here because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etWord = null;
        target.etReplace = null;
    }
}
