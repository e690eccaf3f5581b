/*
 * Creates the rows of a StateRecyclerView report list, each a ReportViewHolder, and hands the item
 * click listener to the base adapter.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.ui.community.community.holders.ReportViewHolder;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

/**
 * Adapter of the report list: every row is a ReportViewHolder.
 */
public class ReportAdapter extends StateRecyclerView.StateAdapter {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is not used.
        return new ReportViewHolder(parent);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setClickListener(listener);
    }
}
