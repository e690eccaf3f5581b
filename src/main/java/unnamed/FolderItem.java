/*
 * A shelf folder with an id, a name and an ordered list of books. The title accessors read and
 * write the same field as the folder-name accessors. The child helpers change the list in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder on the folder-grid shelf: its id and name (kept in AppConfig's shelf group list) and
 * the books it holds. The adapter calls the name its title.
 */
public class FolderItem extends ListItem {
    public long folderId;
    public String folderName;
    /**
     * Final but mutable, with order kept; FolderDiffCallback compares children by position.
     */
    public final List<ListItem> children = new ArrayList<>();

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTitle() {
        return folderName;
    }

    public void setTitle(String title) {
        this.folderName = title;
    }

    public List<ListItem> getChildren() {
        return children;
    }

    public int getChildCount() {
        return children.size();
    }

    public ListItem getChild(int index) {
        return children.get(index);
    }

    public void addChild(ListItem child) {
        children.add(child);
    }

    public void insertChild(int index, ListItem child) {
        // Index-based changes throw IndexOutOfBoundsException for a position outside the list.
        children.add(index, child);
    }

    public ListItem removeChild(int index) {
        return children.remove(index);
    }

    public int getSelectedCount() {
        // Only direct children are counted; for example, three books with two selected gives 2.
        int count = 0;
        for (ListItem child : children) {
            if (child.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
