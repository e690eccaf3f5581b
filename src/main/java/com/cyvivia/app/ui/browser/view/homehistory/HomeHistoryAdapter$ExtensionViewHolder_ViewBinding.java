/*
 * Fills an extension row holder's icon and name fields from its item layout, and clears them again
 * on unbind. Both lookups are required, so a layout that lacks either id throws at construction
 * instead of leaving a null field.
 */
package com.cyvivia.app.ui.browser.view.homehistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class HomeHistoryAdapter$ExtensionViewHolder_ViewBinding implements Unbinder {
	public HomeHistoryAdapter.ExtensionViewHolder target;

	@UiThread
	public HomeHistoryAdapter$ExtensionViewHolder_ViewBinding(HomeHistoryAdapter.ExtensionViewHolder target, View source) {
		this.target = target;

		target.ivExtensionIcon = Utils.findRequiredViewAsType(source, R.id.iv_extension_icon, "field 'ivExtensionIcon'", ImageView.class);
		target.tvExtensionName = Utils.findRequiredViewAsType(source, R.id.tv_extension_name, "field 'tvExtensionName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeHistoryAdapter.ExtensionViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call throw instead of clearing twice.
		this.target = null;

		target.ivExtensionIcon = null;
		target.tvExtensionName = null;
	}
}
