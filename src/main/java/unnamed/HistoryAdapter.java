/*
 * Lists SuggestionItem rows and reports row clicks and delete-button clicks separately. Row clicks
 * go through the base adapter's click listener. Delete clicks are wired once per holder and sent
 * with the row's keyword to an OnDeleteListener.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.ui.search.viewholder.SuggestionViewHolder;

import java.util.List;

/**
 * The saved keywords under the search box; each row can be deleted.
 */
public class HistoryAdapter extends DiffableItemAdapter {

    public OnDeleteListener deleteListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        setClickListener(listener);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SuggestionViewHolder holder = new SuggestionViewHolder(parent);
        // The position is read when the click happens, not at bind time, so the right row is used
        // after the list has been diffed.
        holder.btnDelete.setOnClickListener(v -> {
            DiffableItem item = getItem2(holder.getBindingAdapterPosition());
            // Deletes on rows that are not SuggestionItem, or when no listener is set, are
            // ignored.
            if (deleteListener != null && item instanceof SuggestionItem) {
                deleteListener.onDelete(((SuggestionItem) item).getKeyword());
            }
        });
        return holder;
    }

    /** Told the keyword of the deleted row. */
    public interface OnDeleteListener {
        void onDelete(String keyword);
    }
}
