/*
 * Keeps the stored data of one book, named by the bookName string. Each store makes the /books
 * folder and then the book's own folder, and builds two Room databases. Their open-helper
 * factories get the book's resolved folder path. The DAOs taken from the two databases serve reads
 * and writes of book info, chapters, texts, sections and two translation tables. Stores are cached
 * by book name. Callers get one through getInstance, call retain, and later call release. When the
 * count falls back to zero, release closes both databases and drops the cache entry, and a later
 * getInstance builds a new store.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyvivia.app.reader.chinese.database.ChineseDatabase;
import com.cyvivia.app.reader.novel.database.OnlineDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookStore {
    /**
     * getInstance is a static synchronized method and release locks BookStore.class, so both touch
     * this map under the same class monitor.
     */
    public static final Map<String, BookStore> instances = new HashMap<>();
    public final BookDao bookInfoDao;
    public final ChapterDao chapterDao;
    public final TextDao textDao;
    public final ParagraphDao sectionDao;
    public final String bookName;
    public final ChineseDatabase chineseDatabase;
    public final OnlineDatabase onlineDatabase;
    public final ChineseNameDao chineseNameDao;
    public final ChineseVietPhraseDao chineseVietPhraseDao;
    /**
     * Goes up with retain and down with release, and starts at 0. getInstance never raises it, so
     * each release must follow a retain. Otherwise the count drops below zero and never equals
     * zero, so release never closes the databases.
     */
    public int refCount = 0;
    /**
     * Set only by release. getInstance reads it to decide whether the cached entry can still be
     * handed out.
     */
    private boolean closed = false;

    public BookStore(String bookName) {
        this.bookName = bookName;
        // The parent folder is made first because File.mkdir creates only one level, so the book
        // folder could not be made under a missing /books.
        File bookDir = StorageHelper.getFileInRoot("/books");
        if (!bookDir.exists()) {
            bookDir.mkdir();
        }
        bookDir = StorageHelper.getFileInRoot("/books/" + bookName);
        if (!bookDir.exists()) {
            bookDir.mkdir();
        }

        RoomDatabase.Builder<ChineseDatabase> builder2 = Room.databaseBuilder(
                AppContextHolder.getContext(),
                ChineseDatabase.class,
                "dictionaries.db"

        );
        // Only the dictionary database allows queries on the main thread. The data database below
        // keeps Room's default.
        builder2.openHelperFactory(new OpenCallback(StorageHelper.resolvePath("/books/" + bookName, true), 1));
        builder2.allowMainThreadQueries();
        this.chineseDatabase = builder2.build();

        RoomDatabase.Builder<OnlineDatabase> builder = Room.databaseBuilder(
                AppContextHolder.getContext(),
                OnlineDatabase.class,
                "data.db"
        );
        // The migration is registered so that a data.db stored at schema version 1 is upgraded in
        // place to version 2.
        builder.openHelperFactory(new OpenCallback(StorageHelper.resolvePath("/books/" + bookName, true), 2));
        builder.addMigrations(
                TRANSLATION_MIGRATION
        );
        this.onlineDatabase = builder.build();

        // Each DAO is fetched once and kept for the store's lifetime. After release closes the
        // databases, these DAOs belong to closed databases.
        bookInfoDao = onlineDatabase.bookDao();
        chapterDao = onlineDatabase.chapterDao();
        textDao = onlineDatabase.textDao();
        sectionDao = onlineDatabase.pageDao();

        chineseNameDao = chineseDatabase.getChineseNameDao();
        chineseVietPhraseDao = chineseDatabase.getChineseVietPhraseDao();
    }

    /**
     * Adds nullable TEXT columns for translated values: four to tb_book, one to tb_chapter and one
     * to tb_text. Rows that already exist get NULL in the new columns.
     */
    public static final Migration TRANSLATION_MIGRATION = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(
                    "ALTER TABLE tb_book ADD COLUMN name_trans TEXT");
            database.execSQL(
                    "ALTER TABLE tb_book ADD COLUMN author_trans TEXT");
            database.execSQL(
                    "ALTER TABLE tb_book ADD COLUMN detail_trans TEXT");
            database.execSQL(
                    "ALTER TABLE tb_book ADD COLUMN description_trans TEXT");
            database.execSQL(
                    "ALTER TABLE tb_chapter ADD COLUMN name_trans TEXT");
            database.execSQL(
                    "ALTER TABLE tb_text ADD COLUMN text_trans TEXT");

        }
    };


    /**
     * Reuses the cached store only while it has not been released and closed. Otherwise it
     * builds a new store and replaces the map entry. This does not call retain, and a new store
     * starts with refCount 0.
     */
    public static synchronized BookStore getInstance(String bookName) {
        BookStore store;
        if (instances.containsKey(bookName)) {
            store = instances.get(bookName);
            if (store != null) {
                if (!store.closed) {
                    return store;
                }
            }
        }
        store = new BookStore(bookName);
        instances.put(bookName, store);
        return store;
    }


    /**
     * Empties the table, then numbers the given items 0 to n-1 in list order before inserting
     * them. A list of three stores indexes 0, 1 and 2. The caller's objects are changed in place,
     * and an empty list leaves the table empty.
     */
    public void replaceSections(List<ChapterIndex> sections) {
        sectionDao.deleteAll();
        for (int i = 0; i < sections.size(); i++) {
            sections.get(i).setIndex(i);
        }
        sectionDao.insertAll(sections);
    }

    /**
     * Has an empty body, so the updated list is not written anywhere.
     */
    public void onSectionsUpdated(List<ChapterIndex> updated) {
    }

    public void saveBookTranslations(List<TermOverride> translations) {
        chineseNameDao.insertAll(translations);
    }

    public void saveChapterTranslations(List<PhraseEntity> translations) {
        chineseVietPhraseDao.insertAll(translations);
    }

    public void saveChapter(ChapterRecord chapter) {
        chapterDao.insert(chapter);
    }

    public void saveBookInfo(BookRecord bookInfo) {
        bookInfoDao.insert(bookInfo);
    }

    /**
     * Builds a TermOverride with type 0 and the current time in milliseconds as its timestamp,
     * then inserts it through the name DAO.
     */
    public void addBookTranslation(String key, String value) {
        TermOverride t = new TermOverride();
        t.setSrc(key);
        t.setDest(value);
        t.setType(0);
        t.setTimestamp(System.currentTimeMillis());
        chineseNameDao.insert(t);
    }

    /**
     * Makes the same insertAll call as saveBookTranslations, so the DAO's insert rules alone
     * decide what happens to rows that already exist.
     */
    public void updateBookTranslations(List<TermOverride> translations) {
        chineseNameDao.insertAll(translations);
    }

    public void addChapterTranslation(String chinese, String translation) {
        PhraseEntity t = new PhraseEntity();
        t.setSrc(chinese);
        t.setDest(translation);
        t.setType(0);
        t.setTimestamp(System.currentTimeMillis());
        chineseVietPhraseDao.insert(t);
    }

    public void updateChapterTranslations(List<PhraseEntity> translations) {
        chineseVietPhraseDao.insertAll(translations);
    }


    /**
     * Holds the instance lock and then the class lock, so the count change and the cleanup cannot
     * interleave with getInstance. When the count reaches zero, it removes the map entry only if
     * the entry is still this store, leaving a newer store for the same name alone. It then marks
     * this store closed, closes both databases and returns true.
     */
    public synchronized boolean release() {
        synchronized (BookStore.class) {
            refCount--;
            if (refCount == 0) {
                if (instances.get(bookName) == this) {
                    instances.remove(bookName);
                }
                closed = true;
                onlineDatabase.close();
                chineseDatabase.close();
                return true;
            }
            return false;
        }
    }

    public List<ChapterRecord> getChapters() {
        return chapterDao.getAll();
    }

    public List<Integer> getTextIds() {
        return textDao.getAllIds();
    }

    public BookRecord getBookInfo() {
        return bookInfoDao.get();
    }

    public List<ChapterIndex> getSections() {
        return sectionDao.getAll();
    }

    public List<TermOverride> getBookTranslations() {
        return chineseNameDao.getAll();
    }

    public List<PhraseEntity> getChapterTranslations() {
        return chineseVietPhraseDao.getAll();
    }

    public ChapterText getText(int id) {
        return textDao.findById(id);
    }

    public void updateChapters(List<ChapterRecord> chapters) {
        chapterDao.insertAll(chapters);
    }

    public void saveText(ChapterText chapterText) {
        textDao.insert(chapterText);
    }

    /**
     * Checks only the dictionary database, not the data database.
     */
    public boolean isOpen() {
        if (chineseDatabase != null)
            return chineseDatabase.isOpen();
        else return false;
    }

    /**
     * Holds only the instance lock, while release also takes the class lock.
     */
    public synchronized void retain() {
        refCount++;
    }

    public void clearBookTranslations() {
        chineseNameDao.deleteAll();
    }

    public void clearChapterTranslations() {
        chineseVietPhraseDao.deleteAll();
    }

    public void deleteBookTranslation(String chinese) {
        chineseNameDao.deleteBySrc(chinese);
    }

    public void deleteChapterTranslation(String chinese) {
        chineseVietPhraseDao.deleteBySrc(chinese);
    }

    /**
     * Keeps each record's index as given, whereas replaceChapterOrder renumbers the records.
     */
    public void replaceChapters(List<ChapterRecord> chapters) {
        chapterDao.deleteAll();
        chapterDao.insertAll(chapters);
    }

    /**
     * A reordered list [c, a, b] is stored as c=0, a=1, b=2. The same objects are changed before
     * they are inserted.
     */
    public void replaceChapterOrder(List<ChapterRecord> items) {
        chapterDao.deleteAll();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIndex(i);
        }
        chapterDao.insertAll(items);
    }

    public void updateBookInfo(BookRecord book) {
        bookInfoDao.insert(book);
    }
}
