/*
 * Adapter whose rows all use one holder kind chosen by the viewType field: 0 grid, 1 list, 2
 * simple list.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.ui.discovery.viewholder.NovelGridViewHolder;
import com.cyvivia.app.ui.discovery.viewholder.NovelListSimpleViewHolder;
import com.cyvivia.app.ui.discovery.viewholder.NovelListViewHolder;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class NovelListAdapter extends StateRecyclerView.StateAdapter {
    public int viewType = 0;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Switches on the field, not the viewType argument, so every row gets the same holder kind
        // whatever the per-item type reports.
        switch (this.viewType) {
            case 0:
                return new NovelGridViewHolder(parent);
            case 1:
                return new NovelListViewHolder(parent);
            case 2:
                return new NovelListSimpleViewHolder(parent);
        }
        return null;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        // Asks the list to rebind every item after the layout switch.
        notifyDataSetChanged();
    }
}
