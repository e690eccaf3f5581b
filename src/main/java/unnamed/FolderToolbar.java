package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of the folder dialog's grid: the children of the group set with setPosition. The
 * ClassifyView reports the dialog, clicks and drags of the children through the hooks below.
 */
public abstract class FolderToolbar<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getChildCount();

    public abstract int getChildViewType(int position);

    /** Moves a child inside the group; true when it moved. */
    public abstract boolean moveItem(int from, int to);

    public abstract void onBind(VH holder, int position);

    /** A drag of the child ended. */
    public abstract void onBindItemEnd(VH holder, int position);

    /** A drag of the child started. */
    public abstract void onBindItemStart(VH holder, int position);

    public abstract VH onCreate(ViewGroup parent, int viewType);

    /** The folder dialog of group position is about to show. */
    public abstract void onDialogBind(Dialog dialog, int position);

    /** Binds the folder dialog's own views (title, select all) for group position. */
    public abstract void onDialogItem(Dialog dialog, int position);

    public abstract void onItemClick(RecyclerView recyclerView, int position, View view);

    /** Picks the group whose children this adapter shows. */
    public abstract void setPosition(int position);

    public void notifyMoved(int from, int to) {
        notifyItemMoved(from, to);
    }

    /** Rebinds every child, e.g. after the select mode or a selection changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return getChildCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getChildViewType(position);
    }
}
