/*
 * Once the view exists, the fragment sets up a grid whose column count comes from DisplayUtils. It
 * then installs a HomeHistoryAdapter with itself as the tap listener and asks the presenter for
 * pages, passing the column count. The presenter returns the mixed list through showHistory, and
 * taps come back through onItemClicked.
 */
package com.cyvivia.app.ui.browser.view.homehistory;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.browser.BrowserFragment;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ExtensionSuggestItem;
import unnamed.RecentPagesContract;
import unnamed.RecentPagesView;
import unnamed.HomeExtensionAdapter;
import unnamed.RecentPagesPresenter;

/**
 * Shows recent extensions and history entries in one grid. A tapped URL is passed on only when
 * getParentFragment() returns a BrowserFragment.
 */
public class HomeHistoryFragment extends PresenterFragment<RecentPagesContract> implements RecentPagesView, HomeExtensionAdapter.HomeItemListener {

	@BindView(R.id.history_list)
	public RecyclerView historyList;

	public HomeHistoryAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_browser_home_history;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// One value is used three times: as the grid's column count, as the width of full-row
		// items in the lookup, and as the argument to loadPages.
		int spanCount = DisplayUtils.calculateSpanCount(requireActivity(), 60);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), spanCount);
		// Extension items take one cell; every other item fills the whole row.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Example: with 5 columns, five extensions fill one row, and a header or history
				// entry after them takes all 5 cells of the next row.
				if (adapter.getItem2(position) instanceof ExtensionSuggestItem) {
					return 1;
				}
				return spanCount;
			}
		});
		historyList.setLayoutManager(gridLayoutManager);
		historyList.setAdapter(adapter = new HomeHistoryAdapter());
		adapter.setListener(this);
		// Called last, so that the adapter and listener are in place when results arrive through
		// showHistory.
		presenter.loadPages(spanCount);
	}

	@Override
	public void showHistory(List<DiffableItem> list) {
		adapter.submitList(list);
	}

	@Override
	public RecentPagesContract createPresenter() {
		return new RecentPagesPresenter();
	}

	@Override
	public void onItemClicked(String url) {
		Fragment fragment = getParentFragment();
		if (fragment instanceof BrowserFragment) {
			((BrowserFragment) fragment).onUrlSelected(url);
		}
	}
}
