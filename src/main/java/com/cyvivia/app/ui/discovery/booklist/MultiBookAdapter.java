package com.cyvivia.app.ui.discovery.booklist;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AttrUtils;
import unnamed.BaseListAdapter;
import unnamed.Book;
import unnamed.BookItem;
import unnamed.CoverModel;
import unnamed.DensityUtils;
import unnamed.DiffItem;
import unnamed.DrawableUtils;
import unnamed.ImageLoader;
import unnamed.ItemViewHolder;

/**
 * Multi-select grid of books. Selection is kept by book key in selectedKeys, apart from the items;
 * within this class a key stays in the set until its row is toggled off or selectAll(false) runs
 * while that book is listed.
 */
public class MultiBookAdapter extends BaseListAdapter {
    // Keys of the books that are currently ticked
    public final Set<String> selectedKeys = new HashSet<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(parent);
    }

    /**
     * Returns the selected books in current list order and skips items that are not BookItem. A
     * selected key whose book is not in the current items is left out. Returns an empty list when
     * nothing matches.
     */
    public List<Book> getSelectedBooks() {
        var list = new ArrayList<Book>();

        for (DiffItem item : getItems()) {
            if (item instanceof BookItem && selectedKeys.contains(((BookItem) item).getBook().getKey())) {
                list.add(((BookItem) item).getBook());
            }
        }

        return list;
    }

    /**
     * Only books in the current items are added or removed; keys for books not listed are left as
     * they are.
     */
    public void selectAll(boolean selected) {
        for (DiffItem item : getItems()) {
            if (item instanceof BookItem) {
                if (selected) {
                    selectedKeys.add(((BookItem) item).getBook().getKey());
                } else {
                    selectedKeys.remove(((BookItem) item).getBook().getKey());
                }
            }
        }

        // Rebinds every row so each border is repainted from selectedKeys.
        notifyDataSetChanged();
    }

    public class BookViewHolder extends ItemViewHolder<BookItem> {
        @BindView(R.id.iv_cover) ImageView ivCover;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_source) TextView tvSource;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_select);
        }

        @Override
        public void bind(BookItem item) {
            Book book = item.getBook();

            // A null or empty name falls back to the title.
            if (TextUtils.isEmpty(book.getName())) {
                tvName.setText(book.getTitle());
            } else {
                tvName.setText(book.getName());
            }

            // Only the URL's host is shown. A URL without a host gives null, which the TextView
            // shows as empty text.
            tvSource.setText(Uri.parse(book.getUrl()).getHost());

            boolean isSelected = selectedKeys.contains(book.getKey());

            int backgroundColor = AttrUtils.getThemeColor(R.attr.colorBackgroundLight);
            int secondaryColor = AttrUtils.getThemeColor(R.attr.colorBackgroundPrimary);
            // A selected book gets a green 1dp stroke. Otherwise the stroke takes the background
            // colour, so the border is hidden but the outline keeps the same size.
            int strokeColor = isSelected ? itemView.getResources().getColor(R.color.color_Green) : backgroundColor;

            itemView.setBackground(DrawableUtils.createStrokedRoundRect(
                    secondaryColor,
                    strokeColor, DensityUtils.dp(1),
                    DensityUtils.dp(8)
            ));

            // Toggling repaints only this row and does not notify the adapter.
            itemView.setOnClickListener(v -> toggleSelected(book, v));

            ImageLoader.loadCover(
                    itemView.getContext(),
                    new CoverModel(book.getBookId(), book.getTitle(), book.getUrl()),
                    DensityUtils.dp(5),
                    book.getCover(),
                    ivCover
            );

        }

        /**
         * Flips the key's membership, then redraws this row's border. The drawing matches bind and
         * bindPayloads; keep all three in step.
         */
        private void toggleSelected(Book b, View v) {
            if (selectedKeys.contains(b.getKey())) {
                selectedKeys.remove(b.getKey());
            } else {
                selectedKeys.add(b.getKey());
            }

            int backgroundColor = AttrUtils.getThemeColor(R.attr.colorBackgroundLight);
            int secondaryColor = AttrUtils.getThemeColor(R.attr.colorBackgroundPrimary);
            int strokeColor = selectedKeys.contains(b.getKey()) ? itemView.getResources().getColor(R.color.color_Green) : backgroundColor;

            itemView.setBackground(DrawableUtils.createStrokedRoundRect(
                    secondaryColor,
                    strokeColor, DensityUtils.dp(1),
                    DensityUtils.dp(8)
            ));
        }

        @Override
        public void bindPayloads(BookItem item, Object payload) {
            super.bindPayloads(item, payload);

            // Repaints only the selection border from selectedKeys; text and cover keep what bind
            // set.
            boolean isSelected = selectedKeys.contains(item.getBook().getKey());

            int backgroundColor = AttrUtils.getThemeColor(R.attr.colorBackgroundLight);
            int secondaryColor = AttrUtils.getThemeColor(R.attr.colorBackgroundPrimary);
            int strokeColor = isSelected ? itemView.getResources().getColor(R.color.color_Green) : backgroundColor;

            itemView.setBackground(DrawableUtils.createStrokedRoundRect(
                    secondaryColor,
                    strokeColor, DensityUtils.dp(1),
                    DensityUtils.dp(8)
            ));
        }
    }
}
