/*
 * Feeds a RecyclerView from a list of diffable items holding three kinds of row: extension
 * suggestions, browser history entries and section headers. getItemViewType maps each item class
 * to a type number, and onCreateViewHolder maps the number back to a holder, so the two must stay
 * in step. Clicks on extension and history rows pass the row's URL to the item listener, which is
 * set separately and may be absent.
 */
package com.cyvivia.app.ui.browser.view.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.DiffableItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ExtensionSuggestItem;
import unnamed.HeaderItem;
import unnamed.HomeExtensionAdapter;
import unnamed.BrowserHistoryItem;
import unnamed.ImageLoader;

public class BrowserHistoryAdapter extends DiffableItemAdapter {
    public HomeExtensionAdapter.HomeItemListener itemListener;

    @Override
    public int getItemViewType(int position) {
        // The types are 0 for extensions, 1 for history and 2 for headers; any other item class
        // gets the base adapter's type.
        DiffableItem item = getItem2(position);
        if (item instanceof ExtensionSuggestItem) {
            return 0;
        } else if (item instanceof BrowserHistoryItem) {
            return 1;
        } else if (item instanceof HeaderItem) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is set on every bind and replaces the one from the holder's previous use,
        // so a recycled row opens the item it was last bound to. Header rows get no listener.
        super.onBindViewHolder(holder, position);
        final DiffableItem item = getItem2(position);
        if (holder instanceof ExtensionViewHolder) {
            holder.itemView.setOnClickListener(v -> onExtensionClick(item, v));
        } else if (holder instanceof HistoryViewHolder) {
            holder.itemView.setOnClickListener(v -> onHistoryClick(item, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ExtensionViewHolder(parent);
            case 1:
                return new HistoryViewHolder(parent);
            case 2:
                return new HeaderViewHolder(parent);
        }

        return null;
    }

    private void onExtensionClick(DiffableItem item, View v) {
        if (itemListener != null) {
            // Only ExtensionViewHolder rows reach this cast, and those are created only for
            // ExtensionSuggestItem positions.
            itemListener.openUrl(((ExtensionSuggestItem) item).getUrl());
        }
    }

    private void onHistoryClick(DiffableItem item, View v) {
        if (itemListener != null) {
            // Reached only from HistoryViewHolder rows, which are created only for BrowserHistoryItem
            // positions.
            itemListener.openUrl(((BrowserHistoryItem) item).getLink());
        }
    }

    /**
     * Until this is called, or if it is given null, row clicks do nothing.
     */
    public void setItemListener(HomeExtensionAdapter.HomeItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Grid cell for one suggested extension: its name plus a rounded icon loaded from its icon
     * URL.
     */
    public static class ExtensionViewHolder extends BaseViewHolder<ExtensionSuggestItem> {
        @BindView(R.id.tv_extension_name)
        public TextView tvExtensionName;

        @BindView(R.id.iv_extension_icon)
        public ImageView ivExtensionIcon;

        public ExtensionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_browser_recent_extension);
        }

        @Override
        public void bind(ExtensionSuggestItem item) {
            tvExtensionName.setText(item.getName());
            // The corner radius is 3 dp, converted to pixels for the device.
            ImageLoader.loadRounded(itemView.getContext(), item.getIconUrl(), DisplayUtils.dpToPx(3.0F), ivExtensionIcon);
        }
    }

    /**
     * Full-width row showing a history entry's title and its link.
     */
    public static class HistoryViewHolder extends BaseViewHolder<BrowserHistoryItem> {

        @BindView(R.id.iv_ico)
        public ImageView ivIco;

        @BindView(R.id.tv_url)
        public TextView tvUrl;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public HistoryViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_browser_recent_history);
        }

        @Override
        public void bind(BrowserHistoryItem item) {
            tvTitle.setText(item.getTitle());
            tvUrl.setText(item.getLink());
        }
    }

    /**
     * Section heading row that shows only the item's title.
     */
    public static class HeaderViewHolder extends BaseViewHolder<HeaderItem> {
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public HeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_browser_recent_header);
        }

        @Override
        public void bind(HeaderItem item) {
            tvTitle.setText(item.getTitle());
        }
    }
}
