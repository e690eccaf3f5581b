/*
 * RecyclerView adapter base that keeps its items in an AsyncListDiffer. Each submitted list is
 * compared with the current one using the given item callback. The changes found are sent to this
 * adapter through AdapterListUpdateCallback. getItemCount and getItem read the differ's current
 * list, so they show only lists that have been committed. A listener added in the constructor
 * passes each commit on to onCurrentListChanged, which subclasses may override.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ListDiffAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public final AsyncListDiffer<T> differ;

    public final AsyncListDiffer.ListListener<T> listener =
            new AsyncListDiffer.ListListener<T>() {
                @Override
                public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {
                    ListDiffAdapter.this.onCurrentListChanged(previousList, currentList);
                }
            };

    public ListDiffAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder<>(diffCallback).build());
        // The listener is added once, here, so every commit made through either submit method
        // reaches onCurrentListChanged.
        differ.addListListener(listener);
    }

    @NonNull
    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException from List.get.
     */
    public T getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    /**
     * Passing null clears the list. The differ treats it as an empty list.
     */
    public void submitList(@Nullable List<T> list) {
        differ.submitList(list);
    }

    /**
     * The callback runs once the submitted list has been committed as the current list.
     */
    public void submitListAndRun(@Nullable List<T> list, @Nullable Runnable commitCallback) {
        differ.submitList(list, commitCallback);
    }

    public void onCurrentListChanged(
            @NonNull List<T> previousList, @NonNull List<T> currentList) {}
}
