/*
 * Drives a grid of top-level entries in which FolderItem entries group child items, with
 * selection, renaming and drag-and-drop grouping. The items list is the single source of truth:
 * bind methods read it by group and child position, and move callbacks reorder it, merge two
 * entries into a new folder or pull a child back out, setting folderListDirty so getFolders
 * rebuilds its cache. Selection lives in each item's flag plus selectedItems, and changes are
 * broadcast through one FolderObservable. While a folder dialog is open, a SelectAllController is
 * registered on it to keep the select-all label current.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Observable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.RatioImageView;
import com.cyvivia.app.widget.ireader.widget.IReaderGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FolderAdapter extends BaseItemAdapter<FolderItem, FolderAdapter.FolderViewHolder> {
    /**
     * Top-level entries in display order; a FolderItem here holds its own children, which are not
     * listed beside it.
     */
    public List<ListItem> items = new ArrayList<>();
    /**
     * Folder-only view of items handed out by getFolders; valid only while folderListDirty is
     * false.
     */
    public List<FolderItem> cachedFolders;
    public OnFolderItemClickListener clickListener;
    /**
     * Items marked selected during this select-mode session, walked to clear their flags on exit;
     * getSelectedItems reads the flags instead of this list.
     */
    public List<ListItem> selectedItems = new ArrayList<>();
    public boolean selectMode;
    /**
     * True while a folder title is being renamed in the dialog; hides the select-all label and is
     * reset when the dialog closes.
     */
    public boolean editing;
    /**
     * Set by every method that changes items, so the next getFolders call rebuilds cachedFolders.
     */
    public boolean folderListDirty;

    public final FolderObservable observers = new FolderObservable();
    /**
     * Shares the adapter's observable, so its select-all clicks reach the same observers, itself
     * included while registered.
     */
    public final SelectAllController selectAllHelper = new SelectAllController(observers);

    /**
     * Unregisters the select-all controller once the folder dialog closes, so later selection
     * changes stop touching that dialog's label. The hasObserver check is needed because
     * unregisterObserver throws for an observer that is not registered.
     */
    public final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (observers.hasObserver(selectAllHelper)) {
                observers.unregisterObserver(selectAllHelper);
            }
            editing = false;
        }
    };

    public FolderAdapter() {
        // Lets select-all record items in the same list that setSelectMode(false) walks to clear
        // flags.
        selectAllHelper.trackedItems = selectedItems;
    }

    /**
     * Returns the cached list unless items changed since the last build; otherwise scans items in
     * order and keeps only FolderItem entries. Returns null when items is null.
     */
    public List<FolderItem> getFolders() {
        if (items == null) return null;
        if (cachedFolders != null && !folderListDirty) return cachedFolders;
        List<FolderItem> folders = new ArrayList<>();
        for (ListItem item : items) {
            if (item instanceof FolderItem) {
                folders.add(((FolderItem) item));
            }
        }
        folderListDirty = false;
        cachedFolders = folders;
        return folders;
    }

    public List<ListItem> getItems() {
        return items;
    }

    /**
     * Builds a new list from the selected flags, looking one level into each folder; folders
     * themselves are never returned.
     */
    public List<ListItem> getSelectedItems() {
        List<ListItem> result = new ArrayList<>();
        if (items != null) {
            for (ListItem item : items) {
                if (item instanceof FolderItem) {
                    FolderItem folder = (FolderItem) item;
                    int childCount = folder.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (folder.getChild(i).isSelected()) {
                            result.add(folder.getChild(i));
                        }
                    }
                } else if (item.isSelected()) {
                    result.add(item);
                }
            }
        }
        return result;

    }

    @Override
    public FolderItem getItem(int position) {
        ListItem item = items.get(position);
        if (item instanceof FolderItem) {
            return (FolderItem) item;
        }
        return null;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void bindGroup(FolderViewHolder holder, int position) {
        holder.bind(items.get(position), selectMode, clickListener);
    }

    @Override
    public void bindItem(FolderViewHolder holder, int parentPosition, int position) {
        // The parent position must hold a FolderItem, or the cast throws.
        FolderItem folder = (FolderItem) items.get(parentPosition);
        ListItem item = folder.getChild(position);
        holder.bind(item, selectMode, clickListener);

    }

    @Override
    public FolderViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_i_reader_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindItemEnd(FolderViewHolder holder, int position, int childPosition) {
        if (!selectMode) {
            setSelectMode(true);
        }
    }

    @Override
    public void onBindItemStart(FolderViewHolder holder, int groupPosition, int childPosition) {
        if (selectMode) return;

        ListItem item = null;
        try {
            item = childPosition == -1 ? items.get(groupPosition) : ((FolderItem) items.get(groupPosition)).getChild(childPosition);
        } catch (Exception e) {
        }

        if (item != null) {
            item.setSelected(true);
            selectedItems.add(item);
            observers.notifySelectionChanged(true);

            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setBackgroundResource(R.drawable.ic_checked);
        }
    }

    @Override
    public void onBindItemClick(FolderViewHolder holder, int groupPosition, int childPosition) {
        if (!selectMode) return;

        Object item = items.get(groupPosition);
        ListItem listItem = childPosition == -1 ? (ListItem) item : ((FolderItem) item).getChild(childPosition);
        if (listItem instanceof FolderItem) return;

        listItem.setSelected(!listItem.isSelected());
        selectedItems.add(listItem);
        observers.notifySelectionChanged(listItem.isSelected());
        if (childPosition != -1) {
            selectItem(groupPosition);
        }

        // The check box grows from zero to full size over 200 ms, with the checked or unchecked
        // drawable chosen as the animation starts.
        holder.checkBox.setScaleX(0);
        holder.checkBox.setScaleY(0);
        holder.checkBox.animate()
                .setDuration(200)
                .scaleX(1)
                .scaleY(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        holder.checkBox.setBackgroundResource(listItem.isSelected() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.checkBox.setScaleX(1);
                        holder.checkBox.setScaleY(1);
                        // A view's animator keeps its listener for later animations, so it is
                        // cleared here and again on cancel.
                        holder.checkBox.animate().setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        holder.checkBox.setScaleX(1);
                        holder.checkBox.setScaleY(1);
                        holder.checkBox.animate().setListener(null);
                    }
                });
    }

    @Override
    public int getMoveTarget(int groupPosition, FolderItem group, int childPosition) {
        // Stops the dialog's select-all controller before the folder's children change.
        if (observers.hasObserver(selectAllHelper)) {
            observers.unregisterObserver(selectAllHelper);
        }
        ListItem child = group.removeChild(childPosition);
        // -1 marks an entry as not inside any folder.
        child.setParentId(-1);
        items.add(0, child);
        if (group.getChildCount() == 0) {
            items.remove(group);
        }
        if (group.getChildCount() == 1) {
            int folderIndex = items.indexOf(group);
            ListItem lastChild = group.removeChild(0);
            items.remove(folderIndex);
            lastChild.setParentId(-1);
            items.add(folderIndex, lastChild);
        }
        folderListDirty = true;
        return 0;
    }

    @Override
    public void onItemMoved(FolderItem folder, int fromPosition, int toPosition) {
        ListItem from = folder.removeChild(fromPosition);
        folder.insertChild(toPosition, from);
    }

    public void addObserver(FolderObserver observer) {
        observers.registerObserver(observer);
    }

    public void setItemClickListener(OnFolderItemClickListener listener) {
        clickListener = listener;
    }

    public void setItems(List<ListItem> newItems) {
        // The diff must be computed before items is cleared and refilled, because the callback
        // receives the items list itself; the updates then go to the object returned by
        // getReader().
        FolderDiffCallback callback = new FolderDiffCallback(items, newItems);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        items.clear();
        items.addAll(newItems);
        folderListDirty = true;
        result.dispatchUpdatesTo(getReader());
    }

    /**
     * Leaving select mode clears the flag on every recorded item, empties selectedItems and sends
     * a reset. Both directions then call clearSelection, refresh the writer and pass the new mode
     * to each observer's onSelectAllStateChanged.
     */
    public void setSelectMode(boolean select) {
        selectMode = select;
        if (!select) {
            if (selectedItems.size() > 0) {
                for (ListItem item : selectedItems) {
                    item.setSelected(false);
                }
                selectedItems.clear();
            }
            observers.notifyReset();
        }
        clearSelection();
        getWriter().refresh();
        observers.notifyModeChanged(select);
    }

    /**
     * Acts only on IME Done; other actions return false. A trimmed name that is empty, or equal to
     * any folder's current title including this folder's own, returns false and leaves the editor
     * open, with a toast for the duplicate. On success the label shows the name, the folder id
     * becomes the title's hashCode and every child's parent id follows it.
     */
    private boolean commitRename(
            EditText editText, TextView text, FolderItem folder,
            int pos, Dialog dialog, TextView v, int actionId, KeyEvent keyEvent) {
        boolean done = true;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String name = editText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) return false;
            for (ListItem item : items) {
                if (item instanceof FolderItem && name.equals(((FolderItem) item).getTitle())) {
                    ToastUtils.makeText(App.getInstance(), R.string.folder_name_exist).show();
                    return false;
                }
            }

            // Commit
            KeyboardUtils.hideKeyboard(editText);
            editText.setVisibility(View.INVISIBLE);
            text.setVisibility(View.VISIBLE);
            text.setText(name);

            folder.setTitle(name);
            folder.setFolderId(folder.getTitle().hashCode());
            int childCount = folder.getChildCount();
            for (int i = 0; i < childCount; i++) {
                folder.getChild(i).setParentId(folder.getFolderId());
            }
            selectItem(pos);
            // Dismissing runs dismissListener, which unregisters the controller and clears editing
            // before select mode is turned off.
            dialog.dismiss();
            setSelectMode(false);
        } else {
            done = false;
        }

        return done;
    }

    /**
     * Swaps the name label for the editor, hides the select-all label, preselects the whole
     * current name and opens the keyboard; editing stays true until the dialog is dismissed.
     */
    private void startEditing(TextView title, TextView text, EditText editText, FolderItem folder, View view) {
        editing = true;
        title.setVisibility(View.GONE);
        text.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.VISIBLE);
        editText.setText(String.valueOf(folder.getTitle()));
        editText.setSelection(0, editText.getText().toString().length());
        editText.requestFocus();
        KeyboardUtils.showKeyboard(editText);
    }

    @Override
    public boolean onItemLongPress(int position, View view) {
        return items.get(position) instanceof FolderItem;
    }

    @Override
    public void onDialogBind(Dialog dialog, int position) {
        super.onDialogBind(dialog, position);
    }

    @Override
    public boolean canSwipe(int selectedPosition, int targetPosition) {
        return !(items.get(selectedPosition) instanceof FolderItem);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onDialogItem(Dialog dialog, int position) {
        dialog.setOnDismissListener(dismissListener);
        ViewGroup content = dialog.getWindow().findViewById(android.R.id.content);
        TextView title = content.findViewById(R.id.text_select_all);
        TextView name = content.findViewById(R.id.text_title);
        EditText editName = content.findViewById(R.id.edit_title);
        FrameLayout folderContent = content.findViewById(R.id.sub_container);

        final FolderItem folder = (FolderItem) items.get(position);

        selectAllHelper.bind(folder, title, getReader(), getWriter(), position);
        if (!observers.hasObserver(selectAllHelper)) {
            observers.registerObserver(selectAllHelper);
        }
        title.setVisibility(selectMode && !editing ? View.VISIBLE : View.GONE);
        name.setText(String.valueOf(folder.getTitle()));
        name.setVisibility(View.VISIBLE);
        editName.setVisibility(View.INVISIBLE);
        name.setOnClickListener(v -> startEditing(title, name, editName, folder, v));
        editName.setOnEditorActionListener((v, actionId, event) ->
                commitRename(editName, name, folder, position, dialog, v, actionId, event));
    }

    @Override
    public int getItemCount(int position) {
        if (position < items.size()) {
            ListItem item = items.get(position);
            if (item instanceof FolderItem) {
                return ((FolderItem) item).getChildCount();
            }
        }
        return 0;
    }

    @Override
    public View createDragView(ViewGroup parent, View convertView, int pos, int cp) {
        ImageView imgView;
        if (convertView != null) {
            imgView = (ImageView) convertView;
        } else {
            imgView = new RatioImageView(parent.getContext());
        }
        ListItem item = items.get(pos);
        if (item instanceof FolderItem) {
            FolderItem folder = (FolderItem) item;
            ListItem listItem = folder.getChild(cp);
            BookCover cover = new BookCover(listItem.getCover(), listItem.getName(), listItem.getUrl());
            ImageLoader.loadWithFlag(imgView.getContext(), cover, DisplayUtils.dp(3.0F), listItem.isCoverShown(), imgView);
        }

        return imgView;
    }

    @Override
    public void onGroupMoved(int selectedPosition, int targetPosition) {
        ListItem item = items.get(targetPosition);
        ListItem sourceItem = items.remove(selectedPosition);
        if (item instanceof FolderItem) {
            // Insert dropped item at top position.
            ((FolderItem) item).insertChild(0, sourceItem);
            sourceItem.setParentId(((FolderItem) item).getFolderId());
        } else {
            // Create new folder, remove this item from the list and replace it with the folder
            // Associate two items with this folder
            FolderItem folder = new FolderItem();
            folder.addChild(sourceItem);
            folder.addChild(item);
            folder.setTitle(newFolderName());
            // The folder id is the title's hashCode, so it changes with the title; children store
            // it as their parent id.
            folder.setFolderId(folder.getTitle().hashCode());
            sourceItem.setParentId(folder.getFolderId());
            item.setParentId(folder.getFolderId());
            int fromIndex = items.indexOf(item);
            items.remove(fromIndex);
            items.add(fromIndex, folder);
        }
        folderListDirty = true;
    }

    @Override
    public void onGroupSwapped(int from, int to) {
        // The entry at "from" is moved to index "to".
        items.add(to, items.remove(from));
        folderListDirty = true;
    }

    /**
     * Returns the prefix, a space and the smallest positive number not taken by a folder titled
     * prefix plus digits. Example: titles prefix 1, prefix 3 and a non-numeric one give ids [1,
     * 3]; id climbs to 2, stops at 3, and the result is prefix 2. With no folders the result is
     * prefix 1.
     */
    public final String newFolderName() {
        final List<FolderItem> folders = getFolders();
        final String prefix = App.getInstance().getString(R.string.new_folder);
        if (folders.size() > 0) {
            int[] ids = null;
            for (FolderItem f : folders) {
                if (f.getTitle().startsWith(prefix)) {
                    // replace strips every occurrence of the prefix, and the remainder must be
                    // digits only.
                    String tmp = f.getTitle().replace(prefix, "").trim();
                    if (!TextUtils.isEmpty(tmp) && TextUtils.isDigitsOnly(tmp)) {
                        try {
                            // Digit strings beyond int range throw and are skipped.
                            int number = Integer.parseInt(tmp);
                            if (ids == null) {
                                ids = new int[]{number};
                            } else {
                                ids = Arrays.copyOf(ids, ids.length + 1);
                                ids[ids.length - 1] = number;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            int id = 1;
            if (ids != null) {
                Arrays.sort(ids);

                for (int number : ids) {
                    // After sorting, values below the candidate, such as 0 or duplicates, are
                    // skipped; the first gap ends the scan.
                    if (number < id) continue;
                    if (number != id) break;
                    id++;
                }
            }

            return prefix + " " + id;
        }

        return prefix + " 1";
    }

    /**
     * Callbacks default to no-ops, so observers override only what they need.
     */
    public static abstract class FolderObserver {
        public void onSelectionChanged(boolean selected) {
        }

        public void onSelectAllStateChanged(boolean selected) {
        }

        public void onSelectionReset() {

        }
    }

    /**
     * Keeps one folder dialog's select-all label in step with that folder's children. bind points
     * it at a folder and forces the label; later selection changes update it only when the
     * all-selected state flips. Its click handlers change each child's flag, notify once per
     * change, refresh the toolbar and tell the host which folder changed.
     */
    public static class SelectAllController extends FolderObserver {
        public final FolderObservable observers;
        public TextView selectAllText;
        public View.OnClickListener selectAllClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int childCount = folder.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ListItem item = folder.getChild(i);
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        if (trackedItems != null) trackedItems.add(item);
                        // Each newly selected child fires its own notification, which also reaches
                        // this controller while registered.
                        observers.notifySelectionChanged(true);
                    }
                }
                // Refresh toolbar
                toolbar.refresh();
                adapterRef.onFolderSelected(position);
            }
        };
        public View.OnClickListener deselectAllClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int childCount = folder.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ListItem item = folder.getChild(i);
                    if (item.isSelected()) {
                        item.setSelected(false);
                        observers.notifySelectionChanged(false);
                    }
                }
                // Refresh toolbar
                toolbar.refresh();
                adapterRef.onFolderSelected(position);
            }
        };
        public FolderToolbar toolbar;
        public FolderItem folder;
        public boolean allSelected;
        public FolderSelectionHost adapterRef;
        public int position;
        public List<ListItem> trackedItems;

        public SelectAllController(@NonNull FolderObservable observers) {
            this.observers = observers;
        }

        @Override
        public void onSelectionChanged(boolean selected) {
            updateState(false);
        }

        public void bind(FolderItem folder, TextView selectAllText, FolderSelectionHost adapterRef,
                  FolderToolbar toolbar, int position) {
            this.folder = folder;
            this.selectAllText = selectAllText;
            this.toolbar = toolbar;
            this.adapterRef = adapterRef;
            this.position = position;
            updateState(true);
        }

        public final void updateState(boolean force) {
            // An empty folder has 0 of 0 selected and so counts as all selected.
            boolean allSelected = folder.getChildCount() == folder.getSelectedCount();
            if (force) {
                updateLabel(allSelected);
                return;
            }
            // Compares with the last label state, so text and listener are reset only on a change.
            if (this.allSelected != allSelected) {
                updateLabel(allSelected);
            }
        }

        public final void updateLabel(boolean allSelected) {
            this.allSelected = allSelected;
            selectAllText.setText(App.getInstance().getString(allSelected ? R.string.un_select_all : R.string.select_all));
            // The listener flips with the label: when all are selected the next tap deselects.
            selectAllText.setOnClickListener(allSelected ? deselectAllClick : selectAllClick);
        }
    }

    public static class FolderViewHolder extends ItemViewHolder {
        public TextView checkBox;
        public IReaderGridLayout grid;
        public TextView tag;
        public FrameLayout content;
        public TextView name;
        public ImageView cover;
        public View bookView;
        public TextView percent;
        public View unreadDot;

        public FolderViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.i_reader_folder_check_box);
            grid = view.findViewById(R.id.i_reader_folder_grid);
            tag = view.findViewById(R.id.i_reader_folder_tag);
            content = view.findViewById(R.id.i_reader_folder_content);
            name = view.findViewById(R.id.tv_name);
            cover = view.findViewById(R.id.iv_cover);
            bookView = view.findViewById(R.id.item_book);
            percent = view.findViewById(R.id.lv_percent);
            unreadDot = view.findViewById(R.id.iv_unread);
        }

        /**
         * The cover click is cleared first because holders are reused; it is set again only for a
         * plain item outside select mode. In select mode a folder shows its selected-child count
         * on the check box, hidden at 0, while a plain item shows a checked or unchecked mark.
         */
        public void bind(ListItem item, boolean selectMode, OnFolderItemClickListener clickListener) {

            cover.setOnClickListener(null);

            if (selectMode) {
                if (item instanceof FolderItem) {
                    int selectedCount = ((FolderItem) item).getSelectedCount();
                    if (selectedCount > 0) {
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setText(selectedCount + "");
                        checkBox.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_number_bg));
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                } else {
                    Drawable drawable = ContextCompat.getDrawable(itemView.getContext(),
                            item.isSelected() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                    checkBox.setText("");
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setBackground(drawable);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }

            if (item instanceof FolderItem) {
                bookView.setVisibility(View.GONE);
                grid.setVisibility(View.VISIBLE);
                tag.setVisibility(View.VISIBLE);
                tag.setText(((FolderItem) item).getTitle());
                content.setVisibility(View.VISIBLE);
                unreadDot.setVisibility(View.GONE);
            } else {
                grid.setVisibility(View.INVISIBLE);
                tag.setVisibility(View.GONE);
                name.setText(item.getName());
                content.setVisibility(View.GONE);
                bookView.setVisibility(View.VISIBLE);

                BookCover bookCover = new BookCover(item.getCover(), item.getName(), item.getUrl());
                ImageLoader.loadWithFlag(itemView.getContext(), bookCover, DisplayUtils.dp(5.0F), item.isCoverShown(), cover);
                // Progress is scaled by 100, so 12 chapters at 0.456 shows as "12C -  45.6% ".
                percent.setText(String.format(Locale.getDefault(), "%dC -  %.1f%% ", item.getChapterCount(), 100 * item.getProgress()));

                unreadDot.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);

                if (!selectMode) {
                    cover.setOnClickListener(view -> clickListener.onBookClick(item.getUrl(), item.getBookType()));
                }
            }
        }
    }

    public interface OnFolderItemClickListener {
        void onBookClick(String url, int cursor);
    }

    /**
     * Observers are notified from last registered to first, so one that unregisters during its
     * callback does not make another get skipped.
     */
    public static class FolderObservable extends Observable<FolderObserver> {

        public boolean hasObserver(FolderObserver observer) {
            // registerObserver and unregisterObserver throw for a duplicate or unknown observer,
            // so callers check here first.
            return mObservers.contains(observer);
        }

        public void notifySelectionChanged(boolean selected) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onSelectionChanged(selected);
            }
        }

        /**
         * Passes the select-mode flag to each observer's onSelectAllStateChanged.
         */
        public void notifyModeChanged(boolean selectMode) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onSelectAllStateChanged(selectMode);
            }
        }

        public void notifyReset() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onSelectionReset();
            }
        }
    }
}
