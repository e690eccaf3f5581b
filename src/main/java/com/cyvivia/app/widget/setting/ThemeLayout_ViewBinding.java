/*
 * Binds a ThemeLayout's title text view and list RecyclerView, looked up by id under the source
 * view, into the target's fields, and unbind releases them. The Butter Knife lookup throws at
 * construction if either view is missing or has another type.
 */
package com.cyvivia.app.widget.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ThemeLayout_ViewBinding implements Unbinder {
    public ThemeLayout target;

    @UiThread
    public ThemeLayout_ViewBinding(ThemeLayout target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ThemeLayout target = this.target;
        // The target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvList = null;
    }
}
