/*
 * Lists ReplaceRule entries with their find and replace text. Edit and delete taps are reported
 * through OnRuleActionListener, and the backing list is reordered in place when a row is dragged.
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
 * Rows of name replacement rules (find -> replace); a tap edits a rule, the delete icon removes
 * it, and rows can be dragged into another order.
 */
public class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.RuleViewHolder> implements RecyclerUtils.ItemTouchHelperAdapter {
    public List<ReplaceRule> items;
    public OnRuleActionListener listener;

    public void setItems(List<ReplaceRule> items) {
        // The list is kept, not copied, so drag swaps change the caller's list. The whole view is
        // redrawn.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnRuleActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RuleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_read_name_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RuleViewHolder holder, int position) {
        ReplaceRule rule = items.get(position);
        holder.tvFind.setText(rule.getFind());
        holder.tvReplace.setText(rule.getReplace());
        // The lambdas capture the bound rule but read the listener at tap time, so a listener set
        // after binding still gets the taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditRule(rule);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteRule(rule);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setItems is called, the list shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (items == null || fromPosition < 0 || toPosition < 0) {
            return;
        }
        // Only the two positions are exchanged and notified. No listener method reports the new
        // order.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Starting and ending a drag need no visual change here.
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * Caches the find, replace and delete views of one row.
     */
    public static class RuleViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvFind;
        public final TextView tvReplace;
        public final View ivDelete;

        public RuleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFind = itemView.findViewById(R.id.tv_find);
            tvReplace = itemView.findViewById(R.id.tv_replace);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Gets the rule of the tapped row. The adapter does not remove or change the rule itself.
     */
    public interface OnRuleActionListener {
        void onEditRule(ReplaceRule rule);

        void onDeleteRule(ReplaceRule rule);
    }
}
