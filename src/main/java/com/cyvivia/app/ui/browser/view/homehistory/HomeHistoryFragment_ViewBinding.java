/*
 * Attaches and detaches the recent-items grid of a HomeHistoryFragment. The constructor finds the
 * required RecyclerView by id and assigns it to historyList. unbind sets that field back to null
 * and throws if the bindings were already cleared.
 */
package com.cyvivia.app.ui.browser.view.homehistory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class HomeHistoryFragment_ViewBinding implements Unbinder {
	public HomeHistoryFragment target;

	@UiThread
	public HomeHistoryFragment_ViewBinding(HomeHistoryFragment target, View source) {
		this.target = target;

		target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeHistoryFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.historyList = null;
	}
}
