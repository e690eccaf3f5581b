/*
 * Lists the installed extension sources and lets the user add or delete one. On view creation it
 * sets up the list, a divider and a RepositoryInstalledAdapter whose delete taps come back through
 * onDeleteSource, then calls the presenter. Items arrive later through showItems. The add button
 * opens an AddSourceDialog, and the text confirmed with OK must contain a URL before it reaches
 * the presenter.
 */
package com.cyvivia.app.ui.extensions.manager.installed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.InstalledContract;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.InstalledView;
import unnamed.ListPresenter;
import unnamed.ThemeUtils;

public final class RepositoryInstalledFragment extends PresenterFragment<InstalledContract> implements InstalledView {
    @BindView(R.id.list_source)
    public StateRecyclerView listSource;

    public RepositoryInstalledAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repository_installed;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listSource.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RepositoryInstalledAdapter();
        listSource.setAdapter(adapter);
        // Starts in state 0, and showItems moves the list to state 1 when items arrive.
        listSource.setState(0);
        listSource.setPullToRefreshEnable(false);

        DividerBuilder.SimpleRecyclerDividerBuilder simpleRecyclerDividerBuilder = new DividerBuilder.SimpleRecyclerDividerBuilder(getContext());
        simpleRecyclerDividerBuilder.setColor(ThemeUtils.getAttrColor(R.attr.colorDivider));
        simpleRecyclerDividerBuilder.setSize(R.dimen.one_dp);

        listSource.addItemDecoration(simpleRecyclerDividerBuilder.build());
        // The method reference makes onDeleteSource the adapter's RemoveListener.
        adapter.setListener(this::onDeleteSource);

        presenter.hideLoading();
    }

    @Override
    public InstalledContract createPresenter() {
        return new ListPresenter();
    }

    @Override
    public void showItems(List<DiffableItem> items) {
        listSource.setState(1);
        listSource.setItems(items);
    }

    @OnClick(R.id.btn_add)
    public void onAddSource() {
        AddSourceDialog addSourceDialog = new AddSourceDialog(getContext());
        addSourceDialog.setNegativeButton(R.string.cancel, null);
        // Cancel gets no handler, and OK hands this dialog to onAddConfirmed.
        addSourceDialog.setPositiveButton(R.string.ok, v -> onAddConfirmed(addSourceDialog, v));
        addSourceDialog.show();
    }

    private void onAddConfirmed(AddSourceDialog dialog, View v) {
        String url = dialog.getEdSource();
        // Empty or URL-free text returns before dismiss is reached. find() accepts text that only
        // contains a URL-like part, and then the whole text, not just that part, is sent on.
        if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).find()) {
            return;
        }
        presenter.showMessage(url);
        dialog.dismiss();
    }

    /**
     * Receives the id from the adapter and forwards it unchanged to presenter.setTimer.
     */
    private void onDeleteSource(long id) {
        presenter.setTimer(id);
    }
}
