/*
 * Builds the download list and its adapter, asks the presenter to load books, and renders the list
 * the presenter returns through showItems. Row clicks and close-icon clicks go to the presenter by
 * book id, while long clicks open a book's detail dialog directly. The presenter's results come
 * back through the view methods overridden here, which open the reader, start a cancel, or update
 * the list and the parent's tab badge.
 */
package com.cyvivia.app.ui.home.more.download;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.ui.home.more.MoreFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.BookEntity;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.DownloadItem;
import unnamed.DownloadPresenter;
import unnamed.DownloadPresenterImpl;
import unnamed.DownloadQueueView;
import unnamed.ThemeUtils;

public final class DownloadFragment extends PresenterFragment<DownloadPresenter>
        implements DownloadQueueView, DownloadAdapter.OnDownloadActionListener {

    @BindView(R.id.list_book)
    public StateRecyclerView listBook;

    public DownloadAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public DownloadPresenter createPresenter() {
        return new DownloadPresenterImpl();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listBook.setLayoutManager(new LinearLayoutManager(requireContext()));
        listBook.setPullToRefreshEnable(false);
        // The adapter is stored in the field within the same statement, so the listener calls
        // below and later showItems calls reach this instance.
        listBook.setAdapter(adapter = new DownloadAdapter());
        adapter.setListener(this);
        adapter.setLongClickListener(this::showBookDetail);
        listBook.setNoDataState(getString(R.string.no_book_download), R.drawable.bg_empty, "", null);
        listBook.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext())
                .color(ThemeUtils.resolveAttr(R.attr.colorDivider))
                .size(R.dimen.one_dp)
                .build()
        );
        // Loading is requested last, after the adapter and the empty state are in place, because
        // the results arrive in showItems, which submits them to the adapter.
        presenter.loadBooks();
    }

    private void showBookDetail(View view, DiffableItem item) {
        // Long clicks on header rows are ignored. Only book rows open the detail dialog, which is
        // shown in this fragment's child fragment manager.
        if (item instanceof DownloadItem) {
            BookDetailDialogFragment.newInstance(((DownloadItem) item).getBookId())
                    .show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void openBook(BookEntity book) {
        ReadActivity.openBook(requireContext(), book.getPath(), book.getBookType());
    }

    @Override
    public void showItems(List<DiffableItem> items, int totalInQueue) {
        // An empty list selects state 3 and a non-empty one selects state 1, before the items are
        // submitted.
        if (items.isEmpty()) {
            listBook.setState(3);
        } else {
            listBook.setState(1);
        }
        adapter.submitList(items);
        Fragment parentFragment = getParentFragment();
        // The badge gets the queue total passed in, not the row count, and is set only when this
        // fragment sits inside a MoreFragment.
        if (parentFragment instanceof MoreFragment) {
            ((MoreFragment) parentFragment).updateTabBadge(1, totalInQueue);
        }
    }

    @Override
    public void onItemClick(String bookId) {
        presenter.onItemClick(bookId);
    }

    @Override
    public void onCloseClick(String bookId) {
        presenter.onCloseClick(bookId);
    }

    @Override
    public void cancelDownload(String bookId) {
        DownloadService.startCancel(requireContext(), bookId);
    }
}
