/*
 * Factory contract for building a non-null RecyclerView ViewHolder for a given parent view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface ViewHolderFactory {
    @NonNull
    ViewHolder createViewHolder(@NonNull ViewGroup parent);
}
