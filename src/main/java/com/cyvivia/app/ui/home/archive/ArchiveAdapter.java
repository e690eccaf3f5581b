/*
 * Shows archived reading history in a swipeable list, one HistoryViewHolder per row. When a row is
 * bound, the adapter ties its swipe layout to the item id and attaches three click handlers. Those
 * handlers pass the item to a single optional OnItemActionListener, which is set through
 * setListener. Text and cover are filled by the holder's bind, and bindPayload refreshes only the
 * fields that change between visits.
 */
package com.cyvivia.app.ui.home.archive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SwipeRevealLayout;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.ArchiveItem;
import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;

public class ArchiveAdapter extends StateRecyclerView.StateAdapter {
  /**
   * Tracks swipe state by item id across recycled rows; setSingleOpen below closes any open row
   * when another opens.
   */
  public final SwipeRevealLayout.BinderHelper viewBinder = new SwipeRevealLayout.BinderHelper();
  /**
   * May stay null, and while it is null all row clicks are ignored.
   */
  public OnItemActionListener listener6;

  public interface OnItemActionListener {
    void onOpenReader(ArchiveItem item);

    void onDelete(ArchiveItem item);

    void onAddToShelf(ArchiveItem item);
  }

  public ArchiveAdapter() {
    // only one row can be swiped open at a time
    viewBinder.setSingleOpen(true);
  }

  /**
   * Every view type gets a HistoryViewHolder; viewType is not inspected.
   */
  @Override
  public RecyclerView.ViewHolder createItemViewHolder(
      @NonNull ViewGroup viewGroup,
      int viewType
  ) {
    return new HistoryViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // Only HistoryViewHolder rows get the swipe binding and click handlers; any other holder is
    // left to super.
    if (holder instanceof HistoryViewHolder) {
      ArchiveItem item = (ArchiveItem) getItem(position);
      // Passing the item id lets the helper follow the row by item rather than by the recycled
      // layout.
      viewBinder.bind(((HistoryViewHolder) holder).swipeRevealLayout, item.getId());
      ((HistoryViewHolder) holder).llAddToShelf.setOnClickListener(v -> notifyAddToShelfClick(item, v));
      ((HistoryViewHolder) holder).llDelete.setOnClickListener(v -> notifyDeleteClick(item, v));
      ((HistoryViewHolder) holder).contentView.setOnClickListener(v -> notifyContentClick(item, v));
    }
  }

  /**
   * Each notify method checks the listener at click time, so a listener set after binding still
   * receives clicks.
   */
  private void notifyAddToShelfClick(ArchiveItem item, View v) {
    if (listener6 != null) {
      listener6.onAddToShelf(item);
    }
  }

  private void notifyDeleteClick(ArchiveItem item, View v) {
    if (listener6 != null) {
      listener6.onDelete(item);
    }
  }

  private void notifyContentClick(ArchiveItem item, View v) {
    if (listener6 != null) {
      listener6.onOpenReader(item);
    }
  }

  /**
   * Replaces any earlier listener; passing null turns off all row actions.
   */
  public void setListener(
      OnItemActionListener listener
  ) {
    this.listener6 = listener;
  }

  public static class HistoryViewHolder extends BaseViewHolder<ArchiveItem> {
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_last_read)
    public TextView tvLastRead;
    @BindView(R.id.tv_web_source)
    public TextView tvWeb;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.swipe_view)
    public SwipeRevealLayout swipeRevealLayout;
    @BindView(R.id.ll_add_shelf)
    public View llAddToShelf;
    @BindView(R.id.ll_delete)
    public View llDelete;
    @BindView(R.id.content_view)
    public View contentView;

    public HistoryViewHolder(ViewGroup parent) {
      super(parent, R.layout.item_archive);
    }

    @Override
    public void bind(ArchiveItem item) {
      // Loads the cover, built from the item's cover, name and url, with a 3 dp value converted to
      // pixels and the item's cover flag.
      ImageLoader.loadWithFlag(
          itemView.getContext(),
          new BookCover(item.getCover(), item.getName(), item.getUrl()),
          DisplayUtils.dp2px(3.0F),
          item.getCoverFlag(),
          ivCover
      );
      tvWeb.setText(item.getSourceName());
      tvName.setText(item.getName());
      tvLastRead.setText(item.getLastRead());
      tvTime.setText(KeyboardUtils.formatTime(item.getTime()));
    }

    /**
     * Partial update: only the last-read text and the time are refreshed, so the cover is not
     * reloaded.
     */
    @Override
    public void bindPayload(ArchiveItem item, Object payload) {
      super.bindPayload(item, payload);
      tvLastRead.setText(item.getLastRead());
      tvTime.setText(KeyboardUtils.formatTime(item.getTime()));
    }
  }
}
