/*
 * Wraps another RecyclerView adapter and adds header views before its items and footer views after
 * them, in one position space. Positions below headers.size() are headers, positions at or beyond
 * headers plus wrapped count are footers, and the rest are shifted back by the header count before
 * being passed to the wrapped adapter. Headers and footers are shown inside FrameLayout holders.
 * Wrapped items get click and long-click handlers that report wrapped positions. headers, footers
 * and wrappedAdapter are read on every call and aren't assigned in this class, so they must be set
 * before the adapter is used.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * These two view types are reserved for headers and footers, and getItemViewType throws if the
   * wrapped adapter returns either one.
   */
  private static final int TYPE_HEADER = 7898;
  private static final int TYPE_FOOTER = 7899;
  public RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
  public List<View> headers;
  public List<View> footers;
  public int spanCount;
  public OnItemClickListener onItemClickListener;
  public OnItemLongClickListener onItemLongClickListener;

  @Override
  public final int getItemCount() {
    // For example, 2 headers, 10 items and 1 footer give 13 positions: 0 to 1 are headers, 2 to 11
    // are items and 12 is the footer.
    return headers.size() + getWrappedItemCount() + footers.size();
  }

  @Override
  public final long getItemId(int position) {
    return getWrappedItemId(toWrappedPosition(position));
  }

  @Override
  public final int getItemViewType(int position) {
    if (isHeaderPosition(position)) {
      return TYPE_HEADER;
    }
    if (isFooterPosition(position)) {
      return TYPE_FOOTER;
    }
    int type = getWrappedItemViewType(toWrappedPosition(position));
    if (type == TYPE_HEADER || type == TYPE_FOOTER) {
      throw new IllegalArgumentException("Item type cannot equal " + TYPE_HEADER + " or " + TYPE_FOOTER);
    }
    return type;
  }

  public int getWrappedItemCount() {
    return wrappedAdapter.getItemCount();
  }

  public long getWrappedItemId(int position) {
    return wrappedAdapter.getItemId(position);
  }

  public int getWrappedItemViewType(int position) {
    return this.wrappedAdapter.getItemViewType(position);
  }

  public int toWrappedPosition(int position) {
    return position - headers.size();
  }
  public final boolean isFooterPosition(int position) {
    return position >= headers.size() + getWrappedItemCount();
  }
  public final boolean isHeaderPosition(int position) {
    return position < headers.size();
  }
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (isHeaderPosition(position)) {
      View mHeaderView = headers.get(position);
      attachViewToHolder((FrameViewHolder) holder, mHeaderView);
      return;
    }
    if (isFooterPosition(position)) {
      // With the numbers above, position 12 gives 12 - 10 - 2 = 0, the first footer.
      int footerPosition = position - getWrappedItemCount() - headers.size();
      View mFooterView = footers.get(footerPosition);
      attachViewToHolder((FrameViewHolder) holder, mFooterView);
      return;
    }
    // Each listener keeps the holder and reads its adapter position only when clicked, so the
    // reported position follows item moves.
    holder.itemView.setOnClickListener(new OnClickHandler(holder));
    holder.itemView.setOnLongClickListener(new OnLongClickHandler(holder));
    onBindWrappedViewHolder(holder, toWrappedPosition(position));
  }

  public void onBindWrappedViewHolder(RecyclerView.ViewHolder holder, int position) {
    wrappedAdapter.onBindViewHolder(holder, position);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
      FrameLayout layout = new FrameLayout(parent.getContext());
      layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
      return new FrameViewHolder(layout);
    }
    return onCreateWrappedViewHolder(parent, viewType);
  }
  public RecyclerView.ViewHolder onCreateWrappedViewHolder(ViewGroup parent, int viewType) {
    return wrappedAdapter.onCreateViewHolder(parent,viewType);
  }
  public final void attachViewToHolder(FrameViewHolder holder, View v) {
    // Only a spanCount of 3 makes headers and footers span every column of a staggered grid; other
    // values keep the layout params set in onCreateViewHolder.
    if (spanCount == 3) {
      StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.setFullSpan(true);
      holder.itemView.setLayoutParams(layoutParams);
    }

    // A view can have only one parent, so it is detached from any earlier holder first; otherwise
    // addView would throw when the same header is bound again.
    if (v.getParent() != null) {
      ((ViewGroup) v.getParent()).removeView(v);
    }

    holder.frameLayout.removeAllViews();
    holder.frameLayout.addView(v);
  }
  public void addFooterView(View footerView) {
    if (!footers.contains(footerView)) {
      footers.add(footerView);
      // The new footer is last, so its position is the new item count minus one.
      notifyItemInserted(getItemCount() - 1);
    }
  }
  public void removeFooterView(View footerView) {
    if (footers.contains(footerView)) {
      // This is computed before the removal, while footers still includes the view; with 13 items
      // and one footer at index 0, the position is 13 - 1 + 0 = 12.
      notifyItemRemoved(getItemCount() - footers.size() + footers.indexOf(footerView));
      footers.remove(footerView);
    }
  }
  public int getFooterCount() {
    return footers.size();
  }

  public void onItemClicked(RecyclerView.ViewHolder holder, int position) {}

  public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {}
  public class OnLongClickHandler implements View.OnLongClickListener {

    public RecyclerView.ViewHolder holder;

    public OnLongClickHandler(RecyclerView.ViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
      // The adapter position is shifted by the header count, the listener is called first and then
      // the subclass hook, and returning true consumes the long press.
      int pos = toWrappedPosition(holder.getAdapterPosition());
      if (onItemLongClickListener != null) {
        onItemLongClickListener.onItemLongClick(HeaderFooterAdapter.this, holder, pos);
      }
      onItemLongClicked(holder, pos);
      return true;
    }
  }
  public class OnClickHandler implements View.OnClickListener {
    public RecyclerView.ViewHolder holder;

    public OnClickHandler(RecyclerView.ViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onClick(View v) {
      int pos = toWrappedPosition(holder.getAdapterPosition());
      if (onItemClickListener != null) {
        onItemClickListener.onItemClick(HeaderFooterAdapter.this, holder, pos);
      }
      onItemClicked(holder, pos);
    }
  }
  public interface OnItemLongClickListener {
    void onItemLongClick(HeaderFooterAdapter adapter, RecyclerView.ViewHolder holder, int pos);
  }
  public static class FrameViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout frameLayout;

    public FrameViewHolder(View itemView) {
      super(itemView);
      // onCreateViewHolder builds this holder only around a FrameLayout, which is why the cast
      // holds.
      this.frameLayout = (FrameLayout) itemView;
    }
  }

  public interface OnItemClickListener {
    void onItemClick(HeaderFooterAdapter adapter, RecyclerView.ViewHolder holder, int pos);
  }
}
