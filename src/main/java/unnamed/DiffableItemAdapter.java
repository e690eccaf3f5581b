/*
 * Adapts a list of DiffableItem rows to a RecyclerView, diffing updates with a callback that first
 * requires two rows to be the same instance via isSameInstance and only then asks the item for
 * identity and content equality. Full binds hand the row to BaseViewHolder.bind and install click
 * handlers. Payload binds hand each payload to bindPayload. Click handlers resolve the row at
 * click time, not bind time, so a row that has moved since binding still reports its current item,
 * and a stale position yields no callback.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over DiffableItem rows. Only BaseViewHolder holders are bound and get click handling;
 * other holder types are left untouched.
 */
public abstract class DiffableItemAdapter extends ListAdapterBase<DiffableItem, RecyclerView.ViewHolder> {

    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, DiffableItem item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, DiffableItem item);
    }

    public DiffableItemAdapter() {
        super(new DiffUtil.ItemCallback<DiffableItem>() {
            @Override
            public boolean areContentsTheSame(@NonNull DiffableItem oldItem, @NonNull DiffableItem newItem) {
                // A failing isSameInstance check short-circuits to false, so areContentsTheSame on
                // the item is never reached for that pair.
                return newItem.isSameInstance(oldItem)
                        ? newItem.areContentsTheSame(oldItem)
                        : false;

            }

            @Override
            public boolean areItemsTheSame(@NonNull DiffableItem oldItem, @NonNull DiffableItem newItem) {
                return newItem.isSameInstance(oldItem)
                        ? newItem.areItemsTheSame(oldItem)
                        : false;
            }

            // Always returns a non-null payload, so a row whose identity matches but whose
            // contents differ is rebound through the payload overload with Boolean true instead of
            // a full bind.
            @Nullable
            @Override
            public Object getChangePayload(@NonNull DiffableItem oldItem, @NonNull DiffableItem newItem) {
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DiffableItem item = getItem(position);

        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(item);
        }

        // Listeners are replaced on every bind; each lambda captures the holder rather than the
        // position, so the position is looked up when the event fires.
        if (holder instanceof BaseViewHolder){
            holder.itemView.setOnClickListener(v -> {
                dispatchClick(holder, v);
            });
            holder.itemView.setOnLongClickListener(v -> {
                return dispatchLongClick(holder, v);
            });
        }
    }

    private void dispatchClick(RecyclerView.ViewHolder holder, View view) {
        // getBindingAdapterPosition can be -1 when the holder is no longer bound to a position;
        // getItem2 turns that into null, so nothing is dispatched.
        final DiffableItem data = getItem2(holder.getBindingAdapterPosition());
        if (clickListener != null && data != null){
            clickListener.onItemClick(view, data);
        }
    }

    private boolean dispatchLongClick(RecyclerView.ViewHolder holder, View view) {
        final DiffableItem data = getItem2(holder.getBindingAdapterPosition());
        if (longClickListener != null && data != null){
            longClickListener.onItemLongClick(view, data);
            // Returns true only when a listener received the event, which marks the long press as
            // consumed; otherwise false lets the view treat it as unhandled.
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        final DiffableItem item = getItem(position);

        // With payloads, only BaseViewHolder holders are updated, once per payload in list order;
        // other holders get nothing. With no payloads, the superclass handles the bind.
        if (payloads.size() > 0){
            if (holder instanceof BaseViewHolder){
                for (Object object : payloads) {
                    ((BaseViewHolder) holder).bindPayload(item, object);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    // Returns null when the position is outside the current list.
    public DiffableItem getItem2(int position) {
        // Bounds guard: with 5 rows, positions -1 and 5 both return null, while 0 to 4 reach
        // getItem.
        if (position < 0 || position >= getItemCount()){
            return null;
        }
        return getItem(position);
    }

    /**
     * Same result as getItem2, including null for out-of-range positions.
     */
    public DiffableItem getItemAt(int position) {
        return getItem2(position);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

}
