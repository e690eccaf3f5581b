/*
 * Shows the list of extension sources that can be installed. On view creation it asks the
 * presenter to load them and sets up the list with a RepositoryAdapter that reports install taps
 * back to this fragment. The items the presenter later passes to showItems are displayed. Install
 * taps reach the presenter as a link.
 */
package com.cyvivia.app.ui.extensions.manager.all;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.ExtensionsContract;
import unnamed.ExtensionsListPresenter;
import unnamed.ExtensionsView;

public class AllRepositoryFragment extends PresenterFragment<ExtensionsContract> implements ExtensionsView, RepositoryAdapter.SourceActionListener {
    @BindView(R.id.list_source)
    public StateRecyclerView listSource;

    @Override
    public void onInstallSource(String link) {
        presenter.addExtensionByLink(link);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repository_all;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadExtensions();
        listSource.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh is off, so no refresh gesture starts a reload.
        listSource.setPullToRefreshEnable(false);
        RepositoryAdapter listAdapter = new RepositoryAdapter();
        // The adapter calls back into onInstallSource with the link of the tapped item.
        listAdapter.setListener(this);
        listSource.setAdapter(listAdapter);
    }

    @Override
    public ExtensionsContract createPresenter() {
        return new ExtensionsListPresenter();
    }

    @Override
    public void showItems(List<DiffableItem> items) {
        // State 1 is set before the items are handed over, each time results arrive.
        listSource.setState(1);
        listSource.setItems(items);
    }
}
