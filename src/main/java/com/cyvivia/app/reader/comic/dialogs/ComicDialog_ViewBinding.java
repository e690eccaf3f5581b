/*
 * ButterKnife binding for the shared dialog frame. The constructor finds each required view by id
 * in the root view, casting where a type is needed, and keeps the dialog so unbind can later null
 * every field. Subclass bindings extend it: they set their own fields after this constructor and
 * clear them before calling super.unbind.
 */
package com.cyvivia.app.reader.comic.dialogs;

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

        // findRequiredViewAsType throws, naming the field, when the id is absent, so every frame
        // id must exist in layout_read_dialog.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", TextView.class);
        target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        // divider3 is read from the id divide3.
        target.divider3 = Utils.findRequiredView(source, R.id.divide3, "field 'divider3'");
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicDialog target0 = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target0 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target0.contentView = null;
        target0.tvTitle = null;
        target0.llAction = null;
        target0.btnNegative = null;
        target0.divider1 = null;
        target0.divider2 = null;
        target0.divider3 = null;
        target0.btnPositive = null;
    }
}
