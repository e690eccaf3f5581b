/*
 * Binds and releases the extension grid of a HomeExtensionFragment. The constructor finds the
 * required RecyclerView by id and stores it in the fragment's field. unbind clears that field once
 * and throws if it is called again.
 */
package com.cyvivia.app.ui.browser.view.homeext;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class HomeExtensionFragment_ViewBinding implements Unbinder {
	public HomeExtensionFragment target;

	@UiThread
	public HomeExtensionFragment_ViewBinding(HomeExtensionFragment target, View source) {
		this.target = target;

		target.extensionList = Utils.findRequiredViewAsType(source, R.id.extension_list, "field 'extensionList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeExtensionFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.extensionList = null;
	}
}
