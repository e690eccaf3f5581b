/*
 * Attaches the popup list row's text view to its holder and detaches it again; ButterKnife.bind in
 * ListItemViewHolder reaches this constructor, and unbind undoes it once.
 */
package com.cyvivia.app.reader.comic.views.colorfilter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class ColorFilterFragment$ListItemViewHolder_ViewBinding implements Unbinder {
    public ColorFilterFragment.ListItemViewHolder target;

    @UiThread
    public ColorFilterFragment$ListItemViewHolder_ViewBinding(ColorFilterFragment.ListItemViewHolder target, View source) {
        this.target = target;

        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", FontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
	
        ColorFilterFragment.ListItemViewHolder target = this.target;
		
        // A second unbind call fails here, because the first call cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
        this.target = null;

        target.tvValue = null;
		
    }
}
