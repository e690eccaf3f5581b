/*
 * Links the read-section header holder's action button and label to the views with ids btn_action
 * and tv_label, then nulls them on unbind. The holder's constructor sets text on both fields after
 * this lookup, so both views must exist in its layout.
 */
package com.cyvivia.app.ui.home.more.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class NotificationAdapter$ReadHeaderViewHolder_ViewBinding implements Unbinder {
    public NotificationAdapter.ReadHeaderViewHolder target;

    @UiThread
    public NotificationAdapter$ReadHeaderViewHolder_ViewBinding(NotificationAdapter.ReadHeaderViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view of a different type, makes this lookup throw with the quoted
        // field name in the message.
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", FlatButton.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationAdapter.ReadHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind throws.
        this.target = null;

        target.btnAction = null;
        target.tvLabel = null;
    }
}
