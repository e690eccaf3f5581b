/*
 * Shows a list of objects: ImagePage items become webtoon image rows, and any other object becomes
 * the end page. One shared color is applied to every row. setColor passes a payload, so rows that
 * are already bound only restyle instead of rebinding. Image rows have recycle() called when
 * RecyclerView recycles them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.views.chap.page.EndViewHolder;
import com.cyvivia.app.reader.comic.views.chap.webtoon.WebtoonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a chapter in the webtoon (continuous strip) mode, followed by the end page. Each
 * row's view is tagged with its adapter position.
 */
public class WebtoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Object> items = new ArrayList<>();
    public int color;

    public void setItems(List<Object> items) {
        // A null list becomes an empty one, so the count and lookups never see null. The list is
        // stored as given, not copied, so a caller's later changes appear only after a notify.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Positions out of range return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setColor(int color) {
        this.color = color;
        // The color is sent as the payload so the payload-aware onBindViewHolder restyles instead
        // of rebinding. Only whether the payload list is empty is checked, never its value.
        notifyItemRangeChanged(0, getItemCount(), color);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an image page and type 1 the end page. Every object that is not an ImagePage
        // gets the end-page layout.
        return items.get(position) instanceof ImagePage ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new WebtoonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_read_comic_webtoon, parent, false));
        }
        return new EndViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chap_end_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag is the position at the time of a full bind. A color-only bind does not refresh
        // it.
        holder.itemView.setTag(position);
        if (holder instanceof WebtoonViewHolder) {
            ((WebtoonViewHolder) holder).bind((ImagePage) items.get(position), color);
        } else if (holder instanceof EndViewHolder) {
            ((EndViewHolder) holder).setColors(color);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload this is a full bind, and the base implementation forwards it to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof WebtoonViewHolder) {
            ((WebtoonViewHolder) holder).applyColor(color);
        } else if (holder instanceof EndViewHolder) {
            ((EndViewHolder) holder).setColors(color);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only image rows need recycle(). End rows have nothing extra to release here.
        if (holder instanceof WebtoonViewHolder) {
            ((WebtoonViewHolder) holder).recycle();
        }
    }
}
