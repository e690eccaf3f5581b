/*
 * Fills ComicDialog's bound view fields from the inflated dialog view and clears them again on
 * unbind. The constructor fails on any missing or mistyped id, so a layout must keep the shared
 * title, action row, buttons and dividers. Subclass bindings call this constructor first and this
 * unbind last. A second unbind throws because target has already been cleared.
 */
package com.cyvivia.app.reader.image.comic.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ComicDialog_ViewBinding implements Unbinder {
    public ComicDialog target;

    @UiThread
    public ComicDialog_ViewBinding(ComicDialog target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", TextView.class);
        // Dividers are plain Views, so they need no type check.
        target.divider1 = Utils.findRequiredView(source, R.id.ddivider_1, "field 'divider1'");
        target.divider2 = Utils.findRequiredView(source, R.id.ddivider_2, "field 'divider2'");
        target.divider3 = Utils.findRequiredView(source, R.id.ddivider_3, "field 'divider3'");
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call fails the check above.
        this.target = null;

        target.contentView = null;
        target.tvTitle = null;
        target.llAction = null;
        target.btnNegative = null;
        target.divider1 = null;
        target.divider2 = null;
        target.divider3 = null;
        target.btnPositive = null;
    }
}
