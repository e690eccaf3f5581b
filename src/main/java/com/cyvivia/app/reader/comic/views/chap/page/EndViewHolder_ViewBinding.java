/*
 * Wires EndViewHolder's two view fields to their ids in the item view and clears them again on
 * unbind, so this object owns the holder's view references from construction until unbind.
 */
package com.cyvivia.app.reader.comic.views.chap.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

public class EndViewHolder_ViewBinding implements Unbinder {
    public EndViewHolder target;

    @UiThread
    public EndViewHolder_ViewBinding(EndViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field \'tvText\'", FontTextView.class);
        target.btReload = Utils.findRequiredViewAsType(source, R.id.bt_check_new_chap, "field \'btReload\'", FlatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EndViewHolder target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
        target.btReload = null;
    }
}
