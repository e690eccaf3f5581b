/*
 * Turns a grouped data set, made of groups each holding child items, into two list controllers.
 * GroupController serves the outer list of groups and ItemController serves the children of one
 * group chosen with setPosition; getReader and getWriter return them. Subclasses supply data,
 * holders and binding through the abstract methods. Both controllers build holders through the one
 * createItemHolder and forward bind, click and drag events to the subclass and to each holder's
 * optional ContentView. When moveCallback is set, it takes over move and drop decisions; otherwise
 * the adapter applies the move, notifies and updates the group selection itself.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemAdapter<Sub, VH extends BaseItemAdapter.ItemViewHolder> implements Session {
    /**
     * Null by default. While null, the controllers apply moves themselves. Once set, its answer is
     * returned or its method is called instead, and the notify, subclass and reselect steps are
     * skipped.
     */
    public MoveCallback<Sub> moveCallback;
    /**
     * Created once per adapter and returned by getReader and getWriter, so every caller works on
     * these same two instances and the selection they hold.
     */
    public GroupController groupController = new GroupController();
    public ItemController itemController = new ItemController();

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ContentView contentView;

        /**
         * contentView is the item view itself if that view implements ContentView, otherwise the
         * first direct child that does. Deeper descendants are not searched, and with no match the
         * field stays null, which every caller here checks before use.
         */
        public ItemViewHolder(View view) {
            super(view);
            if (view instanceof ContentView) {
                this.contentView = (ContentView) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.getPaddingLeft();
                viewGroup.getPaddingRight();
                viewGroup.getPaddingTop();
                viewGroup.getPaddingBottom();
                // Use the first direct child that is a ContentView
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ContentView) {
                        this.contentView = (ContentView) child;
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

        /**
         * The controllers deliver these drag calls to the target holder's view, the cell being
         * dragged over, not to the dragged cell.
         */
        void onDragStart();

        void onDragProgress(int progress);

        void onDragEnd();

        void onDragDrop();

        ChangeInfo getChangeInfo();
    }

    /**
     * Each method replaces one step the adapter would otherwise do itself: a move check, a child
     * move target, or a group drop.
     */
    public interface MoveCallback<Sub> {
        boolean canMoveGroup(FolderSelectionHost host, int from, int to);

        boolean canMoveItem(FolderToolbar folderToolbar, Sub sub, int from, int to);

        int getMoveTarget(FolderSelectionHost host, int groupPosition, Sub sub, int childPosition);

        void onGroupMove(FolderSelectionHost host, int selectedPosition, int targetPosition);
    }

    /**
     * Serves the children of the group stored in position and passes that group index to every
     * outer call. Until setPosition runs, position is -1 and the adapter methods receive -1 as the
     * group.
     */
    public class ItemController extends FolderToolbar<VH> {
        public Sub item;
        public int position = -1;

        public ItemController() {
        }

        @Override
        public int getChildCount() {
            return BaseItemAdapter.this.getItemCount(this.position);
        }

        @Override
        public int getChildViewType(int childPosition) {
            int itemType = BaseItemAdapter.this.getItemType(this.position, childPosition);
            // Mark item view types with the high bit when stable ids are used
            if (BaseItemAdapter.this.hasStableIds()) {
                // The mask keeps the low 30 bits of the subclass type, and the sign bit is set;
                // group types set bit 30 instead, so item and group types never share a value.
                // Type 5 becomes Integer.MIN_VALUE | 5 here and 1073741824 | 5 for a group.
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
        public boolean moveItem(int from, int to) {
            // With a callback set, only its verdict is returned. The list is not notified,
            // onItemMoved is not called and the group is not reselected.
            if (BaseItemAdapter.this.moveCallback != null) {
                return BaseItemAdapter.this.moveCallback.canMoveItem(this, this.item, from, to);
            }
            notifyMoved(from, to);
            BaseItemAdapter.this.onItemMoved(this.item, from, to);
            // Reselects the open group in the outer list after its children moved. Both branches
            // return true, so a move handled here is always reported as accepted.
            if (this.position != -1) {
                BaseItemAdapter.this.groupController.selectItem(this.position);
                return true;
            }
            return true;
        }

        @Override
        public void onBind(VH holder, int childPosition) {
            ContentView contentView = holder.getContentView();
            if (contentView != null) {
                contentView.bindItem(this.position, childPosition);
            }
            // The subclass bind runs after the ContentView has bound the same child.
            BaseItemAdapter.this.bindItem(holder, this.position, childPosition);
        }

        @Override
        public void onBindItemEnd(VH holder, int childPosition) {
            BaseItemAdapter.this.onBindItemEnd(holder, this.position, childPosition);
        }

        @Override
        public void onBindItemStart(VH holder, int childPosition) {
            BaseItemAdapter.this.onBindItemStart(holder, this.position, childPosition);
        }

        @Override
        public VH onCreate(ViewGroup viewGroup, int viewType) {
            // Group and item holders come from the same createItemHolder, so viewType alone tells
            // the subclass which kind to build. Each new ContentView is handed this adapter here,
            // once per holder.
            VH holder = BaseItemAdapter.this.createItemHolder(viewGroup, viewType);
            ContentView contentView = holder.getContentView();
            if (contentView != null) {
                contentView.setAdapter(BaseItemAdapter.this);
            }
            return holder;
        }

        @Override
        public void onDialogBind(Dialog dialog, int groupPosition) {
            BaseItemAdapter.this.onDialogBind(dialog, groupPosition);
        }

        @Override
        public void onDialogItem(Dialog dialog, int groupPosition) {
            BaseItemAdapter.this.onDialogItem(dialog, groupPosition);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, int childPosition, View view) {
            // Returns null when no laid-out holder sits at that adapter position, and then the
            // click is dropped. The cast to VH is unchecked.
            ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(childPosition);
            if (itemViewHolder != null) {
                BaseItemAdapter.this.onBindItemClick((VH) itemViewHolder, this.position, childPosition);
            }
        }

        @Override
        public void setPosition(int groupPosition) {
            this.position = groupPosition;
            // The item is fetched once and cached, so getItemData returns this value until the
            // next setPosition call.
            this.item = BaseItemAdapter.this.getItem(groupPosition);
            clearSelection();
        }
    }

    public abstract View createDragView(ViewGroup viewGroup, View view, int groupPosition, int childPosition);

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

    public abstract void bindGroup(VH holder, int groupPosition);

    public abstract void bindItem(VH holder, int groupPosition, int childPosition);

    /**
     * By default every position allows it. canDragGroup asks with childPosition -1, the value the
     * controllers use for a group cell itself.
     */
    public boolean canDropAt(int groupPosition, int childPosition) {
        return true;
    }

    public abstract boolean canSwipe(int selectedPosition, int targetPosition);

    public abstract VH createItemHolder(ViewGroup viewGroup, int viewType);

    public abstract Sub getItem(int groupPosition);

    public abstract int getGroupCount();

    public abstract int getItemCount(int groupPosition);

    /**
     * Called with childPosition -1 for group cells. The default 0 gives every cell one type, and
     * the kinds are told apart only when hasStableIds is true.
     */
    public int getItemType(int groupPosition, int childPosition) {
        return 0;
    }

    public abstract int getMoveTarget(int groupPosition, Sub sub, int childPosition);

    /**
     * Read only by the two view-type methods to switch on the bit tagging.
     */
    public boolean hasStableIds() {
        return false;
    }

    public abstract void onBindItemClick(VH holder, int groupPosition, int childPosition);

    public abstract void onBindItemEnd(VH holder, int groupPosition, int childPosition);

    public abstract void onBindItemStart(VH holder, int groupPosition, int childPosition);

    public abstract void onDialogItem(Dialog dialog, int groupPosition);

    public abstract boolean onItemLongPress(int groupPosition, View view);

    public abstract void onItemMoved(Sub sub, int from, int to);

    public abstract void onGroupMoved(int selectedPosition, int targetPosition);

    public abstract void onGroupSwapped(int from, int to);

    public void selectItem(int groupPosition) {
        this.groupController.selectItem(groupPosition);
    }

    public void onDialogBind(Dialog dialog, int groupPosition) {
    }

    /**
     * Serves the outer list of groups and holds the selection that ItemController and the outer
     * selectItem update.
     */
    public class GroupController extends FolderSelectionHost<VH, BaseItemAdapter<Sub, VH>.ItemController> {
        public GroupController() {
        }

        @Override
        public boolean canDragGroup(int position, View view) {
            return BaseItemAdapter.this.canDropAt(position, -1);
        }

        @Override
        public boolean canSwipeGroup(int selectedPosition, int targetPosition) {
            return BaseItemAdapter.this.canSwipe(selectedPosition, targetPosition);
        }

        @Override
        public int getGroupChildCount() {
            return BaseItemAdapter.this.getGroupCount();
        }

        @Override
        public int getGroupViewType(int position) {
            int itemType = BaseItemAdapter.this.getItemType(position, -1);
            // Mark group view types with the second-highest bit when stable ids are used
            if (BaseItemAdapter.this.hasStableIds()) {
                return (itemType & 1073741823) | 1073741824;
            }
            return itemType;
        }

        @Override
        public boolean moveGroup(int from, int to) {
            if (BaseItemAdapter.this.moveCallback != null) {
                // With a callback set, its answer is returned and neither notifyMoved nor
                // onGroupSwapped runs. Otherwise the move is notified first, then the subclass is
                // told, and true is returned.
                return BaseItemAdapter.this.moveCallback.canMoveGroup(this, from, to);
            }
            notifyMoved(from, to);
            BaseItemAdapter.this.onGroupSwapped(from, to);
            return true;
        }

        @Override
        public boolean onGroupLongPress(int position, View view) {
            return BaseItemAdapter.this.onItemLongPress(position, view);
        }

        @Override
        public void onBind(VH holder, int position) {
            ContentView contentView = holder.getContentView();
            if (contentView != null) {
                // The child count of this group is read at bind time and passed along with its
                // position.
                contentView.bindGroup(position, BaseItemAdapter.this.getItemCount(position));
            }
            BaseItemAdapter.this.bindGroup(holder, position);
        }

        @Override
        public void onBindGroupEnd(VH holder, int position) {
            // Group bind start and end reuse the item hooks with childPosition -1, so subclasses
            // can tell groups from children by that value.
            BaseItemAdapter.this.onBindItemEnd(holder, position, -1);
        }

        @Override
        public void onBindGroupStart(VH holder, int position) {
            BaseItemAdapter.this.onBindItemStart(holder, position, -1);
        }

        @Override
        public VH onCreate(ViewGroup viewGroup, int viewType) {
            VH holder = BaseItemAdapter.this.createItemHolder(viewGroup, viewType);
            ContentView contentView = holder.getContentView();
            if (contentView != null) {
                contentView.setAdapter(BaseItemAdapter.this);
            }
            return holder;
        }

        @Override
        public void onDragDrop(VH selected, VH target, int selectedPosition, int targetPosition) {
            // The target's view hears the drop first, before the callback or the subclass,
            // whichever one handles the move.
            ContentView contentView = target.getContentView();
            if (contentView != null) {
                contentView.onDragDrop();
            }
            // With a callback set, the selection is left untouched here.
            if (BaseItemAdapter.this.moveCallback != null) {
                BaseItemAdapter.this.moveCallback.onGroupMove(this, selectedPosition, targetPosition);
                return;
            }
            BaseItemAdapter.this.onGroupMoved(selectedPosition, targetPosition);
            // Records the source position before selectItem picks the index where the moved group
            // lands.
            setSelectedPosition(selectedPosition);
            // Moving down shifts the entries after the source up by one, so the moved group lands
            // at targetPosition - 1. A drop from 2 to 5 selects 4, and one from 5 to 2 selects 2.
            if (selectedPosition < targetPosition) {
                selectItem(targetPosition - 1);
            } else {
                selectItem(targetPosition);
            }
        }

        @Override
        public boolean onDragEnd(VH selected, VH target, int selectedPosition, int targetPosition) {
            // Always returns true, whatever the target view does.
            ContentView contentView = target.getContentView();
            if (contentView != null) {
                contentView.onDragEnd();
            }
            return true;
        }

        @Override
        public void onDragProgress(VH selected, VH target, int selectedPosition, int targetPosition, int progress) {
            ContentView contentView = target.getContentView();
            if (contentView != null) {
                contentView.onDragProgress(progress);
            }
        }

        @Override
        public void onDragStart(VH selected, VH target, int selectedPosition, int targetPosition) {
            ContentView contentView = target.getContentView();
            if (contentView != null) {
                contentView.onDragStart();
            }
        }

        @Override
        public void onGroupClick(RecyclerView recyclerView, int position, View view) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (itemViewHolder != null) {
                BaseItemAdapter.this.onBindItemClick((VH) itemViewHolder, position, -1);
            }
        }

        @Override
        public DragScale onDragAnimation(VH selected, VH target, int selectedPosition, int targetPosition) {
            ContentView contentView;
            // Needs both holders and a ContentView on the target; if any is missing, null is
            // returned and no DragScale is built.
            if (selected != null && target != null && (contentView = target.getContentView()) != null) {
                ChangeInfo changeInfo = contentView.getChangeInfo();
                // The scale maps the source size onto the target size. The offset puts the scaled
                // source's left and top edges on the target's. A source 100 wide at left 10 with a
                // target 50 wide gives scaleX = 0.5 and x = viewLeft + targetLeft - 5.
                float scaleX = changeInfo.targetWidth / changeInfo.sourceWidth;
                float scaleY = changeInfo.targetHeight / changeInfo.sourceHeight;
                return new DragScale(scaleX, scaleY, (target.itemView.getLeft() + changeInfo.targetLeft) - (changeInfo.sourceLeft * scaleX), (target.itemView.getTop() + changeInfo.targetTop) - (changeInfo.sourceTop * scaleY));
            }
            return null;
        }

        @Override
        public int moveGroupChild(int childPosition, ItemController itemController) {
            if (BaseItemAdapter.this.moveCallback != null) {
                // With a callback set, its target is returned as is and no focus or selection
                // change happens here.
                return BaseItemAdapter.this.moveCallback.getMoveTarget(this, itemController.getItemPosition(), itemController.getItemData(), childPosition);
            }
            // Read before getMoveTarget runs, so it is the child count of the group before the
            // move.
            int childCount = itemController.getChildCount();
            int moveTarget = BaseItemAdapter.this.getMoveTarget(itemController.getItemPosition(), itemController.getItemData(), childPosition);
            if (itemController.getItemPosition() != -1) {
                // Focus moves only to a target inside the group list, from 0 to
                // getGroupChildCount() - 1. A negative or too large target skips focus but is
                // still returned.
                if (moveTarget >= 0 && moveTarget < getGroupChildCount()) {
                    setFocus(moveTarget);
                }
                // A target at or before the open group adds one: with the group at 3, target 1
                // gives 4 and target 5 gives 3.
                int selectedPosition = itemController.getItemPosition() + (moveTarget <= itemController.getItemPosition() ? 1 : 0);
                // With at most one child counted, only the selected position is set; with more,
                // selectItem is used.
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
