/*
 * Links the unread-section header holder's button and label fields to the btn_action and tv_label
 * views under the source view. unbind drops those references and may be called only once per
 * binding object.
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

public class NotificationAdapter$UnreadHeaderViewHolder_ViewBinding implements Unbinder {
    public NotificationAdapter.UnreadHeaderViewHolder target;

    @UiThread
    public NotificationAdapter$UnreadHeaderViewHolder_ViewBinding(NotificationAdapter.UnreadHeaderViewHolder target, View source) {
        this.target = target;

        // Both lookups are required: a missing id or wrong view type throws here, naming the
        // quoted field, before the holder's constructor can set any text.
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", FlatButton.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationAdapter.UnreadHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any later unbind call fail fast.
        this.target = null;

        target.btnAction = null;
        target.tvLabel = null;
    }
}
