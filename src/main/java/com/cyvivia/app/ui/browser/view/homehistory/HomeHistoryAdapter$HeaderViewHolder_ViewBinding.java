/*
 * Looks up the required title TextView of a header row holder and assigns it to the holder's
 * tvTitle. unbind sets it back to null. A second unbind throws because the first call clears
 * target.
 */
package com.cyvivia.app.ui.browser.view.homehistory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class HomeHistoryAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
	public HomeHistoryAdapter.HeaderViewHolder target;

	@UiThread
	public HomeHistoryAdapter$HeaderViewHolder_ViewBinding(HomeHistoryAdapter.HeaderViewHolder target, View source) {
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeHistoryAdapter.HeaderViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
	}
}
