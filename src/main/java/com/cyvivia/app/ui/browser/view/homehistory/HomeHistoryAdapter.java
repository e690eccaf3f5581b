/*
 * Renders a mixed list of extension suggestions, history entries and section headers in one
 * RecyclerView. Each item's class picks a view type, and the type picks a holder and its layout.
 * On binding, extension and history rows get click handlers that pass the item's URL to the
 * listener set through setListener. Header rows get no handler. The listener has the same type
 * that HomeExtensionAdapter uses.
 */
package com.cyvivia.app.ui.browser.view.homehistory;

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
import unnamed.ImageLoader;
import unnamed.BrowserHistoryItem;

public class HomeHistoryAdapter extends DiffableItemAdapter {
	/**
	 * Null until setListener is called, and taps are ignored while it is null.
	 */
	public HomeExtensionAdapter.HomeItemListener listener;

	@Override
	public int getItemViewType(int position) {
		// Maps item class to view type: 0 for ExtensionSuggestItem, 1 for BrowserHistoryItem and 2
		// for HeaderItem. onCreateViewHolder switches on these same numbers, so both must change
		// together.
		DiffableItem item = getItem2(position);
		if (item instanceof ExtensionSuggestItem) {
			return 0;
		}
		if (item instanceof BrowserHistoryItem) {
			return 1;
		}
		if (item instanceof HeaderItem) {
			return 2;
		}
		return super.getItemViewType(position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Each holder inflates its own layout in its constructor, given only the parent.
		switch (viewType) {
			case 0:
				holder = new ExtensionViewHolder(parent);
				break;
			case 1:
				holder = new HistoryViewHolder(parent);
				break;
			case 2:
				holder = new HeaderViewHolder(parent);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// super.onBindViewHolder runs first. A click handler is then set on each bind, replacing
		// the one from the item this recycled view showed before, so a tap reports the item now
		// bound.
		super.onBindViewHolder(holder, position);
		DiffableItem dataItem = getItem2(position);
		if (holder instanceof ExtensionViewHolder) {
			holder.itemView.setOnClickListener((view) -> {
				onExtensionClicked(dataItem, view);
			});
		} else if (holder instanceof HistoryViewHolder) {
			holder.itemView.setOnClickListener((view) -> {
				onHistoryClicked(dataItem, view);
			});
		}
	}

	private void onExtensionClicked(DiffableItem item, View view) {
		if (listener != null) {
			// This cast holds because an ExtensionViewHolder is only created for type 0, and type
			// 0 is only returned for ExtensionSuggestItem.
			ExtensionSuggestItem extensionItem = (ExtensionSuggestItem) item;
			listener.onItemClicked(extensionItem.getUrl());
		}
	}

	private void onHistoryClicked(DiffableItem item, View view) {
		if (listener != null) {
			// This cast holds because type 1, and so a HistoryViewHolder, is only used for
			// BrowserHistoryItem.
			BrowserHistoryItem historyItem = (BrowserHistoryItem) item;
			listener.onItemClicked(historyItem.getUrl());
		}
	}

	/**
	 * This can be called before or after items are submitted, because the click handlers read
	 * listener when the tap happens, not when the row is bound.
	 */
	public void setListener(HomeExtensionAdapter.HomeItemListener listener2) {
		this.listener = listener2;
	}

	public static class ExtensionViewHolder extends BaseViewHolder<ExtensionSuggestItem> {

		@BindView(R.id.iv_extension_icon)
		public ImageView ivExtensionIcon;

		@BindView(R.id.tv_extension_name)
		public TextView tvExtensionName;

		public ExtensionViewHolder(ViewGroup parent) {
			super(parent, R.layout.item_browser_recent_extension);
		}

		@Override
		public void bind(ExtensionSuggestItem extension) {
			tvExtensionName.setText(extension.getName());
			// The icon is loaded with corners rounded by 3 dp, converted to pixels for the loader.
			ImageLoader.loadRounded(itemView.getContext(), extension.getIcon(), DisplayUtils.dpToPx(3.0F), ivExtensionIcon);
		}
	}

	public static class HistoryViewHolder extends BaseViewHolder<BrowserHistoryItem> {

		@BindView(R.id.iv_ico)
		public ImageView ivIco;

		@BindView(R.id.tv_title)
		public TextView tvTitle;

		@BindView(R.id.tv_url)
		public TextView tvUrl;

		public HistoryViewHolder(ViewGroup parent) {
			super(parent, R.layout.item_browser_recent_history);
		}

		@Override
		public void bind(BrowserHistoryItem listItem) {
			tvTitle.setText(listItem.getTitle());
			tvUrl.setText(listItem.getUrl());
		}
	}

	public static class HeaderViewHolder extends BaseViewHolder<HeaderItem> {

		@BindView(R.id.tv_title)
		public TextView tvTitle;

		public HeaderViewHolder(ViewGroup parent) {
			super(parent, R.layout.item_browser_recent_header);
		}

		@Override
		public void bind(HeaderItem headerItem) {
			tvTitle.setText(headerItem.getTitle());
		}
	}
}
