/*
 * Declares the reads and writes on shelf books, grouped by how results come back. Methods with
 * plain return types return or write directly. Completable and Single methods hand back one
 * deferred result. The Flowable methods return a stream of book lists. Reads can filter by
 * location and tag, and each update method takes a book id plus the specific values it changes.
 */
package unnamed;

import androidx.room.Dao;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Room DAO of tb_books (the shelf books of books.db); implemented by ShelfBookDaoImpl.
 */
@Dao
public interface ShelfBookDao {
    void insertBook(BookEntity book);

    void insertBooks(List<BookEntity> books);

    Completable updateBook(BookEntity book);

    Completable insertBooksAsync(List<BookEntity> books);

    void updateLastUpdate(String bookId, long lastUpdate);

    void deleteBook(String bookId);

    Completable updateTtsTime(String bookId, long ttsTime);

    Completable updateTotalReadingTime(String bookId, long totalReadingTime);

    BookEntity getBookById(String bookId);

    Single<BookEntity> observeBookById(String bookId);

    List<BookEntity> getAllBooks();

    Single<List<BookEntity>> getBooksByLocation(int location);

    Flowable<List<BookEntity>> observeBooksByLocation(int location);

    Single<List<BookEntity>> getBooksByLocationAndTag(int location, String tag);

    Flowable<List<BookEntity>> observeBooksByLocationAndTag(int location, String tag);

    Flowable<List<BookEntity>> observeBooksWithChapters();

    List<BookEntity> getLocalBooks();

    List<BookEntity> getUpdatableBooks();

    /**
     * limit caps how many matching books come back for the keyword.
     */
    List<BookEntity> searchBooks(String keyword, int limit);

    List<BookEntity> getLocalBooksBefore(long timestamp);

    Completable updateBookLocation(String bookId, int location);

    Completable updateHideChapName(String bookId, int hide);

    void updateChapterInfo(String bookId, long lastUpdate, int chapterCount, int isNew);

    /**
     * updateReadingProgress takes index, position, percent, title and a timestamp.
     * updateChapterProgress takes no timestamp, and its title comes before position and percent,
     * so arguments must be passed in each method's own order.
     */
    Completable updateReadingProgress(String bookId, int index, float position, float percent, String chapterTitle, long timestamp);

    Completable updateChapterProgress(String bookId, int index, String chapterTitle, float position, float percent);
}
