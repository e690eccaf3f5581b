/*
 * Feeds the shelf grid. Each position becomes either a full-width header row for a ShelfHeaderItem
 * or a book cell for anything else. getCustomViewType picks the type and createItemViewHolder
 * builds the matching holder. Each holder's bind fills every view on a full bind, while
 * bindPartial rewrites only text and the unread badge on payload updates. The header holder
 * inflates one page per book into a LitePager and copies the adapter's click listeners, so taps on
 * a page reach the listener together with that page's book.
 */
package com.cyvivia.app.ui.home.shelf.grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;
import com.wuyr.litepager.LitePager;

import java.util.List;
import java.util.Locale;

import unnamed.DiffableItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.ShelfBookItem;
import unnamed.ColorUtils;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ShelfHeaderItem;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;

public class ShelfGridAdapter extends StateRecyclerView.StateAdapter {

    @Override
    public int getCustomViewType(int position) {
        return getItem(position) instanceof ShelfHeaderItem ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Only the header holder is handed the listeners, because its pages dispatch
                // clicks themselves through the view tags.
                HeaderViewHolder holder = new HeaderViewHolder(parent);
                holder.setClickListener(clickListener);
                holder.setLongClickListener(longClickListener);
                return holder;
            default:
                return new BookViewHolder(parent);
        }
    }

    public static class BookViewHolder extends BaseViewHolder<ShelfBookItem> {
        @BindView(R.id.lv_percent)
        public TextView lvPercent;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        @BindView(R.id.iv_unread)
        public ImageView ivUnread;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_shelf_grid);
        }

        @Override
        public void bind(ShelfBookItem item) {
            tvName.setText(item.getName());
            // Example: 12 chapters and progress 0.345 give "12C -  34.5% ". The default locale can
            // change the decimal separator, for instance to "34,5".
            lvPercent.setText(String.format(Locale.getDefault(), "%dC -  %.1f%% ",
                    item.getChapterCount(), 100 * item.getProgress()));

            ImageLoader.loadWithFlag(itemView.getContext(), new BookCover(item.getCover(), item.getName(), item.getBookUrl()), DisplayUtils.dpToPx(5), item.isBlurred(), ivCover);
            // GONE rather than INVISIBLE lets the badge's space collapse when the book has no
            // unread chapters.
            ivUnread.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void bindPartial(ShelfBookItem item, Object payload) {
            // Unlike bind, this leaves ivCover alone, so a change that affects only the cover or
            // the blurred flag shows up only after a full bind.
            super.bindPartial(item, payload);

            tvName.setText(item.getName());
            lvPercent.setText(String.format(Locale.getDefault(), "%dC -  %.1f%% ",
                    item.getChapterCount(), 100 * item.getProgress()));
            ivUnread.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Header row holding a pager of the three first books; each page forwards clicks with its
     * ShelfBookItem taken from the view tag.
     */
    public static class HeaderViewHolder extends BaseViewHolder<ShelfHeaderItem> {
        /**
         * Set from the adapter in createItemViewHolder and left null otherwise, so dispatchClick
         * and dispatchLongClick check for null before calling.
         */
        public DiffableItemAdapter.OnItemClickListener clickListener;
        public DiffableItemAdapter.OnItemLongClickListener longClickListener;

        @BindView(R.id.recent_pager)
        public LitePager recentPager;

        public HeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_shelf_grid_2_banner);
        }

        private void dispatchClick(View v) {
            if (clickListener != null) {
                // The tag is set in createBannerPage; anything other than a DiffableItem there would
                // make this cast throw.
                clickListener.onItemClick(v, (DiffableItem) v.getTag());
            }
        }

        private boolean dispatchLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, (DiffableItem) v.getTag());
            }
            // Returning true even when no listener is set marks the long press as handled, so
            // Android does not also fire a click when the finger lifts.
            return true;
        }

        @Override
        public void bind(ShelfHeaderItem item) {
            List<ShelfBookItem> books = item.getBooks();

            // Old pages are removed first so repeated binds don't stack pages. item.getBooks()
            // must hold at least three entries, or get(2) throws.
            recentPager.removeAllViews();
            // Pages are added in reverse, so books.get(0) ends up as the last child added.
            recentPager.addView(createBannerPage(books.get(2)));
            recentPager.addView(createBannerPage(books.get(1)));
            recentPager.addView(createBannerPage(books.get(0)));
        }

        public final View createBannerPage(ShelfBookItem bookItem) {
            // No parent is given, so the page is attached only when bind passes it to addView.
            View bannerView = LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.item_shelf_grid_header, null);

            ImageView ivCover = bannerView.findViewById(R.id.iv_cover);
            ImageView ivCoverBg = bannerView.findViewById(R.id.iv_cover_bg);
            TextView tvTitle = bannerView.findViewById(R.id.tv_name);
            TextView tvPercent = bannerView.findViewById(R.id.tv_percent);
            TextView tvLastRead = bannerView.findViewById(R.id.tv_last_read);
            TextView tvTotalRead = bannerView.findViewById(R.id.tv_total_read);
            TextView tvLastReadTime = bannerView.findViewById(R.id.tv_last_time);

            tvTitle.setText(bookItem.getName());
            // Progress is scaled before formatting; for example, 0.5 is passed to R.string.percent
            // as 50.0.
            tvPercent.setText(itemView.getResources().getString(R.string.percent, bookItem.getProgress() * 100));
            tvLastRead.setText(bookItem.getLastChapterName());
            tvTotalRead.setText(bookItem.getTotalReadText());
            tvLastReadTime.setText(KeyboardUtils.formatTime(bookItem.getLastReadTime()));

            ImageLoader.loadWithFlag(itemView.getContext(), new BookCover(bookItem.getCover(), bookItem.getName(), bookItem.getBookUrl()), DisplayUtils.dpToPx(3), bookItem.isBlurred(), ivCover);
            // The callback captures this page's own text views, so a late callback recolours only
            // this page, even after bind has replaced the pages. The single colour from
            // contrastingTextColor is applied to all five labels.
            ImageLoader.loadWithPalette(itemView.getContext(), bookItem.getCover(), 50, DisplayUtils.dpToPx(5), ivCoverBg, rgbColor -> {
                int color = ColorUtils.contrastingTextColor(rgbColor);
                tvTitle.setTextColor(color);
                tvPercent.setTextColor(color);
                tvLastRead.setTextColor(color);
                tvTotalRead.setTextColor(color);
                tvLastReadTime.setTextColor(color);
            });
            // The tag carries the book to dispatchClick and dispatchLongClick, which read it back
            // instead of tracking the page's position.
            bannerView.setTag(bookItem);
            bannerView.setOnClickListener(this::dispatchClick);
            bannerView.setOnLongClickListener(this::dispatchLongClick);
            return bannerView;
        }

        @Override
        public void bindPartial(ShelfHeaderItem item, Object payload) {
            super.bindPartial(item, payload);

            List<ShelfBookItem> books = item.getBooks();
            // The selected page is filled from the first book, and the other pages and every cover
            // keep what bind set.
            ShelfBookItem bookItem = books.get(0);

            View bannerView = recentPager.getSelectedChild();

            TextView tvTitle = bannerView.findViewById(R.id.tv_name);
            TextView tvPercent = bannerView.findViewById(R.id.tv_percent);
            TextView tvLastRead = bannerView.findViewById(R.id.tv_last_read);
            TextView tvTotalRead = bannerView.findViewById(R.id.tv_total_read);
            TextView tvLastReadTime = bannerView.findViewById(R.id.tv_last_time);
            // iv_unread is set only here; createBannerPage leaves it as the layout defines it.
            ImageView ivUnread = bannerView.findViewById(R.id.iv_unread);

            tvTitle.setText(bookItem.getName());
            tvPercent.setText(itemView.getResources().getString(R.string.percent, bookItem.getProgress() * 100));
            tvLastRead.setText(bookItem.getLastChapterName());
            tvTotalRead.setText(bookItem.getTotalReadText());
            ivUnread.setVisibility(bookItem.isUnread() ? View.VISIBLE : View.GONE);
            tvLastReadTime.setText(KeyboardUtils.formatTime(bookItem.getLastReadTime()));
        }

        public void setClickListener(DiffableItemAdapter.OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setLongClickListener(DiffableItemAdapter.OnItemLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }
    }
}
