/*
 * Adapter for the reading-history list, which mixes two kinds of row. History entries show a
 * book's cover, name, last chapter, source and last-read time; the other rows are time headers.
 * getCustomViewType picks the kind for each position, and createItemViewHolder builds the matching
 * holder for it.
 */
package com.cyvivia.app.ui.home.shelf.list;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.HistoryItem;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.TimeItem;

public class ShelfListAdapter extends StateRecyclerView.StateAdapter {
    @Override
    public int getCustomViewType(int position) {
        DiffableItem item = getItem(position);
        if (item instanceof HistoryItem) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HistoryViewHolder(parent);
        }
        return new TimeViewHolder(parent);
    }

    public static class HistoryViewHolder extends BaseViewHolder<HistoryItem> {

        @BindView(R.id.iv_cover) public ImageView ivCover;
        @BindView(R.id.tv_name) public TextView tvName;
        @BindView(R.id.tv_last_read) public TextView tvLastRead;
        @BindView(R.id.tv_web_source) public TextView tvWeb;
        @BindView(R.id.tv_time) public TextView tvTime;

        public HistoryViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_history);
        }

        /**
         * A full bind loads the cover, passing 3 dp converted to pixels and the item's blur flag
         * to the image loader, then fills every text view.
         */
        @Override
        public void onBind(HistoryItem data) {
            ImageLoader.loadWithFlag(itemView.getContext(), new BookCover(data.getSourceKey(), data.getName(), data.getBookPath()), DisplayUtils.dpToPx(3F), data.isBlurCover(), ivCover);
            tvWeb.setText(data.getSourceName());
            tvName.setText(data.getName());
            tvLastRead.setText(data.getLastChapterName());
            tvTime.setText(KeyboardUtils.formatTime(data.getLastReadTime()));
        }

        /**
         * A payload bind refreshes only the name, last chapter and last-read time. The cover and
         * source text stay as they were, so the cover image is not loaded again.
         */
        @Override
        public void onBindPayload(HistoryItem data, Object payload) {
            super.onBindPayload(data, payload);
            tvName.setText(data.getName());
            tvLastRead.setText(data.getLastChapterName());
            tvTime.setText(KeyboardUtils.formatTime(data.getLastReadTime()));
        }
    }

    public static class TimeViewHolder extends BaseViewHolder<TimeItem> {

        @BindView(R.id.tv_time) public TextView tvTime;

        public TimeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_time_header);
        }

        /**
         * The header text comes straight from the item, and a payload bind repeats the same
         * setText.
         */
        @Override
        public void onBind(TimeItem data) {
            tvTime.setText(data.getTimeText());
        }

        @Override
        public void onBindPayload(TimeItem data, Object payload) {
            tvTime.setText(data.getTimeText());
        }
    }
}
