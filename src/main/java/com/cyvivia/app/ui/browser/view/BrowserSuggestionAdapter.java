/*
 * Shows a mixed suggestion list in a RecyclerView: search keys, history entries and extension
 * suggestions, each with its own row layout and view holder. getItemViewType() maps an item's
 * class to a number, onCreateViewHolder() turns that number into a holder, and onBindViewHolder()
 * attaches a click handler chosen by the holder's class. A click reports either a search key or a
 * URL to the one SuggestionListener. When no listener is set, clicks are dropped.
 */
package com.cyvivia.app.ui.browser.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import unnamed.DiffableItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ExtensionSuggestItem;
import unnamed.IdItem;
import unnamed.ImageLoader;
import unnamed.BrowserHistoryItem;

public class BrowserSuggestionAdapter extends DiffableItemAdapter {

    /**
     * The one receiver for clicks on any row. It may be null, and each click handler checks for
     * that.
     */
    public SuggestionListener listener2;

    /**
     * The viewType numbers must match those returned by getItemViewType(): 1 search key, 2 history, 3 extension.
     * Any other value throws, so a new item class needs a case in both methods.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new SearchKeyViewHolder(parent);
            case 2:
                return new HistoryViewHolder(parent);
            case 3:
                return new ExtensionViewHolder(parent);
            default:
                throw new RuntimeException();
        }
    }

    /**
     * The check order decides the type if an item is an instance of more than one class. Other
     * items fall back to super's type, which onCreateViewHolder rejects unless it is 1 to 3.
     */
    @Override
    public int getItemViewType(int position) {
        DiffableItem item = getItem2(position);
        if (item instanceof IdItem) {
            return 1;
        }
        if (item instanceof BrowserHistoryItem) {
            return 2;
        }
        if (item instanceof ExtensionSuggestItem) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The superclass binding runs before the click handler is attached.
        super.onBindViewHolder(holder, position);
        DiffableItem item = getItem2(position);
        // The holder's class decides which handler is used, and that class was fixed by
        // getItemViewType(). The item is captured when the row is bound, and each rebind replaces
        // the listener, so a recycled row never reports its previous item.
        if (holder instanceof SearchKeyViewHolder) {
            holder.itemView.setOnClickListener(v -> onSearchKeyClick(item, v));
        } else if (holder instanceof HistoryViewHolder) {
            holder.itemView.setOnClickListener(v -> onHistoryClick(item, v));
        } else if (holder instanceof ExtensionViewHolder) {
            holder.itemView.setOnClickListener(v -> onExtensionClick(item, v));
        }
    }

    /**
     * The cast holds because this runs only for SearchKeyViewHolder, which getItemViewType() assigns only to
     * IdItem rows. The click is dropped while no listener is set.
     */
    private void onSearchKeyClick(DiffableItem item, View view) {
        if (listener2 != null) {
            listener2.onSearchKeySelected(((IdItem) item).getItemId());
        }
    }

    /**
     * History rows report their link as a URL. The cast holds because only BrowserHistoryItem rows
     * get a HistoryViewHolder.
     */
    private void onHistoryClick(DiffableItem item, View view) {
        if (listener2 != null) {
            listener2.onUrlSelected(((BrowserHistoryItem) item).getLink());
        }
    }

    /**
     * Extension rows also report a URL, so the listener cannot tell a history click from an
     * extension click.
     */
    private void onExtensionClick(DiffableItem item, View view) {
        if (listener2 != null) {
            listener2.onUrlSelected(((ExtensionSuggestItem) item).getUrl());
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns off all click reporting.
     */
    public void setListener(SuggestionListener listener) {
        this.listener2 = listener;
    }

    /**
     * The row for a search key. The key text is the item's id, and the delete icon is bound but
     * gets no click handler in this adapter.
     */
    public static class SearchKeyViewHolder extends BaseViewHolder<IdItem> {

        @BindView(R.id.tv_key)
        public FontTextView tvKey;

        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public SearchKeyViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_browser_suggest_key);
        }

        @Override
        public void bind(IdItem value) {
            // The key shown here is the same id string that onSearchKeySelected() later receives.
            tvKey.setText(value.getItemId());
        }
    }

    /**
     * The row for a visited page, showing its title and link. Its icon and delete views are bound,
     * but bind() does not set them.
     */
    public static class HistoryViewHolder extends BaseViewHolder<BrowserHistoryItem> {
        @BindView(R.id.iv_ico)
        public ImageView ivIco;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_url)
        public TextView tvUrl;

        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public HistoryViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_browser_suggest_history);
        }

        @Override
        public void bind(BrowserHistoryItem value) {
            tvTitle.setText(value.getTitle());
            tvUrl.setText(value.getLink());
        }

    }

    /**
     * The row for an extension suggestion. It is the only row that loads a remote icon.
     */
    public static class ExtensionViewHolder extends BaseViewHolder<ExtensionSuggestItem> {
        @BindView(R.id.iv_ico)
        public ImageView ivIco;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_url)
        public TextView tvUrl;

        public ExtensionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_browser_suggest_extension);
        }

        @Override
        public void bind(ExtensionSuggestItem value) {
            tvTitle.setText(value.getTitle());
            tvUrl.setText(value.getUrl());
            // The icon is loaded with corners rounded to 3 dp, converted to pixels for the current
            // screen density.
            ImageLoader.loadRounded(itemView.getContext(), value.getIconUrl(), DisplayUtils.dpToPx(3.0F), ivIco);
        }
    }

    /**
     * Receives the outcome of a suggestion click. Search keys go to onSearchKeySelected, and
     * history and extension rows go to onUrlSelected.
     */
    public interface SuggestionListener {
        void onSearchKeySelected(String key);

        void onUrlSelected(String url);
    }
}
