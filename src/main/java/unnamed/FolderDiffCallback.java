/*
 * Tells DiffUtil which shelf cells are the same and which need a rebind. Folders are identified by
 * folder id and compared by title plus their ordered children. Books are identified by id and
 * compared by the fields their cell shows.
 */
package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diffs two lists of the folder-grid shelf: folders match by folder id, books by book id.
 */
public class FolderDiffCallback extends DiffUtil.Callback {
    public final List<ListItem> oldItems;
    public final List<ListItem> newItems;

    public FolderDiffCallback(List<ListItem> oldItems, List<ListItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        ListItem oldItem = oldItems.get(oldPosition);
        ListItem newItem = newItems.get(newPosition);
        if (oldItem instanceof FolderItem || newItem instanceof FolderItem) {
            // A folder never matches a book, even when their ids are equal.
            return oldItem instanceof FolderItem && newItem instanceof FolderItem
                    && ((FolderItem) oldItem).getFolderId() == ((FolderItem) newItem).getFolderId();
        }
        // TextUtils.equals is null-safe and treats two null ids as the same.
        return TextUtils.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return sameContent(oldItems.get(oldPosition), newItems.get(newPosition));
    }

    private static boolean sameContent(ListItem a, ListItem b) {
        if (a instanceof FolderItem) {
            FolderItem fa = (FolderItem) a;
            // The cast to FolderItem relies on DiffUtil calling areContentsTheSame only for pairs
            // that areItemsTheSame matched, which are both folders.
            FolderItem fb = (FolderItem) b;
            if (!TextUtils.equals(fa.getTitle(), fb.getTitle()) || fa.getChildCount() != fb.getChildCount()) {
                return false;
            }
            // Children are compared by position, so the same books in a new order count as changed
            // content.
            for (int i = 0; i < fa.getChildCount(); i++) {
                if (!TextUtils.equals(fa.getChild(i).getId(), fb.getChild(i).getId())
                        || !sameContent(fa.getChild(i), fb.getChild(i))) {
                    return false;
                }
            }
            return true;
        }
        // Selection is compared too, so selecting a book redraws its cell.
        return TextUtils.equals(a.getName(), b.getName())
                && TextUtils.equals(a.getCover(), b.getCover())
                && a.getProgress() == b.getProgress()
                && a.getChapterCount() == b.getChapterCount()
                && a.isUnread() == b.isUnread()
                && a.isCoverShown() == b.isCoverShown()
                && a.isSelected() == b.isSelected();
    }
}
