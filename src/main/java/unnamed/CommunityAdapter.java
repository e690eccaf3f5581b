/*
 * Adapts a state-aware recycler list that shows book and topic entries. BookItem maps to view type
 * 1 and TopicItem to type 2, and every other item takes its type from the base adapter. On each
 * bind the holder receives its item and the listener stored at that moment.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.ui.community.community.holders.BookViewHolder;
import com.cyvivia.app.ui.community.community.holders.TopicViewHolder;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

public class CommunityAdapter extends StateRecyclerView.StateAdapter {

    public Listener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first; because the listener is passed at bind time, a later
        // setListener reaches only holders bound afterwards.
        super.onBindViewHolder(holder, position);
        if (holder instanceof TopicViewHolder) {
            ((TopicViewHolder) holder).bindWithListener((TopicItem) getItem(position), listener);
        } else if (holder instanceof BookViewHolder) {
            ((BookViewHolder) holder).bindWithListener((BookItem) getItem(position), listener);
        }
    }

    @Override
    public int getCustomViewType(int position) {
        Object item = getItem(position);

        if (item instanceof BookItem) return 1;
        if (item instanceof TopicItem) return 2;

        return super.getCustomViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) return new BookViewHolder(parent);
        if (viewType == 2) return new TopicViewHolder(parent);
        // Any view type other than 1 or 2 that reaches this method fails here.
        throw new RuntimeException();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onBookClick(Topic book);

        void onKeywordClick(String keyword);

        void onSelectionChanged(List<String> selection, String keyword);

        void onIndexSelected(int index);

    }
}
