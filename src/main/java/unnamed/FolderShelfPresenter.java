package unnamed;

import java.util.List;

/**
 * Presenter of the folder-grid shelf (ShelfGrid3Fragment): loads the shelf of the selected tag
 * grouped into folders, and stores what the user does with the selected books.
 */
public interface FolderShelfPresenter extends MvpPresenter<FolderBookmarkView> {
    /** Watches the shelf of the selected tag. */
    void loadData();

    /** Loads the shelf once more, e.g. after the sort or grouping setting changed. */
    void reloadData();

    /** Deletes the books. */
    void showChapters(List<ListItem> items);

    /** Puts the books into a new folder. */
    void showPages(List<ListItem> items);

    /** Stores the shelf's arrangement of folders and books as shown. */
    void showSearchResults(List<ListItem> items);
}
