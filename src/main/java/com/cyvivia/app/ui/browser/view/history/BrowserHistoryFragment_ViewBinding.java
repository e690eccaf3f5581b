/*
 * Connects a BrowserHistoryFragment to its views. The history list is found by id and stored on
 * the fragment, and taps on the delete icon reach onDelete through a debouncing listener. unbind
 * undoes both.
 */
package com.cyvivia.app.ui.browser.view.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BrowserHistoryFragment_ViewBinding implements Unbinder {
	public BrowserHistoryFragment target;
	public View deleteView;

	@UiThread
	public BrowserHistoryFragment_ViewBinding(final BrowserHistoryFragment target, View source) {
		this.target = target;

		View view;
		target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDelete'");
		// Held here, not on the fragment, so that unbind can remove the click listener later.
		deleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDelete(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BrowserHistoryFragment target = this.target;
		// A second unbind throws, because the first one has already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.historyList = null;

		deleteView.setOnClickListener(null);
		deleteView = null;
	}
}
