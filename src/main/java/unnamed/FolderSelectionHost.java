package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of the shelf's main grid (books and folders). The ClassifyView reports clicks, long
 * presses and drags through the hooks below: a drag over another cell's edge moves the dragged
 * cell there, a drag held over its middle merges the two into a folder, and a folder's child
 * dragged out of the folder dialog comes back to this grid.
 *
 * @param <S> the adapter of the folder dialog's grid
 */
public abstract class FolderSelectionHost<VH extends RecyclerView.ViewHolder, S extends FolderToolbar>
        extends RecyclerView.Adapter<VH> {
    /** The position last marked by a drag (the cell dropped on or left). */
    public int selectedPosition = -1;
    /** The position of the cell that is being dragged. */
    public int focusPosition = -1;

    /** Whether a long press on position starts a drag. */
    public abstract boolean canDragGroup(int position, View view);

    /** Whether the dragged cell at selected may be merged with the cell at target. */
    public abstract boolean canSwipeGroup(int selected, int target);

    public abstract int getGroupChildCount();

    public abstract int getGroupViewType(int position);

    /** Moves the cell at from to to; true when it moved. */
    public abstract boolean moveGroup(int from, int to);

    /** Whether a tap on position opens it as a folder dialog rather than a click. */
    public abstract boolean onGroupLongPress(int position, View view);

    public abstract void onBind(VH holder, int position);

    /** A drag of the cell at position ended. */
    public abstract void onBindGroupEnd(VH holder, int position);

    /** A drag of the cell at position started. */
    public abstract void onBindGroupStart(VH holder, int position);

    public abstract VH onCreate(ViewGroup parent, int viewType);

    /** The dragged cell was dropped on the middle of target: merge them. */
    public abstract void onDragDrop(VH selected, VH target, int selectedPosition, int targetPosition);

    /** The dragged cell left target's middle without being dropped. */
    public abstract boolean onDragEnd(VH selected, VH target, int selectedPosition, int targetPosition);

    /** The dragged cell is over target's middle; progress is 0 to 100, 100 at the centre. */
    public abstract void onDragProgress(VH selected, VH target, int selectedPosition, int targetPosition, int progress);

    /** The dragged cell reached target's middle. */
    public abstract void onDragStart(VH selected, VH target, int selectedPosition, int targetPosition);

    public abstract void onGroupClick(RecyclerView recyclerView, int position, View view);

    /** How the dragged cell shrinks into target when merged, or null for no animation. */
    public abstract DragScale onDragAnimation(VH selected, VH target, int selectedPosition, int targetPosition);

    /** The child at position of the dialog's group left the dialog; returns its new position here. */
    public abstract int moveGroupChild(int position, S sub);

    public void notifyMoved(int from, int to) {
        notifyItemMoved(from, to);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setFocus(int position) {
        focusPosition = position;
    }

    /** Rebinds the cell at position. */
    public void selectItem(int position) {
        notifyItemChanged(position);
    }

    /** The selection inside the folder at position changed: rebinds its cell. */
    public void onFolderSelected(int position) {
        notifyItemChanged(position);
    }

    /** Forgets the drag marks and rebinds every cell. */
    public void clearSelection() {
        selectedPosition = -1;
        focusPosition = -1;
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
        return getGroupChildCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getGroupViewType(position);
    }
}
