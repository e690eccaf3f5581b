/*
 * Backs a RecyclerView with a list of items of one type. Subclasses supply view holders through
 * createItemViewHolder, and the adapter binds each holder to the item at its position. It forwards
 * attach, detach and recycle callbacks to the holder and routes row clicks and long clicks to
 * optional listeners with the item and its position. Each mutator changes the list and then posts
 * the matching notify call. Code that changes the list directly must call notifyDataChanged
 * afterwards to keep the view in step.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListViewHolder<T>> implements RecyclerViewFastScroller.SectionNameProvider {
    /**
     * Monitor held by addItem and clearItems while they change the list; their notify calls run
     * after it is released.
     */
    public final Object lock = new Object();
    public List<T> items = new ArrayList<>();
    public OnItemClickListener<T> clickListener;
    public OnItemLongClickListener<T> longClickListener;


    public BaseListAdapter() {
        this(new ArrayList<>());
    }

    /**
     * Stores the given list itself rather than a copy, so later addItem, clearItems and setItems
     * calls change the caller's list.
     */
    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public abstract BaseListViewHolder<T> createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    private void onItemClick(BaseListViewHolder<T> holder, View view) {
        // Reads the position when the click happens rather than at bind time, so a recycled holder
        // reports its current row. NO_POSITION appears while the row is being removed or awaits
        // layout, and the click is then dropped.
        int position = holder.getAdapterPosition();
        if (clickListener != null && position != RecyclerView.NO_POSITION)
            clickListener.onItemClick(view, items.get(position), position);
    }

    private boolean onItemLongClick(BaseListViewHolder<T> holder, View view) {
        int position = holder.getAdapterPosition();
        if (longClickListener != null && position != RecyclerView.NO_POSITION)
            longClickListener.onItemLongClick(view, items.get(position), position);
        // Returning true marks the long press as consumed, so the view does not also fire a plain
        // click after it.
        return true;
    }

    @Override
    public int getItemCount() {
        // items is null only if the constructor was given null; the count is then 0.
        return items == null ? 0 : items.size();
    }

    public void addItem(T item) {
        synchronized (lock) {
            items.add(item);
        }
        // Notifies the last index after the add: with 4 items, the new one sits at index 4, and
        // getItemCount() - 1 is 4.
        notifyItemInserted(getItemCount() - 1);
    }

    public void clearItems() {
        synchronized (lock) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void setItems(Collection<? extends T> items) {
        // Copies first because the argument may be this.items itself; clearing before copying
        // would then empty the source and leave the list blank.
        List<T> newItems = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder<T> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseListViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list asks for a partial update. An empty one falls back to super,
        // which calls the two-argument onBindViewHolder for a full bind.
        if (payloads.size() > 0)
            holder.bindWithPayloads(items.get(position), payloads);
        else
            super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public BaseListViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseListViewHolder<T> holder = createItemViewHolder(parent, viewType);
        // Listeners are attached once per created holder and look up its position on each event,
        // so rebinding the holder to another row needs no new listener.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseListViewHolder<T> holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseListViewHolder<T> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @Override
    public void onViewRecycled(@NonNull BaseListViewHolder<T> holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }

    /** Redraws every row after the items changed in place. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
    }


    @Override
    public String getSectionName(int position) {
        return "";
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T item, int position);
    }
}
