package unnamed;

/**
 * A book on the folder-grid shelf (shelf style 2), at the top level or inside a folder. The
 * presenter fills it from a BookEntity; FolderAdapter draws it and keeps its selected flag.
 */
public class ListItem {
    public String id;
    public String name;
    public String cover;
    public String path;
    /** Id of the folder that holds the book, -1 at the top level. */
    public long folder = -1;
    public float percent;
    public int chapterCount;
    public int bookType;
    public boolean isNew;
    public boolean nsfw;
    public boolean selected;
    public FolderItem parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /** The book's path, which opens it in the reader. */
    public String getUrl() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFolder(long folder) {
        this.folder = folder;
    }

    public void setParentId(long parentId) {
        this.folder = parentId;
    }

    public void setParent(FolderItem parent) {
        this.parent = parent;
    }

    /** Reading progress as a fraction (0.256 is 25.6%). */
    public float getProgress() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    /** Whether the book has chapters not read yet. */
    public boolean isUnread() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /** Whether the cover is drawn blurred (an NSFW book while blurring is on). */
    public boolean isCoverShown() {
        return nsfw;
    }

    public void setNsfw(boolean nsfw) {
        this.nsfw = nsfw;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
