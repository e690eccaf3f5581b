/*
 * Shows search results as one row per extension, with each row holding its own horizontal list of
 * books. The outer adapter builds ExtensionSearchViewHolder rows. Each row gets the adapter's
 * listener and current showSeeMore flag, and all rows share one RecycledViewPool for their inner
 * lists. Each row's inner BookAdapter builds BookViewHolder items. Book clicks leave through
 * SearchItemListener with the book's url, title and cover, and see-all clicks leave with the row
 * item's id.
 */
package com.cyvivia.app.ui.homesearch.extensions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.ArrayList;

import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.ChildItem;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ExtensionSearchItem;

public class ExtensionSearchAdapter extends StateRecyclerView.StateAdapter {
    public SearchItemListener listener11;

    /**
     * Every row's inner list is given this pool in createItemViewHolder, so book views from one
     * row can be reused by another.
     */
    public RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    /**
     * Read only when a row is created, so a later setShowSeeMore reaches only rows built
     * afterwards, while existing holders keep their own copy.
     */
    public boolean showSeeMore = true;

    public ExtensionSearchAdapter(SearchItemListener listener) {
        this.listener11 = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        ExtensionSearchViewHolder viewHolder = new ExtensionSearchViewHolder(parent, listener11, showSeeMore);
        viewHolder.bookList.setRecycledViewPool(recycledViewPool);
        return viewHolder;
    }

    public void setShowSeeMore(boolean showSeeMore) {
        this.showSeeMore = showSeeMore;
    }

    public interface SearchItemListener {
        void onBookClick(String url, String title, String cover);

        void onSeeAllClick(String extension);
    }

    public static class ExtensionSearchViewHolder extends BaseViewHolder<ExtensionSearchItem> {

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.tv_see_all)
        public TextView tvSeeMore;

        @BindView(R.id.book_list)
        public StateRecyclerView bookList;

        public SearchItemListener listener;

        public boolean showSeeMore;

        public ExtensionSearchViewHolder(ViewGroup parent, SearchItemListener listener, boolean showSeeMore) {
            super(parent, R.layout.item_search_extension);
            this.listener = listener;

            bookList.setPullToRefreshEnable(false);
            bookList.setNoDataState(itemView.getResources().getString(R.string.data_empty), 0, null, null);

            // Change animations are switched off and add, move and remove durations set to zero,
            // but only when the inner list's animator is a SimpleItemAnimator.
            RecyclerView.ItemAnimator itemAnimator = bookList.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                itemAnimator.setAddDuration(0L);
                itemAnimator.setMoveDuration(0L);
                itemAnimator.setRemoveDuration(0L);
            }

            bookList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

            BookAdapter adapter = new BookAdapter();
            // Clicked items that are not ChildItem are ignored, so only book entries reach
            // onBookClick.
            adapter.setClickListener((v, item) -> {
                if (item instanceof ChildItem) {
                    ChildItem book = (ChildItem) item;
                    listener.onBookClick(book.getUrl(), book.getTitle(), book.getCover());
                }
            });
            bookList.setAdapter(adapter);
            this.showSeeMore = showSeeMore;
        }

        @Override
        public void bind(ExtensionSearchItem item) {
            tvName.setText(item.getTitle());

            ImageLoader.loadRounded(itemView.getContext(), item.getSubtitle(), DisplayUtils.dpToPx(2.0F), ivIcon);

            // The state depends on the children. With null, the inner list goes to state 0. With
            // an empty list, it goes to state 3. With a non-empty list, the books are shown in
            // state 1 and see-all becomes visible. For example, a row with 5 children shows those
            // 5 books and its see-all text, while an empty row shows neither.
            if (item.getChildren() == null) {
                tvSeeMore.setVisibility(View.GONE);
                bookList.setState(0);
            } else if (item.getChildren().size() == 0) {
                tvSeeMore.setVisibility(View.GONE);
                bookList.setState(3);
            } else {
                tvSeeMore.setVisibility(View.VISIBLE);
                // The children are copied into a new ArrayList, so the inner list is given its own
                // list object rather than the item's.
                bookList.setItems(new ArrayList<>(item.getChildren()));
                bookList.setState(1);
            }
            // The listener is set again on every full bind, so a recycled row reports the id of
            // the item it now shows.
            tvSeeMore.setOnClickListener(v -> onSeeMoreClick(item, v));

            // This check comes last so that it overrides the VISIBLE set by the non-empty branch
            // when see-all is turned off for this row.
            if (!showSeeMore) {
                tvSeeMore.setVisibility(View.GONE);
            }
        }

        @Override
        public void bind(ExtensionSearchItem item, Object payload) {
            if (item.getChildren() == null) {
                bookList.setState(0);
                tvSeeMore.setVisibility(View.GONE);
            } else if (item.getChildren().size() == 0) {
                tvSeeMore.setVisibility(View.GONE);
                bookList.setState(3);
            } else {
                bookList.setItems(new ArrayList<>(item.getChildren()));
                tvSeeMore.setVisibility(View.VISIBLE);
                bookList.setState(1);
            }

            if (!showSeeMore) {
                tvSeeMore.setVisibility(View.GONE);
            }
        }

        private void onSeeMoreClick(ExtensionSearchItem item, View v) {
            listener.onSeeAllClick(item.getId());
        }

    }

    public static class BookViewHolder extends BaseViewHolder<ChildItem> {

        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        @BindView(R.id.tv_name)
        public TextView tvName;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_search);
        }

        @Override
        public void bind(ChildItem item) {
            ImageLoader.loadNoCover(itemView.getContext(),
                    new BookCover(item.getCover(), item.getTitle(), item.getUrl()),
                    DisplayUtils.dpToPx(3.0F), ivCover);
            tvName.setText(item.getTitle());
        }
    }

    /**
     * Always creates a BookViewHolder, whatever the viewType.
     */
    public static class BookAdapter extends StateRecyclerView.StateAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookViewHolder(parent);
        }

    }
}
