/*
 * Binds a history row holder to its icon, title and URL views by id. Each lookup is required, so a
 * missing or wrongly typed view throws at construction. unbind nulls the same three fields, and a
 * repeat call throws because target has already been cleared.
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

public class HomeHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
	public HomeHistoryAdapter.HistoryViewHolder target;

	@UiThread
	public HomeHistoryAdapter$HistoryViewHolder_ViewBinding(HomeHistoryAdapter.HistoryViewHolder target, View source) {
		this.target = target;

		target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// The holder's bind fills this view from the item's getUrl.
		target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeHistoryAdapter.HistoryViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivIco = null;
		target.tvTitle = null;
		target.tvUrl = null;
	}
}
