/*
 * Lists media folders as rows, each showing a rounded thumbnail, the folder name and how many
 * items it holds. Every view type gets a FolderViewHolder, which inflates the folder row layout
 * and fills it in bind from the MediaFolder at that position.
 */
package com.cyvivia.app.view.mediapicker;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.DiffableItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.MediaFolder;

public class MediaFolderAdapter extends DiffableItemAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(parent);
    }

    public static class FolderViewHolder extends BaseViewHolder<MediaFolder> {
        @BindView(R.id.iv_thumb)
        public ImageView ivThumb;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_count)
        public TextView tvCount;

        public FolderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_media_folder);
        }

        @Override
        public void bind(MediaFolder folder) {
            // The thumbnail corners are rounded by 3 dp, converted to pixels for the screen
            // density.
            ImageLoader.loadRounded(
                    itemView.getContext(),
                    folder.getThumbnail(),
                    DisplayUtils.dpToPx(3.0F),
                    ivThumb
            );

            tvName.setText(folder.getName());
            // The count is turned into a String so setText shows the number; an int passed to
            // setText directly would be read as a string resource id.
            tvCount.setText(String.valueOf(folder.getCount()));
        }
    }
}
