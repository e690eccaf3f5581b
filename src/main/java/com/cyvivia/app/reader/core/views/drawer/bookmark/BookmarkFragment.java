/*
 * Shows the reader's bookmark records as a vertical list in a drawer page and routes row gestures
 * to readListener. initViews binds the views and builds the list, whose direction comes from
 * novelConfig.isRevertBookmark. onViewReady passes the fragment to readListener.notifyData and
 * onViewDestroyed passes it to onDataRemoved; in between, records arrive through setRecords.
 * toggleReverseLayout flips the stored direction, and applyBackgroundColor and onSelected restyle
 * the divider and the empty text.
 */
package com.cyvivia.app.reader.core.views.drawer.bookmark;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.drawer.DrawerFragment;

import java.util.List;

import unnamed.BaseReaderFragment;
import unnamed.BookmarkAdapter;
import unnamed.ChapterListListener;
import unnamed.ReaderColorUtils;
import unnamed.DividerBuilder;
import unnamed.IntCallback;
import unnamed.ReadRecord;
import unnamed.ThemeAware;

public class BookmarkFragment extends BaseReaderFragment implements ChapterListListener, IntCallback, ThemeAware {

    @BindView(R.id.list_bookmark)
    public RecyclerView listBookmark;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.ll_empty)
    public View llEmpty;

    public BookmarkAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_bookmark;
    }

    @Override
    public void initViews(View view,  @Nullable Bundle savedInstanceState) {
        // Binding must come first, because every later line reads listBookmark, which stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this, view);
        listBookmark.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, novelConfig.isRevertBookmark()));
        // The adapter is kept in a field because setRecords, toggleReverseLayout and onSelected
        // all reach it later.
        listBookmark.setAdapter(adapter = new BookmarkAdapter());
        // The row's delete button removes the bookmark by its id. A tap on the row passes only
        // its chapter and offset to the readListener.
        adapter.setListener((view1, chapter) -> {
            BookmarkFragment.this.onItemClick(view1, chapter);
        });
        // A long press is what jumps to the record's chapter and offset, through onItemLongClick.
        // A plain tap gives only the id to readListener.setAutoTurnInterval.
        adapter.setLongClickListener((view1, chapter) -> {
            BookmarkFragment.this.onItemLongClick(view1, chapter);
        });
    }

    private void onItemClick(View view, ReadRecord readRecord) {
        readListener.setAutoTurnInterval(readRecord.getId());
    }

    private void onItemLongClick(View view, ReadRecord readRecord) {
        readListener.jumpToPosition(readRecord.getChapter(), readRecord.getOffset());
    }

    @Override
    public void onViewReady(View view, Bundle dialogConfig) {
        readListener.notifyData(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
    }

    /**
     * The saved order is flipped first and the layout manager is then rebuilt from the saved
     * value, so the list follows the stored setting.
     */
    public void toggleReverseLayout() {
        novelConfig.setRevertBookmark(!novelConfig.isRevertBookmark());
        listBookmark.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, novelConfig.isRevertBookmark()));
        // Reversed, the last item is drawn at the top, so with 10 records the list scrolls to
        // index 9; otherwise index 0 is at the top.
        if (novelConfig.isRevertBookmark()) {
            listBookmark.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            listBookmark.scrollToPosition(0);
        }
        // A null or non-DrawerFragment parent fails the instanceof check and gets no icon refresh.
        if (getParentFragment() instanceof DrawerFragment) {
            ((DrawerFragment) getParentFragment()).refreshSortIcon();
        }
    }

    @Override
    public void setRecords(List<ReadRecord> chapters) {
        // The adapter receives the list as given, null included, before a null or empty list
        // selects the empty view.
        adapter.setItems(chapters);
        if (chapters == null || chapters.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyBackgroundColor(int color) {
        // removeItemDecorationAt(0) is only reached when the list holds at least one item decoration.
        if (listBookmark.getItemDecorationCount() > 0) {
            listBookmark.removeItemDecorationAt(0);
        }
        // The earlier divider is removed above, so repeated theme changes replace the one divider
        // added here instead of stacking more.
        DividerBuilder.SimpleRecyclerDividerBuilder builder = new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext());
        builder.color(ReaderColorUtils.withAlpha(color, 0.1));
        builder.sizeRes(R.dimen.one_dp);
        listBookmark.addItemDecoration(builder.build());
    }

    @Override
    public void onSelected(int color) {
        tvEmpty.setTextColor(color);
        // The color itself is not passed to the adapter; this call only rebinds every row.
        adapter.notifyDataSetChanged();
    }
}
