/*
 * Shows shelf books as selectable cards and keeps the selection as a set of getBook() values that
 * the adapter and every holder share. A tap toggles the book's value in selectedKeys and restrokes
 * that card at once. bind() and bindPayloads() redraw the stroke from the same set, so a rebound
 * row shows the same state. selectAll() changes the set for every ShelfBookItem in the list and
 * then redraws all rows, and getSelectedBooks() reads the set back against the current items.
 */
package com.cyvivia.app.ui.discovery.booklist;

import android.net.Uri;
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

import unnamed.ThemeUtils;
import unnamed.DiffableItemAdapter;
import unnamed.BookCover;
import unnamed.DisplayUtils;
import unnamed.DiffableItem;
import unnamed.DrawableUtils;
import unnamed.ImageLoader;
import unnamed.ItemViewHolder;
import unnamed.ShelfBookItem;

public class MultiBookAdapter extends DiffableItemAdapter {
    // Keys of the books that are currently ticked
    public final Set<String> selectedKeys = new HashSet<>();

    /**
     * Every view type gets the same holder, built from parent and the item_book_select layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(parent);
    }

    /**
     * DiffableItemAdapter gives every row its item click after bind; the row's toggle goes back on top,
     * so a tap ticks or unticks the book.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The book is captured here, so the listener below toggles this row's book without looking
        // its position up again at tap time.
        ShelfBookItem book = (ShelfBookItem) getItem(position);
        holder.itemView.setOnClickListener(v -> ((BookViewHolder) holder).toggleSelected(book, v));
    }

    /**
     * Returns the selected books in current list order and skips items that are not ShelfBookItem. A
     * selected key whose book is not in the current items is left out. Returns an empty list when
     * nothing matches.
     */
    public List<ShelfBookItem> getSelectedBooks() {
        var list = new ArrayList<ShelfBookItem>();

        for (DiffableItem item : getItems()) {
            // Membership is tested with getBook(), the value toggleSelected and selectAll store.
            // For example, with items [A, B, C] where C was ticked before B, the result is [B, C]:
            // it follows the item order, not the order of ticking.
            if (item instanceof ShelfBookItem && selectedKeys.contains(((ShelfBookItem) item).getBook())) {
                list.add((ShelfBookItem) item);
            }
        }

        return list;
    }

    /**
     * Adds or removes the getBook() value of every ShelfBookItem in the current items. Keys of
     * books not in the current items stay in the set either way, so selectAll(false) does not
     * clear ticks on books outside this list.
     */
    public void selectAll(boolean selected) {
        for (DiffableItem item : getItems()) {
            if (item instanceof ShelfBookItem) {
                if (selected) {
                    selectedKeys.add(((ShelfBookItem) item).getBook());
                } else {
                    selectedKeys.remove(((ShelfBookItem) item).getBook());
                }
            }
        }

        // Every row is rebound, and bind() reads each stroke colour back from selectedKeys, so no
        // card keeps a stale stroke.
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder reads and writes the enclosing adapter's
     * selectedKeys directly.
     */
    public class BookViewHolder extends ItemViewHolder<ShelfBookItem> {
        @BindView(R.id.iv_cover) ImageView ivCover;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_source) TextView tvSource;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_select);
        }

        @Override
        public void bind(ShelfBookItem item) {
            ShelfBookItem book = item;

            tvName.setText(book.getName());

            tvSource.setText(Uri.parse(book.getBookId()).getHost());

            boolean isSelected = selectedKeys.contains(book.getBook());

            int backgroundColor = ThemeUtils.getThemeColor(R.attr.colorBackgroundLight);
            int secondaryColor = ThemeUtils.getThemeColor(R.attr.colorBackgroundPrimary);
            // A selected card gets the green stroke, and an unselected one uses
            // colorBackgroundLight as its stroke. The drawable takes the same arguments as in
            // toggleSelected and bindPayloads, so all three paths draw the card identically.
            int strokeColor = isSelected ? itemView.getResources().getColor(R.color.color_Green) : backgroundColor;

            itemView.setBackground(DrawableUtils.createStrokedRoundRect(
                    secondaryColor,
                    strokeColor, DisplayUtils.dp(1),
                    DisplayUtils.dp(8)
            ));

            // This listener and the one set in onBindViewHolder both call toggleSelected with the
            // same book.
            itemView.setOnClickListener(v -> toggleSelected(book, v));

            ImageLoader.loadWithFlag(
                    itemView.getContext(),
                    new BookCover(book.getCover(), book.getName(), book.getBookId()),
                    DisplayUtils.dp(5),
                    book.getCoverFlag(),
                    ivCover
            );

        }

        /**
         * Flips the book's membership, then restrokes only this card without notifying the
         * adapter. For example, a key not in the set is added and the stroke turns green; a second
         * tap removes it and the stroke returns to colorBackgroundLight.
         */
        private void toggleSelected(ShelfBookItem b, View v) {
            if (selectedKeys.contains(b.getBook())) {
                selectedKeys.remove(b.getBook());
            } else {
                selectedKeys.add(b.getBook());
            }

            int backgroundColor = ThemeUtils.getThemeColor(R.attr.colorBackgroundLight);
            int secondaryColor = ThemeUtils.getThemeColor(R.attr.colorBackgroundPrimary);
            int strokeColor = selectedKeys.contains(b.getBook()) ? itemView.getResources().getColor(R.color.color_Green) : backgroundColor;

            itemView.setBackground(DrawableUtils.createStrokedRoundRect(
                    secondaryColor,
                    strokeColor, DisplayUtils.dp(1),
                    DisplayUtils.dp(8)
            ));
        }

        /**
         * Partial rebind. Apart from the super call, this method only redraws the stroke from
         * selectedKeys; name, source and cover are not touched here.
         */
        @Override
        public void bindPayloads(ShelfBookItem item, Object payload) {
            super.bindPayloads(item, payload);

            boolean isSelected = selectedKeys.contains(item.getBook());

            int backgroundColor = ThemeUtils.getThemeColor(R.attr.colorBackgroundLight);
            int secondaryColor = ThemeUtils.getThemeColor(R.attr.colorBackgroundPrimary);
            int strokeColor = isSelected ? itemView.getResources().getColor(R.color.color_Green) : backgroundColor;

            itemView.setBackground(DrawableUtils.createStrokedRoundRect(
                    secondaryColor,
                    strokeColor, DisplayUtils.dp(1),
                    DisplayUtils.dp(8)
            ));
        }
    }
}
