/*
 * Lays out the storage statistics list with three row kinds: a total row, a cache row and one row
 * per book. Each item's class picks a view type, the view type picks a holder, and each holder
 * formats its item's size through StorageHelper. Taps become calls on a single Callback: the total
 * row's button asks for clearing, and a single tap on a book row reports that book.
 */
package com.cyvivia.app.ui.statistic.storage;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BookCover;
import unnamed.BookStorageItem;
import unnamed.BaseViewHolder;
import unnamed.CacheStorageItem;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.IdDiffItem;
import unnamed.ImageLoader;
import unnamed.StorageHelper;

public class StatisticStorageAdapter extends StateRecyclerView.StateAdapter {
    /**
     * May be null. Both call sites check it first, so events that arrive before setListener are
     * dropped.
     */
    public Callback listener;

    @Override
    public int getCustomViewType(int position) {
        // The tests run in this order and the first match wins; an item of none of these classes
        // gets the parent's view type.
        DiffableItem item = getItem2(position);
        if (item instanceof IdDiffItem) {
            return 0;
        } else if (item instanceof CacheStorageItem) {
            return 1;
        } else if (item instanceof BookStorageItem) {
            return 2;
        }
        return super.getCustomViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These numbers must match getCustomViewType: 0 is total, 1 is cache, 2 is book.
        switch (viewType) {
            case 0:
                return new TotalViewHolder(parent);
            case 1:
                return new CacheViewHolder(parent);
            case 2:
                return new BookStorageViewHolder(parent);
        }
        // Any view type other than 0, 1 or 2 that reaches this method throws.
        throw new RuntimeException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent bind runs first. The listeners below are added on top of it and replaced each
        // time a recycled holder is bound again.
        super.onBindViewHolder(holder, position);
        DiffableItem item = getItem2(position);
        if (holder instanceof TotalViewHolder) {
            ((TotalViewHolder) holder).btnClearStorage.setOnClickListener(this::onClearStorageClick);
        } else if (holder instanceof BookStorageViewHolder) {
            // This cast relies on book holders being created only for BookStorageItem positions,
            // as getCustomViewType assigns them.
            BookStorageItem item1 = (BookStorageItem) item;
            // A new detector is built on every bind and captures this position's item, so the
            // reported name and key belong to the item shown now.
            GestureDetectorCompat gestureHelper = new GestureDetectorCompat(holder.itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (listener != null) {
                        // Only a completed single tap reaches this call; scrolls and flings do
                        // not.
                        listener.onBookTouched(holder.itemView, e, item1.getName(), item1.getKey());
                    }
                    return true;
                }
            });

            // Returning true consumes every touch on the row, so only the detector interprets the
            // gesture.
            holder.itemView.setOnTouchListener((v, event) -> {
                gestureHelper.onTouchEvent(event);
                return true;
            });
        }
    }

    private void onClearStorageClick(View v) {
        if (listener != null) {
            listener.onClearStorageRequested();
        }
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public static class TotalViewHolder extends BaseViewHolder<IdDiffItem> {
        @BindView(R.id.tv_value)
        public TextView tvValue;

        @BindView(R.id.btn_clear_storage)
        public FlatButton btnClearStorage;

        public TotalViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_total_storage_statistic);
        }

        @Override
        public void bind(IdDiffItem item) {
            // The total is read from the item's key and formatted as a file size.
            tvValue.setText(StorageHelper.formatFileSize(item.getKey()));
        }

        @Override
        public void bind(IdDiffItem item, Object payload) {
            super.bind(item, payload);
            tvValue.setText(StorageHelper.formatFileSize(item.getKey()));
        }
    }

    public interface Callback {
        void onClearStorageRequested();

        void onBookTouched(View view, MotionEvent e, String name, String book);
    }

    public static class CacheViewHolder extends BaseViewHolder<CacheStorageItem> {
        @BindView(R.id.tv_value)
        public TextView tvValue;

        public CacheViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_cache_storage_statistic);
        }

        @Override
        public void bind(CacheStorageItem item) {
            // The formatted size fills the placeholder in the cache_storage string.
            tvValue.setText(itemView.getResources().getString(R.string.cache_storage,
                    StorageHelper.formatFileSize(item.getSize())));
        }

        @Override
        public void bind(CacheStorageItem item, Object payload) {
            super.bind(item, payload);
            tvValue.setText(itemView.getResources().getString(R.string.cache_storage,
                    StorageHelper.formatFileSize(item.getSize())));
        }
    }

    public static class BookStorageViewHolder extends BaseViewHolder<BookStorageItem> {
        @BindView(R.id.iv_cover)
        public ImageView ivCover;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_percent)
        public TextView tvPercent;
        @BindView(R.id.progress_bar)
        public LinearProgressIndicator progressIndicator;
        @BindView(R.id.tv_download)
        public TextView tvDownload;

        public BookStorageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_storage);
        }

        @Override
        public void bind(BookStorageItem item) {
            // The corner radius is 3dp converted to pixels, and shouldShowCover is passed as the
            // loader's flag.
            ImageLoader.loadWithFlag(itemView.getContext(),
                    new BookCover(item.getId(), item.getName(), item.getCover()),
                    DisplayUtils.dpToPx(3.0F), item.shouldShowCover(), ivCover);
            tvName.setText(item.getName());
            // The progress value is narrowed to int before it is shown.
            progressIndicator.setProgress((int) item.getProgress());
            tvPercent.setText(StorageHelper.formatFileSize(item.getSize()));
            // Shown as downloaded over total; for example, 3 downloaded of 10 gives "3/10".
            tvDownload.setText(item.getDownloadedCount() + "/" + item.getTotalCount());
        }

        @Override
        public void bind(BookStorageItem item, Object payload) {
            // A payload update refreshes only the size and the download count; the cover, name and
            // progress keep what the last full bind set.
            super.bind(item, payload);
            tvPercent.setText(StorageHelper.formatFileSize(item.getSize()));
            tvDownload.setText(item.getDownloadedCount() + "/" + item.getTotalCount());
        }
    }
}
