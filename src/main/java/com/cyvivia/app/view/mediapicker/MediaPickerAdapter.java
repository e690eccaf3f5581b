/*
 * Shows the picker grid, where date headers, images and videos are mixed in one list and at most
 * one image or video is marked as selected. getItemViewType maps each item class to a number, and
 * onCreateViewHolder builds the matching holder from that number. toggleSelection stores the
 * chosen item's uri hash in selectedId and asks every row to rebind. The payload-aware
 * onBindViewHolder then shows or hides each cell's marker by comparing the cell's own uri hash
 * with that value.
 */
package com.cyvivia.app.view.mediapicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import java.util.List;

import unnamed.DiffableItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.MediaImage;
import unnamed.MediaTimeHeader;
import unnamed.MediaVideo;

public class MediaPickerAdapter extends DiffableItemAdapter {
    // Hash code of the selected item's uri, -1 when nothing is selected
    public long selectedId;

    /**
     * Types 0 and 1 must match the cases in onCreateViewHolder. Any item that is neither a header
     * nor an image falls to 2 and is treated as a video.
     */
    @Override
    public int getItemViewType(int position) {
        DiffableItem item = getItem(position);
        if (item instanceof MediaTimeHeader) {
            return 0;
        } else if (item instanceof MediaImage) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The superclass call runs first, and the marker is set after it on every bind, with or
        // without payloads.
        super.onBindViewHolder(holder, position, payloads);

        if (holder instanceof ImageViewHolder) {
            // The cast holds because ImageViewHolder is only created for view type 1, which only
            // MediaImage items get.
            MediaImage item = (MediaImage) getItem(position);
            ((ImageViewHolder) holder).imgSelected.setVisibility(item.getUri().hashCode() == selectedId ? View.VISIBLE : View.GONE);
        } else if (holder instanceof VideoViewHolder) {
            MediaVideo item = (MediaVideo) getItem(position);
            ((VideoViewHolder) holder).imgSelected.setVisibility(item.getUri().hashCode() == selectedId ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                return new TimeViewHolder(parent);
            }
            case 1: {
                return new ImageViewHolder(parent);
            }
            default: {

                return new VideoViewHolder(parent);
            }
        }
    }

    public long getSelectedId() {
        return selectedId;
    }

    /**
     * With selectedId at -1, tapping an image whose uri hash is 42 sets it to 42. Tapping the same
     * image again sets it back to -1, and tapping another item replaces 42 with that item's hash.
     * The whole range is notified because the position of the old selection is not kept, so every
     * cell must recheck its marker. Items that are neither image nor video leave the state
     * unchanged.
     */
    public void toggleSelection(DiffableItem item) {
        long dataId;
        if (item instanceof MediaImage) {
            dataId = getSelectedId() != ((MediaImage) item).getUri().hashCode() ? ((MediaImage) item).getUri().hashCode() : -1;
            selectedId = dataId;
            notifyItemRangeChanged(0, getItemCount(), (Object) true);

        } else if (item instanceof MediaVideo) {
            dataId = getSelectedId() != ((MediaVideo) item).getUri().hashCode() ? ((MediaVideo) item).getUri().hashCode() : -1;
            selectedId = dataId;
            notifyItemRangeChanged(0, getItemCount(), (Object) true);
        }
    }


    public static class VideoViewHolder extends BaseViewHolder<MediaVideo> {
        @BindView(R.id.tv_duration)
        public TextView tvDuration;
        @BindView(R.id.image)
        public ImageView ivThumb;
        @BindView(R.id.img_selected)
        public ImageView imgSelected;

        public VideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_media_video);
        }

        @Override
        public void bind(MediaVideo item) {
            ImageLoader.loadRounded(
                    itemView.getContext(),
                    item.getUri(),
                    DisplayUtils.dpToPx(5.0F),
                    ivThumb
            );

            tvDuration.setText(KeyboardUtils.formatDuration(item.getDuration()));
        }
    }

    public static class ImageViewHolder extends BaseViewHolder<MediaImage> {
        @BindView(R.id.image)
        public ImageView ivThumb;
        @BindView(R.id.img_selected)
        public ImageView imgSelected;

        public ImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_media_image);
        }

        @Override
        public void bind(MediaImage item) {
            ImageLoader.loadRounded(
                    itemView.getContext(),
                    item.getUri(),
                    DisplayUtils.dpToPx(5.0F),
                    ivThumb
            );
        }
    }

    public static class TimeViewHolder extends BaseViewHolder<MediaTimeHeader> {
        @BindView(R.id.tv_time)
        public TextView tvTime;

        public TimeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_media_time);
        }

        @Override
        public void bind(MediaTimeHeader item) {
            tvTime.setText(item.getTime());
        }
    }
}
