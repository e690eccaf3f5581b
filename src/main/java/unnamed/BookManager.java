/*
 * Gives the app one entry point to the Room database "books.db". It holds seven DAOs and passes
 * most calls straight to one of them. A few methods combine several DAOs. Deleting a book removes
 * its files, then its rows from the book, download, ReadRecord (bookmarkDao) and Bookmark
 * (noteDao) tables. replaceBook moves a book's dependent rows to a new id, and importBook builds a
 * book row from a local file. Work wrapped here in Single.create, Completable.create or
 * Completable.fromAction runs only on subscription; the plain void and list methods run their DAO
 * calls on the calling thread.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyvivia.app.App;
import com.cyvivia.app.extensions.models.BookData;
import com.cyvivia.app.reader.core.databases.BookDatabase;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BookManager {

    /**
     * Each migration only adds columns. NOT NULL columns carry DEFAULT 0 because SQLite cannot add
     * a NOT NULL column without a default, so existing rows take 0; nullable TEXT columns start as
     * NULL on existing rows.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(
                    "ALTER TABLE tb_books ADD COLUMN nsfw INTEGER NOT NULL DEFAULT 0"
            );
        }
    };

    /**
     * Runs three ALTER statements in order, adding three nullable text columns to tb_books.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tb_books ADD COLUMN name_trans TEXT");
            database.execSQL("ALTER TABLE tb_books ADD COLUMN author_trans TEXT");
            database.execSQL("ALTER TABLE tb_books ADD COLUMN last_chapter_trans TEXT");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tb_books ADD COLUMN extension_id TEXT");
        }
    };

    /**
     * Alters two tables: tb_books gains two integer columns defaulting to 0, and tb_caches gains a
     * nullable title.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tb_books ADD COLUMN hide_chap_name INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tb_books ADD COLUMN total_tts_time INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tb_caches ADD COLUMN title TEXT");
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tb_books ADD COLUMN tags TEXT");
        }
    };

    /**
     * Filled lazily by getInstance; being public and non-final, it can also be assigned directly.
     */
    public static BookManager instance;

    public final ShelfBookDao bookDao;
    public final BookmarkDao bookmarkDao;
    public final NoteDao noteDao;
    public final CacheDao cacheDao;
    public final DownloadRepository downloadDao;
    public final TrashDao trashDao;
    public final ReplaceRuleDao replaceRuleDao;

    /**
     * Synchronized on the class, so concurrent first calls create only one object; the object
     * created is a BookRepository, held as a BookManager.
     */
    public static synchronized BookManager getInstance() {
        if (instance == null) {
            instance = new BookRepository();
        }
        return instance;
    }

    /**
     * Builds the database on the context from AppContextHolder and registers all five migrations
     * so Room can chain them; for example, a version-3 file passes through 3_4, then 4_5 and later
     * steps on its way up. Each constructor call builds its own database object, so share one
     * through getInstance.
     */
    public BookManager() {
        BookDatabase database = Room
                .databaseBuilder(
                        AppContextHolder.getContext(),
                        BookDatabase.class,
                        "books.db"
                )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                .build();
        this.bookDao = database.getBookDao();
        this.bookmarkDao = database.getBookmarkDao();
        this.noteDao = database.getNoteDao();
        this.cacheDao = database.getCacheDao();
        this.downloadDao = database.getDownloadDao();
        this.trashDao = database.getTrashDao();
        this.replaceRuleDao = database.getNameDao();
    }

    /**
     * Defers importBook until subscription; an exception thrown while reading the file reaches the
     * subscriber as onError, because Single.create catches it.
     */
    public Single<BookEntity> importFile(File file, Uri referencePath) {
        return Single.create(emitter -> importBook(referencePath, file, emitter));
    }

    public Single<BookEntity> observeBook(String bookId) {
        return bookDao.observeBookById(bookId);
    }

    public BookEntity getBookSync(String bookId) {
        return bookDao.getBookById(bookId);
    }

    public Flowable<List<ReadRecord>> getChapters(String bookId) {
        return bookmarkDao.observeByBookId(bookId);
    }

    public ContentEntity getContent(String chapterId) {
        return cacheDao.findContent(chapterId);
    }

    /**
     * Queries location code 3; getFinishedBooks queries 2, and both search methods query 1, the
     * location importBook assigns.
     */
    public Flowable<List<BookEntity>> getLocalBooks() {
        return bookDao.observeBooksByLocation(3);
    }

    public Flowable<List<BookEntity>> getFinishedBooks() {
        return bookDao.observeBooksByLocation(2);
    }

    public Flowable<List<DownloadItem>> getSources() {
        return downloadDao.observeAll();
    }

    public Flowable<List<Bookmark>> getBookmarksByBook(String bookId) {
        return noteDao.observeByBook(bookId);
    }

    public List<Bookmark> getBookmarks() {
        return noteDao.findAll();
    }

    public void saveBooks(List<BookEntity> books) {
        bookDao.insertBooks(books);
    }

    /**
     * Clears every Bookmark row before inserting, so afterwards the table holds just the given
     * list.
     */
    public void replaceBookmarks(List<Bookmark> bookmarks) {
        noteDao.clear();
        noteDao.insertAll(bookmarks);
    }

    /**
     * Maps hide to 1 or 0 and writes it through updateHideChapName.
     */
    public Completable updateNsfwState(String bookId, boolean hide) {
        return bookDao.updateHideChapName(bookId, hide ? 1 : 0);
    }

    /**
     * fromAction defers deleteAllBooks until subscription and runs it on the scheduler the caller
     * subscribes on; an exception from it becomes onError.
     */
    public Completable clearBooks() {
        return Completable.fromAction(this::deleteAllBooks);
    }

    public void updateSource(DownloadItem source) {
        bookDao.updateBookLocation(source.getBookId(), 1);
        downloadDao.insert(source);
    }

    public Completable deleteContentCache(long beforeTime) {
        return cacheDao.deleteBefore(beforeTime);
    }

    public void saveContent(ContentEntity content) {
        cacheDao.insertContent(content);
    }

    public Completable clearChapters() {
        return cacheDao.clear();
    }

    /**
     * Builds an enabled TrashRule with bookId as its find text, pinned as its regex flag and the
     * current time in milliseconds as its id, unlike replaceShelf and reorderShelf, which number
     * rows from 0.
     */
    public Completable addBookToShelf(String bookId, boolean pinned) {
        TrashRule shelf = new TrashRule();
        shelf.setEnable(true);
        shelf.setFind(bookId);
        shelf.setId(System.currentTimeMillis());
        shelf.setRegex(pinned);
        return trashDao.insertItem(shelf);
    }

    public Completable clearOldBooks() {
        return Completable.fromAction(this::deleteOldBooks);
    }

    /**
     * Defers reorderShelf until subscription; the list's order decides each row's new id.
     */
    public Completable reorderShelfBooks(List<TrashRule> reordered) {
        return Completable.create(emitter -> reorderShelf(reordered, emitter));
    }

    /**
     * Renumbers ids by list position, so three rules get ids 0, 1 and 2. It then deletes every row
     * before inserting, so the table ends up with exactly this list; the passed objects are
     * changed in place.
     */
    public void replaceShelf(List<TrashRule> shelf) {
        for (int i = 0; i < shelf.size(); i++) {
            shelf.get(i).setId(i);
        }
        trashDao.deleteAll();
        trashDao.insertAll(shelf);
    }

    /**
     * updateBook and saveBook both call insertBook, so they behave the same.
     */
    public void updateBook(BookEntity book) {
        bookDao.insertBook(book);
    }

    public Completable updateBookStatus(String bookId, int status) {
        return bookDao.updateBookLocation(bookId, status);
    }

    public void saveBook(BookEntity book) {
        bookDao.insertBook(book);
    }

    /**
     * Empties the ReadRecord table with deleteAll before inserting the given list.
     */
    public void clearAndSaveToBook(List<ReadRecord> chapters) {
        bookmarkDao.deleteAll();
        bookmarkDao.insertAll(chapters);
    }

    /**
     * Defers the private overload that takes the emitter until subscription.
     */
    public Completable deleteBook(String bookId) {
        return Completable.create(emitter -> deleteBook(bookId, emitter));
    }

    public void saveAllSources(List<DownloadItem> sources) {
        downloadDao.insertAll(sources);
    }

    public void removeSource(String bookId) {
        downloadDao.deleteByBookId(bookId);
    }

    public void deleteOldChapters(long beforeTime) {
        bookmarkDao.deleteById(beforeTime);
    }

    /**
     * Types 1, 2 and 5 delete "/books/" plus the id with the flag true; any other type deletes its
     * stored path with false. The files go first, then the rows in four tables. deleteAllBooks,
     * deleteBook and deleteOldBooks repeat the same sequence.
     */
    public void deleteBooks(List<String> bookIds) {
        for (String bookId : bookIds) {
            // The row is read before deleteBook removes it, because the path to delete comes from
            // it.
            BookEntity book = bookDao.getBookById(bookId);
            if (book.getBookType() != 1 && book.getBookType() != 5 && book.getBookType() != 2) {
                StorageHelper.deletePath(book.getPath(), false);
            } else {
                StorageHelper.deletePath("/books/" + bookId, true);
            }
            bookDao.deleteBook(bookId);
            downloadDao.deleteByBookId(bookId);
            bookmarkDao.deleteByBookId(bookId);
            noteDao.deleteByBook(bookId);
        }
    }

    /**
     * Moves a book to a new id: the old row is swapped for book, then the ReadRecord rows,
     * Bookmark rows and download item of originId are given book's id. Each group is read before
     * its old rows are deleted and is reinserted afterwards, so read, delete and insert must keep
     * this order.
     */
    public void replaceBook(String originId, BookEntity book) {
        bookDao.deleteBook(originId);
        bookDao.insertBook(book);
        List<ReadRecord> chapters = bookmarkDao.getByBookId(originId);
        if (chapters != null) {
            for (ReadRecord chapter : chapters) {
                chapter.setBookId(book.getBookId());
            }
        }
        bookmarkDao.deleteByBookId(originId);
        bookmarkDao.insertAll(chapters);
        List<Bookmark> bookmarks = noteDao.findByBook(originId);
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                bookmark.setBookId(book.getBookId());
            }
        }
        noteDao.deleteByBook(originId);
        noteDao.insertAll(bookmarks);
        // The download item moves only when one exists, and it is deleted under originId before
        // being reinserted under the new id.
        DownloadItem source = downloadDao.findByBookId(originId);
        if (source != null) {
            downloadDao.deleteByBookId(originId);
            source.setBookId(book.getBookId());
            downloadDao.insert(source);
        }
    }

    /**
     * The book id is the hash of the absolute path. Importing the same file again therefore finds
     * the existing row, skips parsing and only refreshes location and lastUpdate, keeping the
     * earlier name and cover. The Uri is stored as the reference path.
     */
    private void importBook(Uri linkedPath, File files, SingleEmitter<BookEntity> emitter) {
        String referencePath = linkedPath.toString();
        String absolutePath = files.getAbsolutePath();
        String bookId = HashUtils.hash(absolutePath);
        BookEntity book = bookDao.getBookById(bookId);
        if (book == null) {
            BookSource source;
            // A path ending in ".txt" is read by TxtBookSource and gets type 4; every other file,
            // whatever its extension, goes to EpubBookSource with type 3.
            if (absolutePath.endsWith(".txt")) {
                source = new TxtBookSource(absolutePath);
            } else {
                source = new EpubBookSource(absolutePath);
            }
            book = new BookEntity();
            book.setBookType(absolutePath.endsWith(".txt") ? 4 : 3);
            SourceBookInfo info = source.getBookInfo();
            book.setBookId(bookId);
            // Only the first author is kept; an empty author list leaves the author unset.
            if (!ListUtils.isEmpty(info.getAuthors())) {
                book.setAuthor(info.getAuthors().get(0));
            }
            String nameFromStorage = StorageHelper.getDisplayName(App.getInstance(), linkedPath);
            // The display name from storage wins; the name parsed from the file is used only when
            // that is null or empty.
            book.setName(TextUtils.isEmpty(nameFromStorage) ? info.getName() : nameFromStorage);
            book.setReferencePath(referencePath);
            book.setTimestamp(System.currentTimeMillis());
            book.setPath(absolutePath);
            book.setBookSource("Offline");
            book.setCover(info.getCover());
            book.setSupportUpdate(false);
            book.setFollowNewChap(false);
            book.setBookType(!absolutePath.endsWith(".txt") ? 3 : 4);
            book.setChapterCount(source.getChapters().size());
        }
        // Runs for new and existing books alike; location 1 is what searchBooks and
        // searchBooksByKeyword query.
        book.setBookLocation(1);
        book.setLastUpdate(System.currentTimeMillis());
        bookDao.insertBook(book);
        // The row is saved even when the subscriber has already disposed; only the success signal
        // is skipped.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(book);
        }
    }

    /**
     * Removes each book from getLocalBooks, using the same type rule and table order as
     * deleteBooks.
     */
    private void deleteAllBooks() {
        List<BookEntity> books = bookDao.getLocalBooks();
        for (BookEntity book : books) {
            if (book.getBookType() != 1 && book.getBookType() != 5 && book.getBookType() != 2) {
                StorageHelper.deletePath(book.getPath(), false);
            } else {
                StorageHelper.deletePath("/books/" + book.getBookId(), true);
            }
            bookDao.deleteBook(book.getBookId());
            downloadDao.deleteByBookId(book.getBookId());
            bookmarkDao.deleteByBookId(book.getBookId());
            noteDao.deleteByBook(book.getBookId());
        }
    }

    /**
     * A missing id deletes nothing but still completes, so deleting the same book twice is not an
     * error.
     */
    private void deleteBook(String bookId, CompletableEmitter emitter) {
        BookEntity book = bookDao.getBookById(bookId);
        if (book != null) {
            if (book.getBookType() != 1 && book.getBookType() != 5 && book.getBookType() != 2) {
                StorageHelper.deletePath(book.getPath(), false);
            } else {
                StorageHelper.deletePath("/books/" + bookId, true);
            }
            bookDao.deleteBook(bookId);
            downloadDao.deleteByBookId(bookId);
            bookmarkDao.deleteByBookId(bookId);
            noteDao.deleteByBook(bookId);
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    private void deleteOldBooks() {
        // The cutoff is 30 days, 2,592,000,000 ms, before now; the books returned for it are
        // removed as in deleteBooks.
        long oneMonthAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30L);
        List<BookEntity> leaveBooks = bookDao.getLocalBooksBefore(oneMonthAgo);
        for (BookEntity book : leaveBooks) {
            if (book.getBookType() != 1 && book.getBookType() != 5 && book.getBookType() != 2) {
                StorageHelper.deletePath(book.getPath(), false);
            } else {
                StorageHelper.deletePath("/books/" + book.getBookId(), true);
            }
            bookDao.deleteBook(book.getBookId());
            downloadDao.deleteByBookId(book.getBookId());
            bookmarkDao.deleteByBookId(book.getBookId());
            noteDao.deleteByBook(book.getBookId());
        }
    }

    /**
     * Uses the same renumber, delete-all and insert steps as replaceShelf; completion is signalled
     * only after insertAll returns, and only to a subscriber not yet disposed.
     */
    private void reorderShelf(List<TrashRule> shelf, CompletableEmitter emitter) {
        for (int i = 0; i < shelf.size(); i++) {
            shelf.get(i).setId(i);
        }
        trashDao.deleteAll();
        trashDao.insertAll(shelf);
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    public DownloadItem getSource(String bookId) {
        return downloadDao.findByBookId(bookId);
    }

    public Completable updateLastReadTime(String bookId, long time) {
        return bookDao.updateTotalReadingTime(bookId, time);
    }

    /**
     * getShelf, getShelfItemsList, getShelfItemList and getContentFilters all return the same
     * trashDao.findAll() result.
     */
    public List<TrashRule> getShelf() {
        return trashDao.findAll();
    }

    /**
     * getExtensions, getAllExtensions and getExtensionRules all run replaceRuleDao.findAll().
     */
    public List<ReplaceRule> getExtensions() {
        return replaceRuleDao.findAll();
    }

    public List<ReplaceRule> getAllExtensions() {
        return replaceRuleDao.findAll();
    }

    public Completable updateChapterTime(String bookId, long chapterTime) {
        return bookDao.updateTtsTime(bookId, chapterTime);
    }

    public Single<List<BookEntity>> searchBooks(String keyword) {
        // A null or empty keyword returns every location-1 book; otherwise the keyword filters
        // those books by tag.
        if (TextUtils.isEmpty(keyword)) {
            return bookDao.getBooksByLocation(1);
        }
        return bookDao.getBooksByLocationAndTag(1, keyword);
    }

    public List<TrashRule> getShelfItemsList() {
        return trashDao.findAll();
    }

    public void updateReadingState(String oldPath, int chapterCount, boolean hideTitle) {
        // Stamps the current time and stores the flag as 1 or 0 through updateChapterInfo, the
        // same call updateLastRead makes.
        bookDao.updateChapterInfo(oldPath, System.currentTimeMillis(), chapterCount, hideTitle ? 1 : 0);
    }

    /**
     * True only when countActive reports more than zero.
     */
    public boolean hasSources() {
        return downloadDao.countActive() > 0;
    }

    public List<DownloadItem> getAllSources() {
        return downloadDao.getAll();
    }

    public List<ReadRecord> getAllChapters() {
        return bookmarkDao.getAll();
    }

    public List<BookEntity> getRecentBooks() {
        return bookDao.getUpdatableBooks();
    }

    public void updateSourceProgress(String sourceId, int downloaded, int total) {
        downloadDao.updateStatus(sourceId, downloaded, total);
    }

    public void updateBookTime(String bookId) {
        bookDao.updateLastUpdate(bookId, System.currentTimeMillis());
    }

    public List<TrashRule> getShelfItemList() {
        return trashDao.findAll();
    }

    public List<BookEntity> getAllBooksList() {
        return bookDao.getAllBooks();
    }

    public Flowable<List<BookEntity>> getBooks() {
        return bookDao.observeBooksWithChapters();
    }

    public Flowable<Integer> countShelfBooks() {
        return trashDao.countItems();
    }

    public Completable updateBooksList(List<BookEntity> books) {
        return bookDao.insertBooksAsync(books);
    }

    public Flowable<List<BookEntity>> searchBooksByKeyword(String keyword) {
        // Same keyword rule as searchBooks, but returns a Flowable instead of a Single.
        if (TextUtils.isEmpty(keyword)) {
            return bookDao.observeBooksByLocation(1);
        }
        return bookDao.observeBooksByLocationAndTag(1, keyword);
    }

    /**
     * Nothing runs until subscription. The chain then reads the plugin data for bookId, parses it
     * into an RxNovelSource, loads the book through it and saves novel, pages and chapters to
     * NovelStorage, passing useCache along. It subscribes on the subscribe scheduler and signals
     * on the observe scheduler.
     */
    public Completable getCurrentSource(String bookId, boolean useCache) {
        return Single.<RxNovelSource>create(emitter -> {
            try {
                String json = PluginManager.getInstance().getSourceData(bookId);
                RxNovelSource source = RxNovelSource.parse(json);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(source);
                }
            } catch (Exception e) {
                // A failure in the data lookup or in parsing ends the chain here, without reaching
                // loadBook.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        }).map(source -> source.loadBook(bookId))
                .flatMapCompletable(response -> Completable.create(completableEmitter -> {
                    // map has already run loadBook synchronously; an exception there reaches the
                    // subscriber as onError.
                    BookData data = response.getData();
                    // A null or empty chapter list stores nothing and ends the chain with a
                    // NullPointerException.
                    if (data.getChapterList() != null && !data.getChapterList().isEmpty()) {
                        // Store the downloaded book under the hash of its URL
                        NovelStorage store = NovelStorage.getInstance(HashUtils.hash(data.getNovel().getUrl()));
                        // acquire, saveNovelInfo and release must run in this order on the same store.
                        store.acquire();
                        // finally releases the store even when saveNovelInfo throws; that
                        // exception escapes the Completable.create callback, which turns it into
                        // onError.
                        try {
                            store.saveNovelInfo(data.getNovel(), data.getPageList(), data.getChapterList(), -1, true, useCache);
                        } finally {
                            store.release();
                        }
                        if (!completableEmitter.isDisposed()) {
                            completableEmitter.onComplete();
                        }
                    } else if (!completableEmitter.isDisposed()) {
                        completableEmitter.onError(new NullPointerException());
                    }
                }))
                .subscribeOn(AppSchedulers.subscribeScheduler())
                .observeOn(AppSchedulers.observeScheduler());
    }

    public void addChapter(ReadRecord chapter) {
        bookmarkDao.insert(chapter);
    }

    public Completable removeBookmark(long id) {
        return noteDao.deleteById(id);
    }

    public Completable deleteBookmark(Bookmark bookmarkEntity) {
        return noteDao.deleteById(bookmarkEntity.getId());
    }

    public Completable updateBookAsync(BookEntity book) {
        return bookDao.updateBook(book);
    }

    /**
     * The argument order differs from updateReadingProgress: chapterName comes before progress
     * here, and no timestamp is added.
     */
    public Completable updateProgress(String bookId, int chapterIndex, String chapterName, float progress, float percent) {
        return bookDao.updateChapterProgress(bookId, chapterIndex, chapterName, progress, percent);
    }

    /**
     * Appends the current time as the last argument, which updateProgress does not do.
     */
    public Completable updateReadingProgress(String bookId, int chapterIndex, float progress, float percent, String chapterName) {
        return bookDao.updateReadingProgress(bookId, chapterIndex, progress, percent, chapterName, System.currentTimeMillis());
    }

    public Flowable<Integer> countSources() {
        return downloadDao.observeActiveCount();
    }

    public Completable insertBookmark(Bookmark item) {
        return noteDao.insertBookmark(item);
    }

    public List<BookEntity> getBookByCategory3(String bookPath, int bookLocationMain) {
        return bookDao.searchBooks(bookPath, bookLocationMain);
    }

    public void saveExtensions(List<ReplaceRule> extensions) {
        // Clears every ReplaceRule row first, so the table ends up holding just the given list.
        replaceRuleDao.clear();
        replaceRuleDao.insertAll(extensions);
    }

    public Completable saveOrUpdateExtension(String extensionId, String name, boolean bool) {
        // Uses extensionId as find text, name as the replacement and bool as the ignore-case flag;
        // whether an existing row is overwritten is decided by insertExtension.
        ReplaceRule entity = new ReplaceRule();
        entity.setFind(extensionId);
        entity.setReplace(name);
        entity.setIgnoreCase(bool);
        return replaceRuleDao.insertExtension(entity);
    }

    public DownloadItem getDownload2(int chapterId) {
        return downloadDao.findFirstByStatus(chapterId);
    }

    public BookEntity getBook(String bookId) {
        return bookDao.getBookById(bookId);
    }

    /**
     * Stores a new chapter count and the time of the check; isNew marks the book as having unread
     * chapters.
     */
    public void updateLastRead(String bookId, int chapterCount, boolean isNew) {
        bookDao.updateChapterInfo(bookId, System.currentTimeMillis(), chapterCount, isNew ? 1 : 0);
    }

    public Completable updateBookProgress(String bookId, int chapterIndex, float progress, float percent, String chapterName) {
        return updateReadingProgress(bookId, chapterIndex, progress, percent, chapterName);
    }

    public ContentEntity findContent(String chapterId) {
        return getContent(chapterId);
    }

    /**
     * Name replacements of every book (tb_names).
     */
    public List<ReplaceRule> getExtensionRules() {
        return getExtensions();
    }

    /**
     * Texts removed from every chapter (tb_trashes).
     */
    public List<TrashRule> getContentFilters() {
        return getShelf();
    }

    /**
     * Delegates to updateProgress, so chapterName comes third here, while updateBookProgress takes
     * it last.
     */
    public Completable updateReadProgress(String bookId, int chapterIndex, String chapterName, float progress, float percent) {
        return updateProgress(bookId, chapterIndex, chapterName, progress, percent);
    }

    /**
     * The book read most recently, or null when there is none.
     */
    public BookEntity getCurrentBook() {
        // A linear scan for the largest timestamp. Because the comparison is strict, equal
        // timestamps keep the earlier book in list order: timestamps 5, 9, 9 return the first 9.
        // An empty table gives null.
        BookEntity current = null;
        for (BookEntity book : bookDao.getAllBooks()) {
            if (current == null || book.getTimestamp() > current.getTimestamp()) {
                current = book;
            }
        }
        return current;
    }
}
