/*
 * Shows the reading statistics list and opens a book's reader when its row is tapped.
 * onViewCreated wires the list to a StatisticReadingAdapter and then asks the presenter to load.
 * Results come back through the StatisticReadingView methods showStatistics, with the rows, and
 * openReader, with the book to open.
 */
package com.cyvivia.app.ui.statistic.time;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.BookEntity;
import unnamed.BookStatistic;
import unnamed.DiffableItem;
import unnamed.StatisticReadingPresenter;
import unnamed.StatisticReadingPresenterImpl;
import unnamed.StatisticReadingView;

public class StatisticReadingFragment extends PresenterFragment<StatisticReadingPresenter> implements StatisticReadingView {

    @BindView(R.id.statistic_list)
    public StateRecyclerView statisticList;

    public StatisticReadingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reading_statistic;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statisticList.setPullToRefreshEnable(false);
        statisticList.setLayoutManager(new LinearLayoutManager(requireContext()));
        statisticList.setAdapter(adapter = new StatisticReadingAdapter());
        adapter.setClickListener(this::onItemClicked);

        // Loading starts only after the adapter is attached, so rows delivered to showStatistics
        // have a list to go into.
        presenter.loadStatistics();
    }

    private void onItemClicked(View view, DiffableItem item) {
        // Summary rows are ignored; only a BookStatistic carries a book id to open.
        if (item instanceof BookStatistic) {
            presenter.openBook(((BookStatistic) item).getBookId());
        }
    }

    @Override
    public StatisticReadingPresenter createPresenter() {
        return new StatisticReadingPresenterImpl();
    }

    @Override
    public void showStatistics(List<DiffableItem> items) {
        statisticList.setState(1);
        statisticList.setItems(items);
    }

    @Override
    public void openReader(BookEntity book) {
        // The reader is opened from the book's path and type, not from its id.
        ReadActivity.openBook(requireContext(), book.getPath(), book.getBookType());
    }
}
