/*
 * Shows the storage statistics list and relays the user's clear request to the presenter. On view
 * creation it sets up the list and adapter, registers itself as the adapter's callback, sets state
 * 0 and asks the presenter to load. The presenter answers through showItems, which sets state 1
 * and hands over the rows. The clear button opens ClearStorageDialog, and confirming it passes the
 * three tick states to the presenter.
 */
package com.cyvivia.app.ui.statistic.storage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.StatisticStorageView;
import unnamed.DiffableItem;
import unnamed.StatisticStorageContract;
import unnamed.StatisticStoragePresenter;

public class StatisticStorageFragment extends PresenterFragment<StatisticStorageContract>
        implements StatisticStorageView, StatisticStorageAdapter.Callback {

    @BindView(R.id.statistic_list)
    public StateRecyclerView statisticList;

    public StatisticStorageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_storage_statistic;
    }

    @Override
    public StatisticStorageContract createPresenter() {
        return new StatisticStoragePresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statisticList.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new StatisticStorageAdapter();
        statisticList.setAdapter(adapter);
        adapter.setListener(this);
        statisticList.setPullToRefreshEnable(false);
        statisticList.setState(0);
        // Loading is requested last, after the adapter and its callback exist, so the rows that
        // showItems delivers land in a ready list.
        presenter.load();
    }

    @Override
    public void showItems(List<DiffableItem> items) {
        statisticList.setState(1);
        statisticList.setItems(items);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showPageNumber(Integer pageNumber) {

    }

    @Override
    public void onClearStorageRequested() {
        ClearStorageDialog dialog = new ClearStorageDialog(requireContext());
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.clean_up, v -> onClearConfirmed(dialog, v));
        dialog.show();
    }

    private void onClearConfirmed(ClearStorageDialog dialog, View v) {
        statisticList.setState(0);
        // The ticks are read before dismiss, while the dialog's views are still in hand; the list
        // stays in state 0 until showItems sets it to 1 again.
        presenter.clear(dialog.isCacheChecked(),
                dialog.isReadChecked(),
                dialog.isDownloadChecked());
        dialog.dismiss();
    }

    @Override
    public void onBookTouched(View itemView, MotionEvent e, String bookName, String bookUrl) {

    }
}
