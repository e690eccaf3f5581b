/*
 * Binds a NovelItem to a row inflated from item_novel_list: title and description go into the text
 * views, and ImageLoader loads the cover from a BookCover made of the novel's cover, title and
 * url.
 */
package com.cyvivia.app.ui.discovery.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.ImageLoader;
import unnamed.NovelItem;

/**
 * A book of an extension's list shown as a list row: cover, name and description.
 */
public class NovelListViewHolder extends BaseViewHolder<NovelItem> {

    public final ImageView ivCover;

    public final TextView tvName;

    public final TextView tvDescription;

    public NovelListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_novel_list);
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDescription = itemView.findViewById(R.id.tv_description);
    }

    @Override
    public void bind(NovelItem item) {
        tvName.setText(item.getNovel().getTitle());
        tvDescription.setText(item.getNovel().getDescription());
        // Skips the cover when iv_cover is missing from the layout, since findViewById then
        // returned null.
        if (ivCover != null) {
            ImageLoader.loadCover(itemView.getContext(),
                    new BookCover(item.getNovel().getCover(), item.getNovel().getTitle(), item.getNovel().getUrl()), ivCover);
        }
    }
}
