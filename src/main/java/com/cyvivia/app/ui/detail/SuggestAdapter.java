/*
 * Shows suggested novels in a list and creates a BookViewHolder whatever the view type. Each bind
 * hands ImageLoader a BookCover made from the novel's cover, title and URL, together with a 2 dp
 * size and the target ImageView. It then fills the title and description text.
 */
package com.cyvivia.app.ui.detail;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Novel;

import unnamed.DiffableItemAdapter;
import unnamed.BookCover;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ItemViewHolder;

public class SuggestAdapter extends DiffableItemAdapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(parent);
    }

    public static class BookViewHolder extends ItemViewHolder<Novel> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_description)
        TextView tvDescription;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_list_column);
        }

        @Override
        public void bind(Novel novel) {
            // Cover
            ImageLoader.load(
                    itemView.getContext(),
                    new BookCover(novel.getCover(), novel.getTitle(), novel.getUrl()),
                    DisplayUtils.dp(2),
                    ivCover
            );

            // Title and description are set from the Novel on every bind, so a recycled row shows
            // the new book's text rather than the previous one's.
            tvName.setText(novel.getTitle());

            tvDescription.setText(novel.getDescription());
        }
    }
}
