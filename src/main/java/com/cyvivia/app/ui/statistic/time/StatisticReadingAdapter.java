/*
 * Feeds a reading statistics list with two kinds of rows: a summary row for a LongPair, whose
 * first value is shown as a total duration, and one row per BookStatistic with cover, name,
 * progress, percent and read and TTS times. getCustomViewType maps each item's class to a view
 * type, and createItemViewHolder turns that type into the matching holder, so the numbers in the
 * two methods must stay in step. Full binds fill every view, while payload binds rewrite only the
 * duration and percent texts.
 */
package com.cyvivia.app.ui.statistic.time;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.Locale;

import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.BookStatistic;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.LongPair;

public class StatisticReadingAdapter extends StateRecyclerView.StateAdapter {

    @Override
    public int getCustomViewType(int position) {
        DiffableItem item = getItem2(position);
        // Types 1 and 2 here must match the cases in createItemViewHolder; any other item falls
        // back to the parent adapter's type.
        if (item instanceof LongPair) {
            return 1;
        }

        if (item instanceof BookStatistic) {
            return 2;
        }

        return super.getCustomViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new StatisticViewHolder(parent);

            case 2:
                return new BookViewHolder(parent);

            default:
                return null;
        }
    }

    public static class StatisticViewHolder extends BaseViewHolder<LongPair> {

        @BindView(R.id.tv_total_time)
        public TextView tvTotalTime;

        public StatisticViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_statistic);
        }

        @Override
        public void onBind(LongPair item) {
            // Only the first value of the pair is shown; the second is not used by this row.
            tvTotalTime.setText(KeyboardUtils.formatDuration(item.getFirst()));
        }

        @Override
        public void onBindPayload(LongPair item, Object payload) {
            super.onBindPayload(item, payload);
            tvTotalTime.setText(KeyboardUtils.formatDuration(item.getFirst()));
        }
    }

    public static class BookViewHolder extends BaseViewHolder<BookStatistic> {

        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.progress_bar)
        public LinearProgressIndicator progressIndicator;

        @BindView(R.id.tv_percent)
        public TextView tvPercent;

        @BindView(R.id.tv_read_time)
        public TextView tvReadTime;

        @BindView(R.id.tv_tts_time)
        public TextView tvTtsTime;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_statistic);
        }

        @Override
        public void onBind(BookStatistic item) {
            Context context = itemView.getContext();

            BookCover bookCover = new BookCover(item.getCover(), item.getName(), item.getCoverSource());
            ImageLoader.loadWithFlag(context, bookCover, DisplayUtils.dpToPx(3f), item.getCoverFlag(), ivCover);

            tvName.setText(item.getName());
            // The progress value is cast, so any fraction is dropped: 42.9 shows as 42.
            progressIndicator.setProgress((int) item.getProgress());
            // Two decimals in the device locale followed by a literal percent sign, so 12.5 shows
            // as 12.50%, or 12,50% in a locale that uses a decimal comma.
            tvPercent.setText(String.format(Locale.getDefault(), "%.2f%%", item.getPercent()));

            tvReadTime.setText(KeyboardUtils.formatDuration(item.getReadTime()));
            tvTtsTime.setText(KeyboardUtils.formatDuration(item.getTtsTime()));
        }

        @Override
        public void onBindPayload(BookStatistic item, Object payload) {
            // A payload update leaves the cover, name and progress bar as they were and only
            // rewrites the percent and the two duration texts.
            super.onBindPayload(item, payload);
            tvPercent.setText(String.format(Locale.getDefault(), "%.2f%%", item.getPercent()));
            tvReadTime.setText(KeyboardUtils.formatDuration(item.getReadTime()));
            tvTtsTime.setText(KeyboardUtils.formatDuration(item.getTtsTime()));
        }
    }
}
