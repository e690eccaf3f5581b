package unnamed;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * The shelf repository over books.db, as the home, detail, download and reader screens call it.
 * It is the same single instance as BookManager (BookManager.getInstance() builds it), so both
 * names share one Room database.
 */
public class BookRepository extends BookManager {

    public static synchronized BookRepository getInstance() {
        return (BookRepository) BookManager.getInstance();
    }

    /**
     * Moves the book's row time to now, so it counts as checked.
     */
    public void touchBook(String bookId) {
        updateBookTime(bookId);
    }

    /**
     * Archived books (book_location 3, where the detail sheet's "archive" puts them), newest first;
     * the archive screen lists them.
     */
    public Flowable<List<BookEntity>> getReadingBooks() {
        return bookDao.observeBooksByLocation(3);
    }

    public Completable deleteBookAsync(String bookId) {
        return deleteBook(bookId);
    }

    /**
     * Loads the book and its chapter list from its extension and stores them in the book's folder;
     * follow (the add dialog's "follow new chapters") is then set on the shelf entry.
     */
    public Completable loadBookFromSource(String bookId, boolean follow) {
        return getCurrentSource(bookId, follow).andThen(Completable.fromAction(() -> {
            BookEntity book = getBook(HashUtils.hash(bookId));
            book.setFollowNewChap(follow);
            saveBook(book);
        }));
    }

    /**
     * The oldest download with this download_status, or null.
     */
    public DownloadItem getSourceById(int status) {
        return getDownload2(status);
    }

    /**
     * The oldest download in the status (1 downloading, 5 waiting, 3 queued), or null.
     */
    public DownloadItem getSourceByStatus(int status) {
        return downloadDao.findFirstByStatus(status);
    }

    /**
     * Shelf books of the tag, updated whenever tb_books changes.
     */
    public Flowable<List<BookEntity>> getBooksByName(String tag) {
        return searchBooksByKeyword(tag);
    }

    public Completable updateBooks(List<BookEntity> books) {
        return updateBooksList(books);
    }

    public Completable clearContentCache() {
        return clearChapters();
    }

    public Completable deleteContentBefore(long timestamp) {
        return deleteContentCache(timestamp);
    }

    /**
     * Removes the bookmark with this id.
     */
    public void deleteChapterCache(long id) {
        deleteOldChapters(id);
    }

    /**
     * Stores a bookmark.
     */
    public void saveChapter(ReadRecord bookmark) {
        addChapter(bookmark);
    }

    /**
     * Stores a new note.
     */
    public Completable deleteBookmark(Bookmark note) {
        return insertBookmark(note);
    }

    /**
     * Stores an edited note over the one with the same id.
     */
    public Completable updateBookmark(Bookmark note) {
        return insertBookmark(note);
    }

    public Completable setHideChapterName(String bookId, boolean hide) {
        return updateNsfwState(bookId, hide);
    }

    /**
     * Adds a text to remove from every chapter (a trash rule).
     */
    public Completable addToShelf(String find, boolean regex) {
        return addBookToShelf(find, regex);
    }

    /**
     * Adds a name replacement for every book.
     */
    public Completable saveExtension(String find, String replace, boolean ignoreCase) {
        return saveOrUpdateExtension(find, replace, ignoreCase);
    }

    /**
     * Removes the note with this id.
     */
    public Completable getBookmark(long id) {
        return removeBookmark(id);
    }
}
