package unnamed;

/**
 * Presenter of the archive screen: lists the archived books, deletes one (search), loads one to
 * offer it back to the shelf (removeById) and puts it back on the shelf (markPlayed).
 */
public interface ArchivePresenter extends MvpPresenter<ArchiveView> {
    void loadData();

    void search(String id);

    void removeById(String id);

    void markPlayed(BookEntity book);
}
