/*
 * Shows shelf books as grid cells with a cover, the name, the chapter count with reading progress,
 * the last-read text and an unread marker. The full bind sets all of these and loads the cover
 * with the book's cover flag. The payload bind calls the parent's bind and then refreshes only the
 * text and the unread marker, leaving the loaded cover in place.
 */
package com.cyvivia.app.ui.discovery.booklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import java.util.Locale;

import unnamed.DiffableItemAdapter;
import unnamed.BookCover;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ItemViewHolder;
import unnamed.ShelfBookItem;

public class ListBookAdapter extends DiffableItemAdapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(parent);
    }

    public static class BookViewHolder extends ItemViewHolder<ShelfBookItem> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.lv_percent)
        TextView lvPercent;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.iv_unread)
        ImageView ivUnread;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_shelf_grid_2);
        }

        @Override
        public void bind(ShelfBookItem diffItem) {
            ShelfBookItem book = diffItem;
            // A name edited in the book detail sheet is the book's own name.
            tvName.setText(book.getName());
            // Progress is read as a fraction and multiplied by 100. For example, 120 chapters at
            // 0.456 give "120C -  45.6% " in a locale that uses a dot for decimals.
            lvPercent.setText(String.format(
                    Locale.getDefault(),
                    "%dC -  %.1f%% ",
                    book.getChapterCount(),
                    book.getProgress() * 100
            ));
            tvDescription.setText(book.getLastRead());
            // GONE rather than INVISIBLE lets the cell's layout reclaim the marker's space when
            // the book is not unread.
            ivUnread.setVisibility(book.isUnread() ? View.VISIBLE : View.GONE);
            // The cover is blurred for an NSFW book while the blur setting is on.
            ImageLoader.loadWithFlag(
                    itemView.getContext(),
                    new BookCover(book.getCover(), book.getName(), book.getBookId()),
                    DisplayUtils.dp(5),
                    book.getCoverFlag(),
                    ivCover
            );

        }

        @Override
        public void bind(ShelfBookItem diffItem, Object payloads) {
            // Delegates to the parent first, then rewrites the same text fields as the full bind,
            // so both paths show identical values.
            super.bind(diffItem, payloads);

            ShelfBookItem book = diffItem;

            tvName.setText(book.getName());
            ivUnread.setVisibility(book.isUnread() ? View.VISIBLE : View.GONE);
            lvPercent.setText(String.format(
                    Locale.getDefault(),
                    "%dC -  %.1f%% ",
                    book.getChapterCount(),
                    book.getProgress() * 100
            ));
            tvDescription.setText(book.getLastRead());
        }
    }
}
