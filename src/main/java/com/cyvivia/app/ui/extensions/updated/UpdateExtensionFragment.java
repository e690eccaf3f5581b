/*
 * Shows the app's extensions in a list and passes user actions on them to an
 * UpdateExtensionPresenter. onViewCreated builds the adapter, makes this fragment its item
 * listener and asks the presenter to load. The presenter answers through showTracks, which fills
 * the list, or through refresh, which shows the empty panel instead. Installing, updating and
 * "update all" run only when AppContext.isLatestVersion holds; otherwise an update dialog built
 * from RemoteConfig is shown. When the parent is an ExtensionFragment, it receives the search-tab
 * switch and the extension count for its badge.
 */
package com.cyvivia.app.ui.extensions.updated;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.dialog.UpdateDialog;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.extensions.config.ExtensionConfigFragment;

import java.util.List;

import unnamed.AppContext;
import unnamed.PresenterFragment;
import unnamed.ChapterView;
import unnamed.DiffableItem;
import unnamed.ExtensionAdapter;
import unnamed.FragmentNavigator;
import unnamed.OnExtensionItemListener;
import unnamed.RemoteConfig;
import unnamed.TrackListView;
import unnamed.UpdateExtensionPresenter;

public class UpdateExtensionFragment extends PresenterFragment<UpdateExtensionPresenter> implements TrackListView,OnExtensionItemListener
{
	@BindView(R.id.list_extension)
	public RecyclerView listExtension;
	
	@BindView(R.id.ll_empty)
	public View llEmpty;
	
	public ExtensionAdapter adapter;
	
	
	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle icicle) {
		super.onViewCreated(v, icicle);
		
		listExtension.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter is created and given its listener before loadExtensions is called, because
		// showTracks calls adapter.setItems and needs a non-null adapter whenever the presenter
		// answers.
		listExtension.setAdapter(adapter = new ExtensionAdapter());
		adapter.setListener(this);
		
		presenter.loadExtensions();
	}
	
	
	@Override
	public void refresh() {
		// Empty state: the list and the empty panel are toggled as a pair, so exactly one of them
		// is visible after either refresh or showTracks.
		listExtension.setVisibility(View.GONE);
		llEmpty.setVisibility(View.VISIBLE);
	}
	
	
	
	@Override
	public int getLayoutRes()
	{
		return R.layout.fragment_update_extension;
	}
	
	
	
	@Override
	public UpdateExtensionPresenter createPresenter()
	{
		return new UpdateExtensionPresenter();
	}
	
	
	
	public final void showUpdateDialog() {
		// The dialog's URL, version and message all come from the RemoteConfig singleton at click
		// time, so it shows whatever update the remote config currently describes.
		UpdateDialog dialog = new UpdateDialog(getContext(), RemoteConfig.getInstance().getUpdateUrl(), RemoteConfig.getInstance().getUpdateVersion(), RemoteConfig.getInstance().getUpdateMessage());
		dialog.show();
	}
	
	
	@OnClick(R.id.btn_search)
	public void goToTabSearch() {
		// The switch works only when this fragment is nested in an ExtensionFragment; hosted
		// anywhere else, the click does nothing.
		if (getParentFragment() instanceof ExtensionFragment) {
			((ExtensionFragment) getParentFragment()).goToTabSearch();
		}
	}
	
	
	@Override
	public void onUpdateAll() {
		if (AppContext.isLatestVersion()) {
			presenter.updateAll();
		} else {
			showUpdateDialog();
		}
	}
	
	@Override
	public void onItemClick(String extension, int state) {
		// Only state 1, the installed state that ExtensionViewHolder labels "delete", opens the
		// extension's config screen; a tap on a row in any other state is ignored.
		if (state == 1) {
			FragmentNavigator.open(getContext(), ExtensionConfigFragment.class, ExtensionConfigFragment.newInstance(extension));
		}
	}
	
	
	
	@Override
	public void onReload() {
		presenter.reload();
	}
	
	
	
	@Override
	public void showTracks(List<DiffableItem> tracks, int countExtension) {
		llEmpty.setVisibility(View.GONE);
		listExtension.setVisibility(View.VISIBLE);
		adapter.setItems(tracks);
		// The count goes to the badge of tab 0 on the parent, and only when the parent is an
		// ExtensionFragment.
		if (getParentFragment() instanceof ExtensionFragment) {
			((ExtensionFragment) getParentFragment()).setTabBadge(0, countExtension);
		}
	}
	
	@Override
	public void onItemAction(String extension, int state)
	{
		switch (state)
		{
			// The state codes match ExtensionViewHolder's button labels: 1 is "delete", 0 is
			// "download" and 2 is "update"; state 3, in progress, and any other value fall through
			// with no action.
			case 1:
				presenter.deleteExtension(extension);
				break;
			case 0:
			case 2:
				// installing or updating an extension requires the latest app version
				if (AppContext.isLatestVersion()) {
					presenter.installExtension(extension);
				} else {
					showUpdateDialog();
				}
				break;
		}
	}
}
