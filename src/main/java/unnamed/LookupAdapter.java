/*
 * Keeps its own list of look-up sites and draws each as a title and URL row. Taps go to an
 * optional listener, and drag moves reorder that same list, so getItems reports the order the user
 * left after dragging.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The look-up sites of LockupFragment: one row (name and URL pattern) per site. A tap asks the
 * listener to edit the site; rows can be dragged to a new order.
 */
public class LookupAdapter extends RecyclerView.Adapter<LookupAdapter.LookupViewHolder>
        implements RecyclerUtils.MovableAdapter {
    public List<Lookup> items = new ArrayList<>();
    public Listener listener;

    public interface Listener {
        void editLookup(Lookup entity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<Lookup> items) {
        // Copies the argument so later adds and moves never touch the caller's list; the argument
        // must not be null.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public List<Lookup> getItems() {
        return items;
    }

    public void addItem(String title, String url) {
        items.add(new Lookup(title, url));
        // The new site is appended, so its position is size minus one after the add.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void moveItem(int from, int to) {
        // Swaps the two entries, leaving the ones between them in place, and reports the move with
        // the same two indices.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public LookupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LookupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_read_lookup, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LookupViewHolder holder, int position) {
        Lookup lookup = items.get(position);
        holder.tvTitle.setText(lookup.getTitle());
        holder.tvUrl.setText(lookup.getUrl());
        // The lambda captures the Lookup bound at this position, so a rebind after a move sets a
        // listener for the new entry; with no listener a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.editLookup(lookup);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One look-up site row.
     */
    public static class LookupViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvUrl;

        /**
         * Looks up the two text views once per holder, so binding only sets their text.
         */
        public LookupViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvUrl = itemView.findViewById(R.id.tv_url);
        }
    }
}
