/*
 * Shows trash rules as rows: find text, a regex marker, and a dimmed look when disabled. Row taps
 * and the delete icon go to a Listener. Drag moves swap entries in the list passed to setItems,
 * which is held by reference, not copied.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;

import java.util.Collections;
import java.util.List;

/**
 * Rows of trash (text-removal) rules. The list is the screen's own list, so dragging a row
 * reorders the rules that are saved.
 */
public class TrashAdapter extends RecyclerView.Adapter<TrashAdapter.TrashViewHolder> implements RecyclerUtils.ItemTouchHelperAdapter {
    /**
     * The caller's own list; swaps in onItemMove change it directly, and whatever saves the rules
     * later sees the new order.
     */
    public List<TrashRule> items;
    public Listener listener;

    public void setItems(List<TrashRule> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TrashViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrashViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_read_trash_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrashViewHolder holder, int position) {
        TrashRule trash = items.get(position);
        holder.tvFind.setText(trash.getFind());
        // Disabled rules are drawn at half opacity.
        holder.tvFind.setAlpha(trash.isEnable() ? 1f : 0.5f);
        holder.tvRegex.setVisibility(trash.isRegex() ? View.VISIBLE : View.GONE);
        // Click handlers are set again on every bind and capture the rule at this position, so a
        // recycled row reports the rule it shows now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEdit(trash);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(trash);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setItems is called, shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A negative position leaves the list and the view untouched.
        if (items == null || fromPosition < 0 || toPosition < 0) {
            return;
        }
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Drag start and end change nothing; the order is already written into items during each move.
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
    }

    public static class TrashViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvFind;
        public final TextView tvRegex;
        public final View ivDelete;

        public TrashViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFind = itemView.findViewById(R.id.tv_find);
            tvRegex = itemView.findViewById(R.id.tv_regex);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface Listener {
        void onEdit(TrashRule trash);

        void onDelete(TrashRule trash);
    }
}
