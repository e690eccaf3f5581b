/*
 * Fills a shelf grid that has two row kinds: one header of recent-book cover cards and one cell
 * per shelf book. getCustomViewType chooses the kind from each item's class, and
 * createItemViewHolder builds the matching holder. createItemViewHolder gives the adapter's click
 * and long-click listeners only to header holders, which pass them the book stored as a card's
 * tag. A full bind rebuilds everything, while bindWithPayloads refreshes only text and badges and
 * leaves cover images alone.
 */
package com.cyvivia.app.ui.home.shelf.grid2;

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
import unnamed.ColorUtils;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.ShelfBookItem;
import unnamed.ShelfHeaderItem;

public class ShelfGrid2Adapter extends StateRecyclerView.StateAdapter {

  /**
   * getCustomViewType returns these values and createItemViewHolder tests them. Any value other
   * than VIEW_TYPE_HEADER produces a book cell.
   */
  private final static int VIEW_TYPE_HEADER = 1;
  private final static int VIEW_TYPE_BODY = 2;

  public static class BookViewHolder extends BaseViewHolder<ShelfBookItem> {

    @BindView(R.id.iv_cover) public ImageView ivCover;
    @BindView(R.id.tv_name) public TextView tvName;
    @BindView(R.id.lv_percent) public TextView lvPercent;
    @BindView(R.id.tv_description) public TextView tvDescription;
    @BindView(R.id.iv_unread) public ImageView ivUnread;

    public BookViewHolder(ViewGroup parent) {
      super(parent, R.layout.item_shelf_grid_2);
    }

    @Override
    public void bind(ShelfBookItem book) {
      tvName.setText(book.getName());
      // Progress is scaled by 100 before formatting. For example, 12 chapters at progress 0.375
      // give "12C -  37.5% ", with two spaces after the dash and a trailing space. The decimal
      // separator follows the default locale.
      lvPercent.setText(String.format(Locale.getDefault(),
          "%dC -  %.1f%% ",
          book.getChapterCount(),
          (book.getProgress() * 100.0F)
      ));
      tvDescription.setText(book.getLastRead());
      // GONE rather than INVISIBLE, so a hidden badge takes up no space in the cell.
      ivUnread.setVisibility(book.hasUnread() ? View.VISIBLE : View.GONE);
      // The cover loads from a BookCover built from cover, name and id. This is the one step of
      // bind that bindWithPayloads leaves out.
      ImageLoader.loadWithFlag(
          itemView.getContext(),
          new BookCover(book.getCover(), book.getName(), book.getBookId()),
          DisplayUtils.dpToPx(5.0F),
          book.getCoverFlag(),
          ivCover
      );
    }

    @Override
    public void bindWithPayloads(ShelfBookItem book, Object payloads) {
      // Repeats bind's text and badge updates but leaves ivCover alone, so a progress or unread
      // change does not reload the image.
      super.bindWithPayloads(book, payloads);
      tvName.setText(book.getName());
      ivUnread.setVisibility(book.hasUnread() ? View.VISIBLE : View.GONE);
      lvPercent.setText(String.format(Locale.getDefault(),
          "%dC -  %.1f%% ",
          book.getChapterCount(),
          (book.getProgress() * 100.0F)
      ));
      tvDescription.setText(book.getLastRead());
    }
  }

  /**
   * The adapter sets the two listeners after construction, and they are read only when a click
   * happens. Either may still be null at that point, which the handlers check.
   */
  public static class HeaderViewHolder extends BaseViewHolder<ShelfHeaderItem> {
    @BindView(R.id.recent_pager) public LitePager recentPager;

    public DiffableItemAdapter.OnItemClickListener clickListener;
    public DiffableItemAdapter.OnItemLongClickListener longClickListener;

    public HeaderViewHolder(ViewGroup parent) {
      super(parent, R.layout.item_shelf_grid_2_banner);
    }

    private void onItemClick(View view) {
      if (clickListener != null) {
        clickListener.onItemClick(view, (DiffableItem) view.getTag());
      }
    }

    /**
     * Returns true whether or not a listener is set, so the long press is always consumed.
     */
    private boolean onItemLongClick(View view) {
      if (longClickListener != null) {
        longClickListener.onItemLongClick(view, (DiffableItem) view.getTag());
      }
      return true;
    }

    @Override
    public void bind(ShelfHeaderItem books) {
      // Clearing first stops a recycled header from stacking cards. The list must hold at least
      // three books, or get(2) throws IndexOutOfBoundsException.
      recentPager.removeAllViews();
      List<ShelfBookItem> bookList = books.getBooks();
      // The pager shows its last added child in front, so the most recent book goes last
      recentPager.addView(createCoverView(bookList.get(2)));
      recentPager.addView(createCoverView(bookList.get(1)));
      recentPager.addView(createCoverView(bookList.get(0)));
    }

    @Override
    public void bindWithPayloads(ShelfHeaderItem books, Object payloads) {
      super.bindWithPayloads(books, payloads);
      List<ShelfBookItem> bookList = books.getBooks();
      // Only the pager's selected card is refreshed, using the first book's text and badge. Cover
      // images, text colors and the card's tag keep the values createCoverView gave them.
      ShelfBookItem book = bookList.get(0);
      View view = recentPager.getSelectedChild();
      TextView tvName = view.findViewById(R.id.tv_name);
      TextView tvPercent = view.findViewById(R.id.tv_percent);
      TextView tvLastRead = view.findViewById(R.id.tv_last_read);
      TextView tvTotalRead = view.findViewById(R.id.tv_total_read);
      TextView tvLastTime = view.findViewById(R.id.tv_last_time);
      ImageView ivUnread = view.findViewById(R.id.iv_unread);

      tvName.setText(book.getName());
      // The string resource receives a float already scaled by 100; progress 0.5 passes 50.0.
      tvPercent.setText(
          itemView.getResources().getString(
              R.string.percent,
              book.getProgress() * 100.0F
          )
      );
      tvLastRead.setText(book.getLastRead());
      tvTotalRead.setText(book.getTotalRead());
      ivUnread.setVisibility(book.hasUnread() ? View.VISIBLE : View.GONE);
      tvLastTime.setText(KeyboardUtils.formatTime(book.getLastReadTime()));
    }

    public final View createCoverView(ShelfBookItem book) {
      // Inflating with a null root drops the root's layout attributes. The pager then supplies its
      // default layout params when bind adds the card.
      View view = LayoutInflater.from(itemView.getContext())
          .inflate(R.layout.item_shelf_grid_header, null);
      ImageView ivCover = view.findViewById(R.id.iv_cover);
      ImageView ivCoverBg = view.findViewById(R.id.iv_cover_bg);
      TextView tvName = view.findViewById(R.id.tv_name);
      TextView tvPercent = view.findViewById(R.id.tv_percent);
      TextView tvLastRead = view.findViewById(R.id.tv_last_read);
      TextView tvTotalRead = view.findViewById(R.id.tv_total_read);
      TextView tvLastTime = view.findViewById(R.id.tv_last_time);
      ImageView ivUnread = view.findViewById(R.id.iv_unread);

      tvName.setText(book.getName());
      tvPercent.setText(
          itemView.getResources().getString(
              R.string.percent,
              book.getProgress() * 100.0F
          )
      );
      tvLastRead.setText(book.getLastRead());
      tvTotalRead.setText(book.getTotalRead());
      tvLastTime.setText(KeyboardUtils.formatTime(book.getLastReadTime()));
      ImageLoader.loadWithFlag(
          itemView.getContext(),
          new BookCover(book.getCover(), book.getName(), book.getBookId()),
          DisplayUtils.dpToPx(3.0F),
          book.getCoverFlag(),
          ivCover
      );
      // The callback receives a color and applies one contrasting text color to all five text
      // views. Until it runs, the texts keep the colors set in the layout.
      ImageLoader.loadWithPalette(
          itemView.getContext(),
          new BookCover(book.getCover(), book.getName(), book.getBookId()),
          50,
          DisplayUtils.dpToPx(5.0F),
          ivCoverBg,
          color -> {
            // Pick a text color that stays readable over the blurred cover background
            int textColor = ColorUtils.contrastingTextColor(color);
            tvName.setTextColor(textColor);
            tvPercent.setTextColor(textColor);
            tvLastRead.setTextColor(textColor);
            tvTotalRead.setTextColor(textColor);
            tvLastTime.setTextColor(textColor);
          }
      );
      // The tag carries the book so onItemClick and onItemLongClick can hand it to the listeners
      // as a DiffableItem.
      view.setTag(book);
      view.setOnClickListener(this::onItemClick);
      view.setOnLongClickListener(this::onItemLongClick);
      ivUnread.setVisibility(book.hasUnread() ? View.VISIBLE : View.GONE);
      return view;
    }

    public void setClickListener(DiffableItemAdapter.OnItemClickListener clickListener) {
      this.clickListener = clickListener;
    }

    public void setLongClickListener(DiffableItemAdapter.OnItemLongClickListener longClickListener) {
      this.longClickListener = longClickListener;
    }
  }


  @Override
  public int getCustomViewType(int position) {
    // Every item that is not a ShelfHeaderItem, including null, becomes a body cell.
    DiffableItem diffItem2 = getItem(position);
    if (diffItem2 instanceof ShelfHeaderItem) {
      return VIEW_TYPE_HEADER;
    }
    return VIEW_TYPE_BODY;
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_HEADER) {
      HeaderViewHolder holder = new HeaderViewHolder(parent);
      // The holder keeps the listener values it receives here at creation time.
      holder.setClickListener(clickListener);
      holder.setLongClickListener(longClickListener);
      return holder;
    } else
      return new BookViewHolder(parent);
  }
}
