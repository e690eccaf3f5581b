package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView ListAdapter whose list is diffed off the main thread with a DiffUtil.ItemCallback.
 */
public abstract class ListAdapterBase<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    public ListAdapterBase(@NonNull DiffUtil.ItemCallback<T> callback) {
        super(callback);
    }

    /** Submits the list and runs the callback once it is applied. */
    @SuppressWarnings("unchecked")
    public void submitListAndRun(List<? extends T> list, Runnable commitCallback) {
        submitList(list == null ? null : new ArrayList<>((List<T>) list), commitCallback);
    }

    public void setItems(List<? extends T> list) {
        submitListAndRun(list, null);
    }

    public void setData(List<? extends T> list) {
        setItems(list);
    }

    public List<T> getItems() {
        return getCurrentList();
    }
}
