/*
 * Sets up a refreshable list with an empty state, asks the presenter to load books, and renders
 * the presenter's list through showItems. Switch toggles from rows and pull-to-refresh gestures
 * are forwarded to the presenter. The presenter calls back to stop the refresh indicator, on
 * success or on failure, and to show the being_check_update_chap toast.
 */
package com.cyvivia.app.ui.home.more.follow;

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
import unnamed.FollowItem;
import unnamed.FollowPresenter;
import unnamed.FollowPresenterImpl;
import unnamed.FollowView;
import unnamed.ToastUtils;

public final class FollowFragment extends PresenterFragment<FollowPresenter>
        implements FollowView, FollowAdapter.OnFollowSwitchListener,
        StateRecyclerView.StateRefreshListener {

    @BindView(R.id.list_book)
    public StateRecyclerView listBook;

    public FollowAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    public FollowPresenter createPresenter() {
        return new FollowPresenterImpl();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listBook.setLayoutManager(new LinearLayoutManager(requireContext()));
        listBook.setNoDataState(getString(R.string.empty_follow), R.drawable.bg_empty, null, null);
        // The adapter is assigned to its field inline, so setListener and later showItems reach
        // the same instance. loadBooks runs after this wiring because its result arrives through
        // showItems.
        listBook.setAdapter(adapter = new FollowAdapter());
        listBook.setOnRefreshListener(this);
        adapter.setListener(this);
        presenter.loadBooks();
    }

    @Override
    public void onSwitchChanged(FollowItem item, boolean checked) {
        presenter.onSwitchChanged(item, checked);
    }

    @Override
    public void showItems(List<DiffableItem> items) {
        if (items.isEmpty()) {
            // An empty list selects state 3 and any other selects state 1, before submission.
            listBook.setState(3);
        } else {
            listBook.setState(1);
        }
        adapter.submitList(items);
    }

    @Override
    public void hideRefreshing() {
        listBook.setRefresh(false);
    }

    /**
     * A failure only stops the refresh indicator, the same as hideRefreshing, and shows no error
     * here.
     */
    @Override
    public void onRefreshFailed() {
        listBook.setRefresh(false);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showUpdateCheckMessage() {
        ToastUtils.makeText(requireContext(), R.string.being_check_update_chap).show();
    }
}
