/*
 * Shows a mixed list in a RecyclerView, where each ImagePage item becomes a page view and every
 * other item becomes an end view. Callers supply the items, a page mode and a touch listener. The
 * mode is applied to each holder when it is bound. Changing the mode sends a payload, so existing
 * rows only reapply colors instead of fully rebinding. Page holders are released when they are
 * recycled.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.views.chap.page.EndViewHolder;
import com.cyvivia.app.reader.comic.views.chap.page.PageViewHolder;

import java.util.List;

public class ComicPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public OnPageClickListener listener;
  public int pageMode;
  public List<Object> items;

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Type 0 marks ImagePage items and 1 marks anything else; onCreateViewHolder relies on these
    // same two values to choose the layout.
    return items.get(position) instanceof ImagePage ? 0 : 1;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof PageViewHolder) {
      ((PageViewHolder) holder).bind((ImagePage) items.get(position), pageMode, listener);
    } else if (holder instanceof EndViewHolder) {
      ((EndViewHolder) holder).setColors(pageMode);
    }
  }

  @Override
  public void onBindViewHolder(
      @NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
    // Any non-empty payload, such as the 1 sent by setPageMode, only refreshes colors and leaves
    // the bound page as it is.
    if (payloads.size() > 0) {
      if (holder instanceof PageViewHolder) {
        ((PageViewHolder) holder).setColors(pageMode);
      } else if (holder instanceof EndViewHolder) {
        ((EndViewHolder) holder).setColors(pageMode);
      }
    } else {
      // With no payload, the call falls through to the full two-argument bind above.
      super.onBindViewHolder(holder, position, payloads);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 0) {
      return new PageViewHolder(
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_chap_comic_page, parent, false));
    } else {
      return new EndViewHolder(
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_chap_end_horizontal, parent, false));
    }
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    // Only page holders have anything to release; end holders are left alone.
    if (holder instanceof PageViewHolder) {
      ((PageViewHolder) holder).recycle();
    }
  }

  public void setListener(OnPageClickListener listener) {
    this.listener = listener;
  }

  public void setItems(List<Object> items) {
    this.items = items;
    // The list is kept by reference, and every row is rebound after it is replaced.
    notifyDataSetChanged();
  }

  public void setPageMode(int pageMode) {
    this.pageMode = pageMode;
    // The range covers every current item, so with null or empty items it is empty; the payload
    // routes each row to the colors-only bind.
    notifyItemRangeChanged(0, getItemCount(), 1);
  }

  public interface OnPageClickListener {

    void onPageTouch(View view, MotionEvent event, ImagePage page);
  }
}
