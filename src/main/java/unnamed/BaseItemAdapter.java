package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for a two-level list of groups and their items. Group rows go through groupController,
 * which getReader returns, and item rows go through itemController, which getWriter returns. A
 * child index of -1 passed to the shared callbacks means the group row itself.
 */
public abstract class BaseItemAdapter<Sub, VH extends BaseItemAdapter.ItemViewHolder> implements Session {
    public MoveCallback<Sub> moveCallback;
    public GroupController groupController = new GroupController();
    public ItemController itemController = new ItemController();

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ContentView contentView;

        public ItemViewHolder(View view) {
            super(view);
            // The ContentView is either the root view or its first direct child of that type.
            // Deeper descendants are not searched, so the field may stay null and every caller
            // checks it.
            if (view instanceof ContentView) {
                this.contentView = (ContentView) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.getPaddingLeft();
                viewGroup.getPaddingRight();
                viewGroup.getPaddingTop();
                viewGroup.getPaddingBottom();
                // Use the first direct child that is a ContentView
                for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                    View childAt = viewGroup.getChildAt(i2);
                    if (childAt instanceof ContentView) {
                        this.contentView = (ContentView) childAt;
                        return;
                    }
                }
            }
        }

        public ContentView getContentView() {
            return this.contentView;
        }
    }

    /**
     * A view inside a cell that shows the cell's group (the previews of its first items) and
     * takes part in merging: getChangeInfo gives where a dragged cell lands inside it.
     */
    public interface ContentView {
        void setAdapter(BaseItemAdapter adapter);

        void bindGroup(int position, int itemCount);

        void bindItem(int groupPosition, int position);

        void onDragStart();

        void onDragProgress(int progress);

        void onDragEnd();

        void onDragDrop();

        ChangeInfo getChangeInfo();
    }

    public interface MoveCallback<Sub> {
        boolean canMoveGroup(FolderSelectionHost folderSelectionHost, int i2, int i3);

        boolean canMoveItem(FolderToolbar folderToolbar, Sub sub, int i2, int i3);

        int getMoveTarget(FolderSelectionHost folderSelectionHost, int i2, Sub sub, int i3);

        void onGroupMove(FolderSelectionHost folderSelectionHost, int i2, int i3);
    }

    public class ItemController extends FolderToolbar<VH> {
        public Sub item;
        /**
         * -1 means no group has been set through setPosition yet.
         */
        public int position = -1;

        public ItemController() {
        }

        /**
         * Counts the items of the group last passed to setPosition.
         */
        @Override
        public int getChildCount() {
            return BaseItemAdapter.this.getItemCount(this.position);
        }

        @Override
        public int getChildViewType(int i2) {
            int itemType = BaseItemAdapter.this.getItemType(this.position, i2);
            // Mark item view types with the high bit when stable ids are used
            if (BaseItemAdapter.this.hasStableIds()) {
                // The mask 1073741823 keeps the low 30 bits, and the sign bit marks an item type.
                // Type 5 becomes 0x80000005, while the group side turns it into 0x40000005, so the
                // two kinds never share a view type.
                return (itemType & 1073741823) | Integer.MIN_VALUE;
            }
            return itemType;
        }

        public Sub getItemData() {
            return this.item;
        }

        public int getItemPosition() {
            return this.position;
        }

        @Override
        public boolean moveItem(int i2, int i3) {
            // When a callback is set, it alone decides the move: no notification, no onItemMoved
            // and no reselection happen here.
            if (BaseItemAdapter.this.moveCallback != null) {
                return BaseItemAdapter.this.moveCallback.canMoveItem(this, this.item, i2, i3);
            }
            notifyMoved(i2, i3);
            BaseItemAdapter.this.onItemMoved(this.item, i2, i3);
            // Both paths return true. The current group is reselected only when one is set.
            if (this.position != -1) {
                BaseItemAdapter.this.groupController.selectItem(this.position);
                return true;
            }
            return true;
        }

        @Override
        public void onBind(VH vh, int i2) {
            ContentView contentView = vh.getContentView();
            if (contentView != null) {
                contentView.bindItem(this.position, i2);
            }
            BaseItemAdapter.this.bindItem(vh, this.position, i2);
        }

        @Override
        public void onBindItemEnd(VH vh, int i2) {
            BaseItemAdapter.this.onBindItemEnd(vh, this.position, i2);
        }

        @Override
        public void onBindItemStart(VH vh, int i2) {
            BaseItemAdapter.this.onBindItemStart(vh, this.position, i2);
        }

        @Override
        public VH onCreate(ViewGroup viewGroup, int i2) {
            // Group and item holders come from the same factory. The view type passed in is the
            // only thing that tells them apart.
            VH createItemHolder = BaseItemAdapter.this.createItemHolder(viewGroup, i2);
            ContentView contentView = createItemHolder.getContentView();
            if (contentView != null) {
                contentView.setAdapter(BaseItemAdapter.this);
            }
            return createItemHolder;
        }

        @Override
        public void onDialogBind(Dialog dialog, int i2) {
            BaseItemAdapter.this.onDialogBind(dialog, i2);
        }

        @Override
        public void onDialogItem(Dialog dialog, int i2) {
            BaseItemAdapter.this.onDialogItem(dialog, i2);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, int i2, View view) {
            // A null holder means there is no holder for that position, and the click is then
            // dropped.
            ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i2);
            if (itemViewHolder != null) {
                BaseItemAdapter.this.onBindItemClick((VH) itemViewHolder, this.position, i2);
            }
        }

        @Override
        public void setPosition(int i2) {
            // The position must be stored before getItem and the count lookups, since
            // getChildCount reads it. Switching groups always clears the selection.
            this.position = i2;
            this.item = BaseItemAdapter.this.getItem(i2);
            clearSelection();
        }
    }

    public abstract View createDragView(ViewGroup viewGroup, View view, int i2, int i3);

    public void clearSelection() {
        this.groupController.clearSelection();
    }

    @Override
    public FolderSelectionHost getReader() {
        return this.groupController;
    }

    @Override
    public FolderToolbar getWriter() {
        return this.itemController;
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    public abstract void bindGroup(VH vh, int i2);

    public abstract void bindItem(VH vh, int i2, int i3);

    public boolean canDropAt(int i2, int i3) {
        return true;
    }

    public abstract boolean canSwipe(int i2, int i3);

    public abstract VH createItemHolder(ViewGroup viewGroup, int i2);

    public abstract Sub getItem(int i2);

    public abstract int getGroupCount();

    public abstract int getItemCount(int i2);

    public int getItemType(int i2, int i3) {
        return 0;
    }

    public abstract int getMoveTarget(int i2, Sub sub, int i3);

    public boolean hasStableIds() {
        return false;
    }

    public abstract void onBindItemClick(VH vh, int i2, int i3);

    public abstract void onBindItemEnd(VH vh, int i2, int i3);

    public abstract void onBindItemStart(VH vh, int i2, int i3);

    public abstract void onDialogItem(Dialog dialog, int i2);

    public abstract boolean onItemLongPress(int i2, View view);

    public abstract void onItemMoved(Sub sub, int i2, int i3);

    public abstract void onGroupMoved(int i2, int i3);

    public abstract void onGroupSwapped(int i2, int i3);

    public void selectItem(int i2) {
        this.groupController.selectItem(i2);
    }

    public void onDialogBind(Dialog dialog, int i2) {
    }

    /**
     * Handles group rows and drag-and-drop between groups, passing each event on to the enclosing
     * adapter or to moveCallback.
     */
    public class GroupController extends FolderSelectionHost<VH, BaseItemAdapter<Sub, VH>.ItemController> {
        public GroupController() {
        }

        @Override
        public boolean canDragGroup(int i2, View view) {
            // -1 as the child index asks whether the group row itself may be dragged.
            return BaseItemAdapter.this.canDropAt(i2, -1);
        }

        @Override
        public boolean canSwipeGroup(int i2, int i3) {
            return BaseItemAdapter.this.canSwipe(i2, i3);
        }

        @Override
        public int getGroupChildCount() {
            return BaseItemAdapter.this.getGroupCount();
        }

        @Override
        public int getGroupViewType(int i2) {
            int itemType = BaseItemAdapter.this.getItemType(i2, -1);
            // Mark group view types with the second-highest bit when stable ids are used
            if (BaseItemAdapter.this.hasStableIds()) {
                // Same 30-bit mask as for items, but with bit 30 set instead of the sign bit, so
                // group types stay positive and distinct.
                return (itemType & 1073741823) | 1073741824;
            }
            return itemType;
        }

        @Override
        public boolean moveGroup(int i2, int i3) {
            if (BaseItemAdapter.this.moveCallback != null) {
                // As with items, a set callback replaces the default notify and onGroupSwapped
                // step.
                return BaseItemAdapter.this.moveCallback.canMoveGroup(this, i2, i3);
            }
            notifyMoved(i2, i3);
            BaseItemAdapter.this.onGroupSwapped(i2, i3);
            return true;
        }

        @Override
        public boolean onGroupLongPress(int i2, View view) {
            return BaseItemAdapter.this.onItemLongPress(i2, view);
        }

        @Override
        public void onBind(VH vh, int i2) {
            ContentView contentView = vh.getContentView();
            if (contentView != null) {
                contentView.bindGroup(i2, BaseItemAdapter.this.getItemCount(i2));
            }
            BaseItemAdapter.this.bindGroup(vh, i2);
        }

        @Override
        public void onBindGroupEnd(VH vh, int i2) {
            BaseItemAdapter.this.onBindItemEnd(vh, i2, -1);
        }

        @Override
        public void onBindGroupStart(VH vh, int i2) {
            BaseItemAdapter.this.onBindItemStart(vh, i2, -1);
        }

        @Override
        public VH onCreate(ViewGroup viewGroup, int i2) {
            VH createItemHolder = BaseItemAdapter.this.createItemHolder(viewGroup, i2);
            ContentView contentView = createItemHolder.getContentView();
            if (contentView != null) {
                contentView.setAdapter(BaseItemAdapter.this);
            }
            return createItemHolder;
        }

        @Override
        public void onDragDrop(VH vh, VH vh2, int i2, int i3) {
            ContentView contentView = vh2.getContentView();
            if (contentView != null) {
                contentView.onDragDrop();
            }
            // With a callback set, it receives the drop and the default selection update below is
            // skipped.
            if (BaseItemAdapter.this.moveCallback != null) {
                BaseItemAdapter.this.moveCallback.onGroupMove(this, i2, i3);
                return;
            }
            BaseItemAdapter.this.onGroupMoved(i2, i3);
            setSelectedPosition(i2);
            // Moving down shifts the entries after the source up by one, so the moved group lands
            // at i3 - 1. A drop from 2 to 5 selects 4, and one from 5 to 2 selects 2.
            if (i2 < i3) {
                selectItem(i3 - 1);
            } else {
                selectItem(i3);
            }
        }

        @Override
        public boolean onDragEnd(VH vh, VH vh2, int i2, int i3) {
            ContentView contentView = vh2.getContentView();
            if (contentView != null) {
                contentView.onDragEnd();
            }
            return true;
        }

        @Override
        public void onDragProgress(VH vh, VH vh2, int i2, int i3, int i4) {
            ContentView contentView = vh2.getContentView();
            if (contentView != null) {
                contentView.onDragProgress(i4);
            }
        }

        @Override
        public void onDragStart(VH vh, VH vh2, int i2, int i3) {
            ContentView contentView = vh2.getContentView();
            if (contentView != null) {
                contentView.onDragStart();
            }
        }

        @Override
        public void onGroupClick(RecyclerView recyclerView, int i2, View view) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i2);
            if (itemViewHolder != null) {
                BaseItemAdapter.this.onBindItemClick((VH) itemViewHolder, i2, -1);
            }
        }

        @Override
        public DragScale onDragAnimation(VH vh, VH vh2, int i2, int i3) {
            ContentView contentView;
            // No animation, signalled by null, unless both holders and the target's ContentView
            // exist.
            if (vh != null && vh2 != null && (contentView = vh2.getContentView()) != null) {
                ChangeInfo changeInfo = contentView.getChangeInfo();
                // The scale maps the source size onto the target size. The offset puts the scaled
                // source's left and top edges on the target's. A source 100 wide at left 10 with a
                // target 50 wide gives f = 0.5 and x = viewLeft + targetLeft - 5.
                float f = changeInfo.targetWidth / changeInfo.sourceWidth;
                float f2 = changeInfo.targetHeight / changeInfo.sourceHeight;
                return new DragScale(f, f2, (vh2.itemView.getLeft() + changeInfo.targetLeft) - (changeInfo.sourceLeft * f), (vh2.itemView.getTop() + changeInfo.targetTop) - (changeInfo.sourceTop * f2));
            }
            return null;
        }

        @Override
        public int moveGroupChild(int i2, ItemController itemController) {
            if (BaseItemAdapter.this.moveCallback != null) {
                return BaseItemAdapter.this.moveCallback.getMoveTarget(this, itemController.getItemPosition(), itemController.getItemData(), i2);
            }
            // The child count is read before getMoveTarget runs, so it reflects the group as it
            // was before the move.
            int childCount = itemController.getChildCount();
            int moveTarget = BaseItemAdapter.this.getMoveTarget(itemController.getItemPosition(), itemController.getItemData(), i2);
            if (itemController.getItemPosition() != -1) {
                // Focus only moves to a target inside [0, group count).
                if (moveTarget >= 0 && moveTarget < getGroupChildCount()) {
                    setFocus(moveTarget);
                }
                // A target at or before the current group pushes that group down one slot. With
                // the group at 3, target 1 gives 4 and target 5 gives 3.
                int selectedPosition = itemController.getItemPosition() + (moveTarget <= itemController.getItemPosition() ? 1 : 0);
                // A group with at most one item is marked through setSelectedPosition instead of
                // selectItem.
                if (childCount <= 1) {
                    setSelectedPosition(selectedPosition);
                } else {
                    selectItem(selectedPosition);
                }
            }
            return moveTarget;
        }
    }

    public static MoveCallback getMoveCallback(BaseItemAdapter baseItemAdapter) {
        return baseItemAdapter.moveCallback;
    }

    public static BaseItemAdapter.GroupController getGroupController(BaseItemAdapter baseItemAdapter) {
        return baseItemAdapter.groupController;
    }
}
