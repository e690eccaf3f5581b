/*
 * Turns ChapterGroupItem objects into chapter rows, each with a dot, a title and a download icon,
 * colored with either the selected color or the adapter's default color. A DiffUtil callback
 * decides which rows to redraw when a new list is submitted. A row click goes through onItemClick
 * to the registered OnChapterClickListener with that chapter's link. The fast scroller asks this
 * adapter for section titles. The default color is held by the adapter rather than by the items,
 * so changing it rebinds every row.
 */
package com.cyvivia.app.reader.comic.views.tableofcontent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;

import unnamed.ChapterGroupItem;
import unnamed.ListAdapterBase;

public class TableOfContentAdapter extends ListAdapterBase<ChapterGroupItem, RecyclerView.ViewHolder>
        implements RecyclerViewFastScroller.SectionTitleProvider {
    public int defaultColor;
    public OnChapterClickListener chapterClickListener;

    public TableOfContentAdapter() {
        super(new DiffUtil.ItemCallback<ChapterGroupItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull ChapterGroupItem oldItem, @NonNull ChapterGroupItem newItem) {
                // Rows are matched by id, so an item keeps its row when only its selection or
                // download state changes.
                return oldItem.getId().equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull ChapterGroupItem oldItem, @NonNull ChapterGroupItem newItem) {
                // Only the selection and download flags are compared, so an item whose title
                // changed while its id and flags stayed the same counts as unchanged and its row
                // is not rebound.
                return oldItem.isSelected() == newItem.isSelected()
                        && oldItem.isDownloaded() == newItem.isDownloaded();
            }

            // onBindViewHolder with payloads is not overridden here, so a non-null payload only
            // lets the existing holder be reused; it is still bound in full through the
            // two-argument onBindViewHolder.
            @Nullable
            @Override
            public Object getChangePayload(@NonNull ChapterGroupItem oldItem, @NonNull ChapterGroupItem newItem) {
                // Use anything to notify sub elements bound
                return true;
            }
        });
    }

    private void onItemClick(RecyclerView.ViewHolder holder, View view) {
        // The click is dropped when no listener is set, or when getAdapterPosition returns
        // NO_POSITION because the row is being removed or the list is being updated.
        if (chapterClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            chapterClickListener.onChapterClick(getItem(holder.getAdapterPosition()).getLink());
        }
    }

    // The fast scroller shows no section title for chapters
    @Override
    public String getSectionTitle(int position) {
        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TocViewHolder) {
            ((TocViewHolder) holder).bind(getItem(position), defaultColor);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TocViewHolder holder = new TocViewHolder(parent);
        // The position is read from the holder when the click happens, not captured here, because
        // a holder is recycled across many positions after creation.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        return holder;
    }

    public void setOnChapterClickListener(OnChapterClickListener listener) {
        this.chapterClickListener = listener;
    }

    /**
     * The color is not part of any ChapterGroupItem, so the diff cannot see it changing; every row must
     * be rebound.
     */
    public void setDefaultColor(int color) {
        this.defaultColor = color;
        notifyDataSetChanged();
    }

    public static class TocViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dot)
        public ImageView ivDot;
        @BindView(R.id.tv_toc)
        public FontTextView tvToc;
        @BindView(R.id.iv_download)
        public ImageView ivDownload;

        public TocViewHolder(@NonNull ViewGroup parent) {
            // Inflating with attachToRoot false gives the row the parent's layout params but
            // leaves attaching it to RecyclerView.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_comic_toc, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChapterGroupItem item, int defaultColor) {
            // A selected row uses the color_selected resource for the title, dot and icon, and the
            // default color is ignored.
            if (item.isSelected()) {
                int color = itemView.getResources().getColor(R.color.color_selected);
                tvToc.setTextColor(color);
                ivDot.setColorFilter(color);
                ivDownload.setColorFilter(color);
            } else {
                tvToc.setTextColor(defaultColor);
                ivDot.setColorFilter(defaultColor);
                ivDownload.setColorFilter(defaultColor);
            }
            tvToc.setText(item.getTitle());
            // The download icon shows only for chapters not yet downloaded. INVISIBLE keeps its
            // space, so titles stay aligned across rows.
            ivDownload.setVisibility(item.isDownloaded() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public interface OnChapterClickListener {
        void onChapterClick(String link);
    }
}
