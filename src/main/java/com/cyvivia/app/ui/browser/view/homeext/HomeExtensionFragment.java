/*
 * Once the view exists, the fragment builds a grid, installs a HomeExtensionAdapter with itself as
 * the tap listener, and asks the presenter to load extensions. The presenter hands the list back
 * through showExtensions, which passes it to the adapter. Taps come back from the adapter through
 * onItemClicked.
 */
package com.cyvivia.app.ui.browser.view.homeext;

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
import unnamed.DisplayUtils;
import unnamed.ExtensionInfo;
import unnamed.ExtensionPresenter;
import unnamed.ExtensionPresenterImpl;
import unnamed.ExtensionView;
import unnamed.HomeExtensionAdapter;

/**
 * Grid of extensions. A tap sends the item's URL on, but only when getParentFragment() returns a BrowserFragment.
 */
public class HomeExtensionFragment extends PresenterFragment<ExtensionPresenter> implements ExtensionView, HomeExtensionAdapter.HomeItemListener {

	@BindView(R.id.extension_list)
	public RecyclerView extensionList;

	public HomeExtensionAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_browser_home_extension;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The column count comes from DisplayUtils with 70 as the second argument. The home
		// history grid passes 60 to the same call.
		int spanCount = DisplayUtils.calculateSpanCount(requireActivity(), 70);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), spanCount);
		extensionList.setLayoutManager(gridLayoutManager);
		// Assigned before loadExtensions is called, because showExtensions uses adapter without a
		// null check.
		extensionList.setAdapter(adapter = new HomeExtensionAdapter());
		adapter.setListener(this);
		presenter.loadExtensions();
	}

	@Override
	public ExtensionPresenter createPresenter() {
		return new ExtensionPresenterImpl();
	}

	@Override
	public void showExtensions(List<ExtensionInfo> extensions) {
		adapter.submitList(extensions);
	}

	@Override
	public void onItemClicked(String url) {
		Fragment fragment = getParentFragment();
		if (fragment instanceof BrowserFragment) {
			((BrowserFragment) fragment).onUrlSelected(url);
		}
	}
}
