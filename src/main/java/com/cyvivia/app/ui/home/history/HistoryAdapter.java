/*
 * Feeds a history list mixing time headers, book entries and a trailing delete button into a
 * RecyclerView. getCustomViewType maps each item's class to a number and createItemViewHolder maps
 * that number back to a holder, so the two must agree. Rows are drawn by each holder's bind
 * methods, while taps on the delete button are forwarded to whatever OnDeleteListener the owner
 * set.
 */
package com.cyvivia.app.ui.home.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.BottomItem;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.HistoryItem;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.TimeItem;

public class HistoryAdapter extends StateRecyclerView.StateAdapter {

    /**
     * Optional; when null, taps on the delete button do nothing.
     */
    public OnDeleteListener deleteListener;

    private void onDeleteClick(View view) {
        if (deleteListener != null) deleteListener.onDelete();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The click listener is set on every bind of the bottom row, replacing any earlier one,
        // and onDeleteClick reads deleteListener at click time, so a later setDeleteListener call
        // still takes effect.
        if (holder instanceof HistoryBottomViewHolder) {
            ((HistoryBottomViewHolder) holder).btDeleteHistory.setOnClickListener(this::onDeleteClick);
        }
    }

    /**
     * Returns 2 for a HistoryItem, 3 for a BottomItem and 1 for anything else, including TimeItem
     * headers.
     */
    @Override
    public int getCustomViewType(int position) {
        DiffableItem item = getItem(position);
        if (item instanceof HistoryItem) {
            return 2;
        } else if (item instanceof BottomItem) {
            return 3;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 2 or 3 gets a time header holder, matching the default of 1
        // above.
        if (viewType == 2) {
            return new HistoryViewHolder(parent);
        } else if (viewType == 3) {
            return new HistoryBottomViewHolder(parent);
        } else {
            return new TimeViewHolder(parent);
        }
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public static class HistoryViewHolder extends BaseViewHolder<HistoryItem> {

        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.tv_last_read)
        public TextView tvLastRead;

        @BindView(R.id.tv_web_source)
        public TextView tvWeb;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        public HistoryViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_history);
        }

        /**
         * Full bind loads the cover with a 3 dp value and the item's small-cover flag, then fills
         * source, name, last chapter and formatted read time.
         */
        @Override
        public void bind(HistoryItem detailItem) {
            ImageLoader.loadWithFlag(
                    itemView.getContext(),
                    new BookCover(detailItem.getCoverUrl(), detailItem.getName(), detailItem.getUrl()),
                    DisplayUtils.dp(3.0F),
                    detailItem.isSmallCover(),
                    ivCover);
            tvWeb.setText(detailItem.getSourceName());
            tvName.setText(detailItem.getName());
            tvLastRead.setText(detailItem.getLastChapter());
            tvTime.setText(KeyboardUtils.formatTime(detailItem.getReadTime()));
        }

        /**
         * Partial bind refreshes only last chapter, read time and name, leaving the cover and
         * source text as they were, so an update to an existing row avoids reloading the image.
         */
        @Override
        public void bind(HistoryItem detailItem, Object payloads) {
            super.bind(detailItem, payloads);
            tvLastRead.setText(detailItem.getLastChapter());
            tvTime.setText(KeyboardUtils.formatTime(detailItem.getReadTime()));
            tvName.setText(detailItem.getName());
        }
    }

    public static class TimeViewHolder extends BaseViewHolder<TimeItem> {

        @BindView(R.id.tv_time)
        public TextView tvTime;

        public TimeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_time_header);
        }

        @Override
        public void bind(TimeItem detailItem) {
            tvTime.setText(detailItem.getTimeText());
        }

        @Override
        public void bind(TimeItem detailItem, Object payloads) {
            super.bind(detailItem, payloads);
            tvTime.setText(detailItem.getTimeText());
        }
    }

    public static class HistoryBottomViewHolder extends BaseViewHolder<BottomItem> {

        @BindView(R.id.bt_delete_history)
        public FlatButton btDeleteHistory;

        public HistoryBottomViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_history_bottom);
        }

        /**
         * The bottom row shows no item data; its only behavior is the delete listener attached in
         * onBindViewHolder.
         */
        @Override
        public void bind(BottomItem detailItem) {
        }
    }
}
