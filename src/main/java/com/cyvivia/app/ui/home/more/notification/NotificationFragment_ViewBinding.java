/*
 * Links NotificationFragment's listNotification field to the view with id list_notification, and
 * nulls it on unbind. unbind works only once per binding object.
 */
package com.cyvivia.app.ui.home.more.notification;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class NotificationFragment_ViewBinding implements Unbinder {
    public NotificationFragment target;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // Throws, naming the quoted field, if the layout lacks this id or the view is not a
        // StateRecyclerView.
        target.listNotification = Utils.findRequiredViewAsType(source, R.id.list_notification, "field 'listNotification'", StateRecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // A repeated unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listNotification = null;
    }
}
