/*
 * Adapter for a StateRecyclerView's search results, creating a SearchViewHolder for every view
 * type.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.ui.search.viewholder.SearchViewHolder;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

/**
 * The books found by the search inside one extension.
 */
public class BookAdapter extends StateRecyclerView.StateAdapter {

    /**
     * Hands the listener on to the StateAdapter's setClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(parent);
    }
}
