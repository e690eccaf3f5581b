/*
 * Links a NewChapterViewHolder's title, time and cover fields to the views with matching ids under
 * the source view, then releases them on unbind. All three lookups happen in the constructor.
 * unbind clears its own target before nulling the fields, so it can run only once.
 */
package com.cyvivia.app.ui.home.more.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class NotificationAdapter$NewChapterViewHolder_ViewBinding implements Unbinder {
    public NotificationAdapter.NewChapterViewHolder target;

    @UiThread
    public NotificationAdapter$NewChapterViewHolder_ViewBinding(NotificationAdapter.NewChapterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the quoted field if the id is
        // missing or the view has a different type, so the row layout must contain all three ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationAdapter.NewChapterViewHolder target = this.target;
        // A second call sees target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.ivCover = null;
    }
}
