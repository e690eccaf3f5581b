/*
 * Shows a download list made of header rows and book rows, choosing the row type from each item's
 * class. Header items get a title row. Every other item is treated as a DownloadItem and drawn
 * with a cover, a name and a status line. Its row and close-icon clicks pass the book id to an
 * OnDownloadActionListener. Payload rebinds refresh only the status line and the close icon.
 */
package com.cyvivia.app.ui.home.more.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BaseViewHolder;
import unnamed.DisplayUtils;
import unnamed.DownloadHeader;
import unnamed.DownloadItem;
import unnamed.BookCover;
import unnamed.ImageLoader;

public class DownloadAdapter extends StateRecyclerView.StateAdapter {

    /**
     * Set through setListener before rows are bound, because each row's click handlers capture
     * this value when they are attached.
     */
    public OnDownloadActionListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Lets the base adapter do its normal binding first, then attaches click handlers. Only
        // book rows get handlers, and the cast expects every non-header item to be a DownloadItem.
        super.onBindViewHolder(holder, position);
        if (holder instanceof DownloadViewHolder) {
            DownloadItem item = (DownloadItem) getItem2(position);
            ((DownloadViewHolder) holder).bindListeners(item, listener);
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // A DownloadHeader gives type 0 and anything else gives 1. createItemViewHolder uses the
        // same numbers, so both must change together.
        if (getItem2(position) instanceof DownloadHeader) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(parent);
        }
        return new DownloadViewHolder(parent);
    }

    public void setListener(OnDownloadActionListener listener) {
        this.listener = listener;
    }

    public static class DownloadViewHolder extends BaseViewHolder<DownloadItem> {

        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        @BindView(R.id.tv_name)
        public FontTextView tvName;

        @BindView(R.id.tv_status)
        public FontTextView tvStatus;

        @BindView(R.id.iv_close)
        public ImageView ivClose;

        public DownloadViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_download);
        }

        @Override
        public void bind(DownloadItem item) {
            ImageLoader.loadNoCover(
                    itemView.getContext(),
                    new BookCover(item.getCover(), item.getName(), null),
                    DisplayUtils.dpToPx(5f),
                    ivCover
            );
            tvName.setText(item.getName());
            updateStatus(item);
        }

        /**
         * Handlers are replaced on every bind, so a recycled row reports the book id of the item
         * it now shows, not the one it showed before.
         */
        public void bindListeners(DownloadItem item, OnDownloadActionListener listener) {
            ivClose.setOnClickListener(v -> {
                listener.onCloseClick(item.getBookId());
            });
            itemView.setOnClickListener(v -> listener.onItemClick(item.getBookId()));
        }

        @Override
        public void bindWithPayloads(DownloadItem item, Object payload) {
            // Payload updates skip the cover and the name and refresh only the status, so the
            // cover image is not loaded again for each such update.
            super.bindWithPayloads(item, payload);
            updateStatus(item);
        }

        public final void updateStatus(DownloadItem item) {
            // Each handled status shows the close icon and sets one status string. Statuses 1 and
            // 2 format the current and total chapter counts into their strings, for example 3 and
            // 10. A status outside 1 to 6 changes neither view, so a recycled row keeps what it
            // last showed.
            switch (item.getStatus()) {
                case 5:
                    ivClose.setVisibility(View.VISIBLE);
                    tvStatus.setText(R.string.in_preparation);
                    break;
                case 1:
                    ivClose.setVisibility(View.VISIBLE);
                    tvStatus.setText(itemView.getResources().getString(
                            R.string.downloading_chap,
                            item.getCurrentChapter(),
                            item.getTotalChapters()
                    ));
                    break;
                case 3:
                    ivClose.setVisibility(View.VISIBLE);
                    tvStatus.setText(R.string.waiting);
                    break;
                case 4:
                    ivClose.setVisibility(View.VISIBLE);
                    tvStatus.setText(R.string.error_download);
                    break;
                case 2:
                    ivClose.setVisibility(View.VISIBLE);
                    tvStatus.setText(itemView.getResources().getString(
                            R.string.download_complete,
                            item.getCurrentChapter(),
                            item.getTotalChapters()
                    ));
                    break;
                case 6:
                    ivClose.setVisibility(View.VISIBLE);
                    tvStatus.setText(R.string.download_cancel);
                    break;
            }
        }
    }

    public static class HeaderViewHolder extends BaseViewHolder<DownloadHeader> {

        @BindView(R.id.tv_time)
        public FontTextView tvTime;

        public HeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_time_header);
        }

        @Override
        public void bind(DownloadHeader item) {
            tvTime.setText(item.getTitle());
        }
    }

    /**
     * Implemented by the hosting screen. Both callbacks receive the bookId of the clicked row's
     * DownloadItem.
     */
    public interface OnDownloadActionListener {

        void onItemClick(String bookId);

        void onCloseClick(String bookId);

    }
}
