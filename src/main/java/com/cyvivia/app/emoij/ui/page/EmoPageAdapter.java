/*
 * Adapter for an emoji grid: every view type gets an EmoViewHolder inflated from item_emoji, and
 * binding loads the image named by the item's key into the holder's image view through
 * ImageLoader.loadCover.
 */
package com.cyvivia.app.emoij.ui.page;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.DiffableItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.IdentifiedItem;
import unnamed.ImageLoader;

public class EmoPageAdapter extends DiffableItemAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmoPageAdapter.EmoViewHolder(parent);
    }

    public static class EmoViewHolder extends BaseViewHolder<IdentifiedItem> {

        @BindView(R.id.image_emoji)
        public ImageView imageEmoji;

        public EmoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_emoji);
        }

        @Override
        public void bind(IdentifiedItem item) {
            // The key, not the item id, is the image source; the fragment forwards that same key
            // when an item is tapped.
            ImageLoader.loadCover(itemView.getContext(), item.getItemKey(), imageEmoji);
        }
    }
}
