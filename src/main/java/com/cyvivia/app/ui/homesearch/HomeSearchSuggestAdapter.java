/*
 * Shows three kinds of suggestion in one list: books, plugins and keywords. getItemViewType maps
 * an item's class to a type number, and onCreateViewHolder maps that number to a holder.
 * onBindViewHolder then attaches click listeners that cast the item back to its class and forward
 * it to the SuggestListener. The listener must be set through setListener; until then every click
 * is dropped.
 */
package com.cyvivia.app.ui.homesearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import unnamed.DiffableItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.SearchBookItem;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.KeyItem;
import unnamed.PluginItem;

public class HomeSearchSuggestAdapter extends DiffableItemAdapter {

    /**
     * Null until setListener is called; each click handler checks it, so clicks made before then
     * do nothing.
     */
    public SuggestListener listener;

    @Override
    public int getItemViewType(int position) {
        // Types are SearchBookItem 0, KeyItem 1 and PluginItem 2. Any other item class also yields
        // 0 and gets a book holder.
        DiffableItem item = getItem(position);
        if (item instanceof SearchBookItem) {
            return 0;
        } else if (item instanceof KeyItem) {
            return 1;
        } else if (item instanceof PluginItem) {
            return 2;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The numbers must match getItemViewType: 1 gives a key row, 2 a plugin row and 0 a book
        // row; any other value returns null.
        switch (viewType) {
            case 1:
                return new KeyViewHolder(parent);
            case 2:
                return new PluginViewHolder(parent);
            case 0:
                return new BookViewHolder(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base call runs first. Listeners are then set on every bind and replace those from an
        // earlier item, so a recycled holder reports its current item.
        super.onBindViewHolder(holder, position);
        // Read once and captured, so each lambda reports the item that was at this position when
        // the row was bound.
        final DiffableItem item = getItem(position);
        if (holder instanceof BookViewHolder) {
            holder.itemView.setOnClickListener(view -> onBookClicked(item, view));
        } else if (holder instanceof PluginViewHolder) {
            holder.itemView.setOnClickListener(view -> onPluginClicked(item, view));
        } else if (holder instanceof KeyViewHolder) {
            // Key rows get two listeners: tapping the row runs the keyword, and tapping the delete
            // icon reports it for deletion.
            holder.itemView.setOnClickListener(view -> onKeyClicked(item, view));
            ((KeyViewHolder) holder).ivDelete.setOnClickListener(view -> onKeyDeleteClicked(item, view));
        }
    }

    /**
     * The cast relies on getItemViewType giving book holders only SearchBookItem values.
     */
    private void onBookClicked(DiffableItem item, View view) {
        if (listener != null) {
            listener.onBookClick((SearchBookItem) item);
        }
    }

    /**
     * The cast holds because type 2 creates PluginViewHolder, and getItemViewType gives that type
     * only to PluginItem.
     */
    private void onPluginClicked(DiffableItem item, View view) {
        if (listener != null) {
            listener.onPluginClick((PluginItem) item);
        }
    }

    /**
     * Only the keyword string is passed on, not the KeyItem itself.
     */
    private void onKeyClicked(DiffableItem item, View view) {
        if (listener != null) {
            listener.onKeywordClick(((KeyItem) item).getKeyword());
        }
    }

    private void onKeyDeleteClicked(DiffableItem item, View view) {
        if (listener != null) {
            listener.onKeyDelete(((KeyItem) item).getKeyword());
        }
    }

    public void setListener(SuggestListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host, which acts on a tapped book, a tapped plugin, a tapped keyword, or
     * the delete icon of a keyword.
     */
    public interface SuggestListener {
        void onBookClick(SearchBookItem item);
        void onPluginClick(PluginItem item);
        void onKeywordClick(String keyword);
        void onKeyDelete(String keyword);
    }

    public static class BookViewHolder extends BaseViewHolder<SearchBookItem> {

        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        @BindView(R.id.tv_name)
        public FontTextView tvName;

        @BindView(R.id.tv_source)
        public FontTextView tvSource;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_suggest_book);
        }

        @Override
        public void bind(SearchBookItem item) {
            // The cover is built from the item's cover, name and book ID, and is loaded with a 3
            // dp value converted to pixels.
            ImageLoader.loadNoCover(
                    itemView.getContext(),
                    new BookCover(item.getCover(), item.getName(), item.getBookId()),
                    DisplayUtils.dpToPx(3.0F),
                    ivCover
            );
            tvName.setText(item.getName());
            tvSource.setText(item.getSourceName());
        }
    }

    public static class PluginViewHolder extends BaseViewHolder<PluginItem> {

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;

        @BindView(R.id.tv_name)
        public FontTextView tvName;

        public PluginViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_suggest_plugin);
        }

        @Override
        public void bind(PluginItem item) {
            // The icon is loaded rounded, using a 3 dp value converted to pixels.
            ImageLoader.loadRounded(itemView.getContext(), item.getIcon(), DisplayUtils.dpToPx(3.0F), ivIcon);
            tvName.setText(item.getName());
        }
    }

    public static class KeyViewHolder extends BaseViewHolder<KeyItem> {

        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        @BindView(R.id.tv_key)
        public FontTextView tvKey;

        public KeyViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_suggest_key);
        }

        @Override
        public void bind(KeyItem item) {
            // Only the keyword text is set here; the adapter attaches the delete icon's listener.
            tvKey.setText(item.getKeyword());
        }
    }
}
