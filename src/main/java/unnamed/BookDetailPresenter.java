package unnamed;

import android.net.Uri;

/**
 * Presenter of the book detail sheet: everything the sheet's rows and buttons do with one book.
 */
public interface BookDetailPresenter extends MvpPresenter<BookDetailView> {
    void loadBook();

    void addBook(boolean follow);

    void download(boolean all);

    void checkDownload();

    void exportBook();

    void openInfo();

    void addToArchive();

    void prepareAddBook();

    void requestShortcut();

    void deleteBook();

    void saveBook(String name, String author, Uri cover, boolean follow);

    void refreshCover();

    void updateTags(String tags);
}
