/*
 * ButterKnife binding for ListPopupView. The constructor fills tvTitle, tvSummary and ivNext from
 * source, and unbind clears them. findRequiredViewAsType throws an exception naming the field when
 * a view is missing or has another type. A second unbind throws because target is already null.
 */
package com.cyvivia.app.reader.core.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ListPopupView_ViewBinding implements Unbinder {

    public ListPopupView target;

    @UiThread
    public ListPopupView_ViewBinding(ListPopupView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ListPopupView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvSummary = null;
        target.ivNext = null;
    }

}
