package com.cyvivia.app.ui.discovery.booklist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import java.util.Locale;

import unnamed.BaseListAdapter;
import unnamed.BookItem;
import unnamed.CoverInfo;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ItemViewHolder;
import unnamed.ShelfBook;

public class ListBookAdapter extends BaseListAdapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(parent);
    }

    public static class BookViewHolder extends ItemViewHolder<BookItem> {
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
        public void bind(BookItem diffItem) {
            ShelfBook book = diffItem.getBook();
            // The custom name wins when set; null or empty falls back to the book's own name.
            if (TextUtils.isEmpty(book.getCustomName())) {
                tvName.setText(book.getName());
            } else {
                tvName.setText(book.getCustomName());
            }
            // Progress is a fraction: 120 chapters at 0.4567 gives "120C -  45.7% ". The default
            // locale may print a comma as the decimal sign.
            lvPercent.setText(String.format(
                    Locale.getDefault(),
                    "%dC -  %.1f%% ",
                    book.getChapterCount(),
                    book.getProgress() * 100
            ));
            tvDescription.setText(book.getDescription());
            ivUnread.setVisibility(book.isUnread() ? View.VISIBLE : View.GONE);
            // The cover gets the original name even when a custom name is shown.
            ImageLoader.loadWithPlaceholder(
                    itemView.getContext(),
                    new CoverInfo(book.getCover(), book.getName(), book.getUrl()),
                    DensityUtils.dp(5),
                    book.getPlaceholder(),
                    ivCover
            );

        }

        /**
         * The payload path updates text and the unread mark but leaves the cover as it is. Keep
         * its text in step with the full bind above.
         */
        @Override
        public void bind(BookItem diffItem, Object payloads) {
            super.bind(diffItem, payloads);

            ShelfBook book = diffItem.getBook();

            if (TextUtils.isEmpty(book.getCustomName())) {
                tvName.setText(book.getName());
            } else {
                tvName.setText(book.getCustomName());
            }
            ivUnread.setVisibility(book.isUnread() ? View.VISIBLE : View.GONE);
            lvPercent.setText(String.format(
                    Locale.getDefault(),
                    "%dC -  %.1f%% ",
                    book.getChapterCount(),
                    book.getProgress() * 100
            ));
            tvDescription.setText(book.getDescription());
        }
    }
}
