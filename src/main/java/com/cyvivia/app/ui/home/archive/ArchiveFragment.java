/*
 * Shows the archive list and routes row actions to the presenter. When the view is created, the
 * fragment builds the list, its adapter and its divider, registers itself as the adapter's
 * listener and then asks the presenter to load data. The presenter reports back through showBooks,
 * showError and showAddBookDialog.
 */
package com.cyvivia.app.ui.home.archive;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.dialog.AddBookDialog;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ArchiveItem;
import unnamed.ArchivePresenter;
import unnamed.ArchiveView;
import unnamed.PresenterFragment;
import unnamed.BookEntity;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.PodcastPresenter;
import unnamed.ThemeUtils;

public final class ArchiveFragment extends PresenterFragment<ArchivePresenter> implements ArchiveView, ArchiveAdapter.OnItemActionListener {
    @BindView(R.id.book_list)
    public StateRecyclerView bookList;

    public ArchiveAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.archive_fragment;
    }

    @Override
    public void showAddBookDialog(BookEntity book) {
        // For example, a check time of 0 disables the follow option even for an updatable book;
        // otherwise the book must support updates and have location 1.
        boolean updatable = AppConfig.getInstance().getCheckUpdateBookTime() != 0 && book.isSupportUpdate() && book.getBookLocation() == 1;
        AddBookDialog dialog = new AddBookDialog(getActivity(), book.getName(), updatable);
        dialog.setNegativeButton(R.string.cancel, null);
        // Cancel only closes the dialog, while OK saves through saveBook with the same dialog
        // instance.
        dialog.setPositiveButton(R.string.ok, v -> saveBook(book, dialog, v));
        dialog.show();
    }

    private void saveBook(
            BookEntity book,
            AddBookDialog dialog,
            View v
    ) {
        // Reads the checkbox before dismissing, then hands the updated book to the presenter.
        book.setFollowNewChap(dialog.isFollowChecked());
        presenter.markPlayed(book);
        dialog.dismiss();
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        goBack();
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before setListener, and loadData runs last, so results never
        // arrive before the adapter is attached.
        bookList.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookList.setNoDataState(getString(R.string.archive_empty), R.drawable.bg_empty, null, null);
        bookList.setAdapter(adapter = new ArchiveAdapter());
        DividerBuilder.SimpleRecyclerDividerBuilder divider = new DividerBuilder.SimpleRecyclerDividerBuilder(getActivity());
        divider.setColor(ThemeUtils.getAttrColor(R.attr.colorBackgroundLight));
        divider.setSizeRes(R.dimen.one_dp);
        bookList.addItemDecoration(divider.build());
        adapter.setListener(this);
        bookList.setPullToRefreshEnable(false);
        presenter.loadData();
    }

    @Override
    public void onOpenReader(
            ArchiveItem item
    ) {
        ReadActivity.openBook(getActivity(), item.getUrl(), item.getReadPosition());
    }

    @Override
    public void onDelete(
            ArchiveItem item
    ) {
        // A delete passes only the item id to the presenter's search.
        presenter.search(item.getId());
    }

    @Override
    public ArchivePresenter createPresenter() {
        // The fragment's presenter is a PodcastPresenter.
        return new PodcastPresenter();
    }

    @Override
    public void showBooks(List<DiffableItem> list) {
        // The state is set to 1 before the list is submitted, while showError uses state 3.
        bookList.setState(1);
        adapter.submitList(list);
    }

    @Override
    public void showError() {
        bookList.setState(3);
    }

    @Override
    public void onAddToShelf(ArchiveItem item) {
        // Adding to the shelf passes the item id to removeById.
        presenter.removeById(item.getId());
    }
}
