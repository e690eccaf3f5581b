/*
 * Gives each novel its own Room database in the folder /books/<novelId> and shares one instance
 * per novelId through a static map. Use is reference counted: open() looks up or creates the
 * instance and calls acquire(), and each close() calls release(), which closes the database when
 * the count reaches 0. save() writes one book record, the chapter list and the page names into the
 * novel's tables, and also creates or updates that novel's shelf entry in BookManager. The other
 * methods read or replace single tables, and deleteImages removes stored chapter text and image
 * files.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyvivia.app.extensions.models.Chapter;
import com.cyvivia.app.extensions.models.NovelProperty;
import com.cyvivia.app.reader.novel.database.OnlineDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class NovelStorage
{
    /**
     * Holds one cached instance per novelId, and is only written while the class lock is held.
     */
    public static final Map<String, NovelStorage> instances;
    public static final Migration MIGRATION_1_2;
    public final OnlineDatabase database;
    public final String novelId;
    public final BookDao bookDao;
    public final ChapterDao chapterDao;
    public final ParagraphDao paragraphDao;
    public final TextDao textDao;
    public final NameRuleDao nameRuleDao;
    /**
     * Number of current holders. It changes only under the NovelStorage.class lock, which
     * getInstance and open also hold.
     */
    public int refCount;
    /**
     * Becomes true once release() brings refCount to 0, so that getInstance builds a new instance
     * instead of returning this one with its database closed.
     */
    private boolean closed = false;
    
    static {
        instances = new HashMap<String, NovelStorage>();
        // Schema version 2 adds the translated text columns.
        MIGRATION_1_2 = new Migration(1, 2) {
            @Override
            public void migrate(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("ALTER TABLE tb_book ADD COLUMN name_trans TEXT");
                db.execSQL("ALTER TABLE tb_book ADD COLUMN author_trans TEXT");
                db.execSQL("ALTER TABLE tb_book ADD COLUMN detail_trans TEXT");
                db.execSQL("ALTER TABLE tb_book ADD COLUMN description_trans TEXT");
                db.execSQL("ALTER TABLE tb_chapter ADD COLUMN name_trans TEXT");
                db.execSQL("ALTER TABLE tb_text ADD COLUMN text_trans TEXT");
            }
        };
    }
    
    public NovelStorage(final String novelId) {
        this.refCount = 0;
        this.novelId = novelId;
        // mkdir creates only one folder level, so /books has to exist before /books/<novelId> can
        // be made.
        File file = PathResolver.getFile("/books");
        if (!file.exists()) {
            file.mkdir();
        }
        file = PathResolver.getFile("/books/" + novelId);
        if (!file.exists()) {
            file.mkdir();
        }
        final RoomDatabase.Builder<OnlineDatabase> builder = Room.databaseBuilder(AppContextHolder.getContext(), OnlineDatabase.class, "data.db");
        // The helper factory receives the novel's resolved folder path and the number 2, which
        // equals the target version of MIGRATION_1_2 registered on the next line.
        builder.openHelperFactory(new OpenCallback(PathResolver.resolvePath("/books/" + novelId, true), 2));
        builder.addMigrations(NovelStorage.MIGRATION_1_2);
        this.database = builder.build();
        this.bookDao = this.database.bookDao();
        this.chapterDao = this.database.chapterDao();
        // Page names go into the table reached through pageDao, and this class calls them
        // paragraphs.
        this.paragraphDao = this.database.pageDao();
        this.textDao = this.database.textDao();
        this.nameRuleDao = this.database.nameDao();
    }
    
    /**
     * A cached instance is reused until it is released and closed; then a fresh one replaces it.
     * New instances start at refCount 0, so callers must call acquire().
     */
    public static synchronized NovelStorage getInstance(final String s) {
        if (NovelStorage.instances.containsKey(s)) {
            final NovelStorage novelStorage = NovelStorage.instances.get(s);
            if (novelStorage != null && !novelStorage.closed) {
                return novelStorage;
            }
        }
        final NovelStorage novelStorage2 = new NovelStorage(s);
        NovelStorage.instances.put(s, novelStorage2);
        return novelStorage2;
    }
    
    /**
     * Every row is deleted before the insert, so right after this call the book table holds only
     * this record.
     */
    public void saveBook(final BookRecord bookRecord) {
        this.bookDao.deleteAll();
        this.bookDao.insert(bookRecord);
    }
    
    /**
     * currentChap must be below chapterList.size(), or get() throws; a negative value leaves the reading
     * position unchanged. An empty chapterList or pages leaves the stored chapters or paragraphs as they
     * are.
     */
    public void saveNovelInfo(final NovelProperty novelProperty, final List<String> pages, final List<Chapter> chapterList, final int currentChap, final boolean markSaved, final boolean autoRead) {
        // The book id is a hash of the novel URL, so saving the same URL again finds the same
        // shelf entry and the same book record id.
        final String bookId = HashUtils.hash(novelProperty.getUrl());
        final BookManager bookManager = BookManager.getInstance();
        BookEntity shelfBook;
        // An existing shelf entry keeps its name, cover, author, source, type and path. Only the
        // counts, times, flags and reading position below change.
        if ((shelfBook = bookManager.getBook(bookId)) == null) {
            shelfBook = new BookEntity();
            shelfBook.setBookId(bookId);
            shelfBook.setName(novelProperty.getName());
            shelfBook.setCover(novelProperty.getCover());
            shelfBook.setAuthor(novelProperty.getAuthor());
            shelfBook.setBookSource(novelProperty.getSource());
            shelfBook.setBookType(novelProperty.getType());
            // New entries get location 2. When markSaved is set, the location becomes 1 for both
            // new and existing entries.
            shelfBook.setBookLocation(2);
            shelfBook.setPath(novelProperty.getUrl());
            shelfBook.setNameTrans(novelProperty.getNameTrans());
            shelfBook.setAuthorTrans(novelProperty.getAuthorTrans());
        }
        if (markSaved) {
            shelfBook.setBookLocation(1);
        }
        shelfBook.setChapterCount(chapterList.size());
        shelfBook.setLastUpdate(System.currentTimeMillis());
        shelfBook.setTimestamp(System.currentTimeMillis());
        shelfBook.setSupportUpdate(novelProperty.isOngoing());
        shelfBook.setNsfw(novelProperty.isNsfw());
        if (currentChap >= 0) {
            shelfBook.setLastIndex(currentChap);
            shelfBook.setLastChapter(chapterList.get(currentChap).getName());
            shelfBook.setLastChapterTrans(chapterList.get(currentChap).getNameTrans());
            // Whenever a chapter index is given, the stored position is reset to 0.0f.
            shelfBook.setLastPosition(0.0f);
        }
        BookRecord book;
        // An existing book record keeps all of its descriptive fields and only its update time
        // changes. saveBook then writes it back as the only row.
        if ((book = this.getBook()) == null) {
            book = new BookRecord();
            book.setId(bookId);
            book.setName(novelProperty.getName());
            book.setCover(novelProperty.getCover());
            book.setAuthor(novelProperty.getAuthor());
            book.setDetail(novelProperty.getDetail());
            book.setDescription(novelProperty.getDescription());
            book.setNameTrans(novelProperty.getNameTrans());
            book.setAuthorTrans(novelProperty.getAuthorTrans());
            book.setDetailTrans(novelProperty.getDetailTrans());
            book.setDescriptionTrans(novelProperty.getDescriptionTrans());
            book.setUrl(novelProperty.getUrl());
        }
        book.setUpdateTime(System.currentTimeMillis());
        this.saveBook(book);
        List<ChapterRecord> chapters;
        // getChapters also refreshes each record's downloaded flag from the text rows, so the
        // flags copied below reflect the text that is actually stored.
        if ((chapters = this.getChapters()) == null) {
            chapters = new ArrayList<ChapterRecord>();
        }
        final List<ChapterRecord> chapterRecords = new ArrayList<ChapterRecord>();
        if (!chapterList.isEmpty()) {
            // Each new record takes its index from list order. If a stored record has the same
            // URL, that record's name, translated name and downloaded flag are kept instead of the
            // new chapter's name. Example: a stored record "Ch 5" with URL u, when u now comes
            // first in the list, is saved as index 0 and keeps the name "Ch 5".
            for (int i = 0; i < chapterList.size(); ++i) {
                final ChapterRecord chapterRecord = new ChapterRecord();
                final Chapter chapter = chapterList.get(i);
                chapterRecord.setIndex(i);
                chapterRecord.setName(chapter.getName());
                chapterRecord.setUrl(chapter.getUrl());
                for (int j = 0; j < chapters.size(); ++j) {
                    final ChapterRecord oldRecord = chapters.get(j);
                    if (chapter.getUrl().equals(oldRecord.getUrl())) {
                        chapterRecord.setName(oldRecord.getName());
                        chapterRecord.setNameTrans(oldRecord.getNameTrans());
                        chapterRecord.setDownloaded(oldRecord.isDownloaded());
                        // Only the first stored record with a matching URL is used.
                        break;
                    }
                }
                chapterRecords.add(chapterRecord);
            }
            // replaceChapters deletes all chapter rows before inserting, so chapters missing from
            // chapterList are dropped.
            this.replaceChapters(chapterRecords);
        }
        final List<ChapterIndex> pageIndexes = new ArrayList<ChapterIndex>();
        if (!pages.isEmpty()) {
            // Each page string becomes a row whose index is its position in the list.
            for (int k = 0; k < pages.size(); ++k) {
                final ChapterIndex chapterIndex = new ChapterIndex();
                chapterIndex.setIndex(k);
                chapterIndex.setName(pages.get(k));
                pageIndexes.add(chapterIndex);
            }
            this.paragraphDao.deleteAll();
            this.paragraphDao.insertAll(pageIndexes);
        }
        // The auto-read flag is set last, and the shelf entry is saved to BookManager only after
        // all the database writes have finished.
        shelfBook.setAutoRead(autoRead);
        bookManager.saveBook(shelfBook);
    }
    
    public void addHistory(final String title, final String value, final boolean checked) {
        final CategoryEntry categoryEntry = new CategoryEntry();
        categoryEntry.setTitle(title);
        categoryEntry.setValue(value);
        categoryEntry.setChecked(checked);
        this.nameRuleDao.insert(categoryEntry);
    }
    
    // -1 removes the whole image folder.
    public void deleteImages(int n) {
        if (n == -1) {
            n = Integer.MAX_VALUE;
            PathResolver.deleteDirectory(PathResolver.getFile("/books/" + this.novelId + "/Images"));
        }
        else {
            final File imagesDir = PathResolver.getFile("/books/" + this.novelId + "/Images");
            // For n = 3, the text rows 0, 1 and 2 are scanned. Text that begins with '[' is read
            // as a JSON array whose items are either objects with a "link" key or plain values.
            // Any other text is parsed as HTML, and the src of each img element is used.
            for (int i = 0; i < n; ++i) {
                final ChapterText content = this.textDao.findById(i);
                if (content != null) {
                    if (!TextUtils.isEmpty((CharSequence)content.getContent())) {
                        final String text = content.getContent();
                        try {
                            // charAt(0) is safe here because empty content was already skipped.
                            if (text.charAt(0) == '[') {
                                final JSONArray jsonArray = new JSONArray(text);
                                for (int j = 0; j < jsonArray.length(); ++j) {
                                    final Object value = jsonArray.get(j);
                                    String s;
                                    if (value instanceof JSONObject) {
                                        s = ((JSONObject)value).getString("link");
                                    }
                                    else {
                                        s = value.toString();
                                    }
                                    // An image file is named by the CryptoUtils hash of its link,
                                    // so the same link gives the same file name.
                                    new File(imagesDir, CryptoUtils.hash(s)).delete();
                                }
                            }
                            else {
                                for (final Element element : Jsoup.parse(text).select("img")) {
                                    new File(imagesDir, CryptoUtils.hash(element.attr("src"))).delete();
                                }
                            }
                        }
                        catch (Exception ex) {}
                    }
                }
            }
        }
        // For -1, n is now Integer.MAX_VALUE, so these two DAO calls get the largest possible
        // bound instead of -1.
        this.textDao.deleteOlderThan(n);
        this.chapterDao.updateStatus(n, 0);
    }
    
    public void release() {
        // Only a count of exactly 0 removes the instance from the cache and calls close() on the
        // database; extra releases beyond that do nothing more.
        synchronized (NovelStorage.class) {
            if (--this.refCount == 0) {
                // The map entry is removed only if it still points to this instance, so a newer
                // instance for the same novelId is not dropped from the cache.
                if (NovelStorage.instances.get(this.novelId) == this) {
                    NovelStorage.instances.remove(this.novelId);
                }
                this.closed = true;
                this.database.close();
            }
        }
    }
    
    public List<ChapterRecord> getChapters() {
        final List<ChapterRecord> chapters = this.chapterDao.getAll();
        if (chapters != null) {
            final List<Integer> downloaded = this.textDao.getAllIds();
            if (downloaded != null) {
                final Set<Integer> set = new HashSet<Integer>(downloaded);
                for (final ChapterRecord chapterRecord : chapters) {
                    // The stored downloaded flag is overwritten by whether textDao holds a row
                    // for that index. A null result from either DAO leaves the flags as stored.
                    chapterRecord.setDownloaded(set.contains(chapterRecord.getIndex()));
                }
            }
        }
        return chapters;
    }
    
    /**
     * These are the same text row ids that getChapters uses to set the downloaded flags.
     */
    public List<Integer> getDownloadedIndexes() {
        return this.textDao.getAllIds();
    }
    
    public List<CategoryEntry> getHistories() {
        return this.nameRuleDao.getAll();
    }
    
    public BookRecord getBook() {
        return this.bookDao.get();
    }
    
    public List<ChapterIndex> getParagraphs() {
        return this.paragraphDao.getAll();
    }
    
    /**
     * Returns the whole text row for chapter index n, which is the same row deleteImages reads
     * image links from.
     */
    public ChapterText getImage(final int n) {
        return this.textDao.findById(n);
    }
    
    public void saveChapters(final List<ChapterRecord> list) {
        this.chapterDao.insertAll(list);
    }
    
    public void saveImage(final ChapterText chapterContent2) {
        this.textDao.insert(chapterContent2);
    }
    
    public void saveImages(final List<ChapterText> list) {
        this.textDao.insertAll(list);
    }
    
    public boolean isOpen() {
        // Returns false once release() has closed the database at count 0.
        return this.database != null && this.database.isOpen();
    }
    
    public void acquire() {
        // This takes the same lock as release() and getInstance, so an increment cannot interleave
        // with the decrement-and-close step.
        synchronized (NovelStorage.class) {
            ++this.refCount;
        }
    }
    
    /**
     * The indexes on the records are kept as given. saveOrderedChapters instead renumbers them
     * from 0.
     */
    public void replaceChapters(final List<ChapterRecord> list) {
        this.chapterDao.deleteAll();
        this.chapterDao.insertAll(list);
    }
    
    public void replaceParagraphs(final List<ChapterIndex> list) {
        this.paragraphDao.deleteAll();
        this.paragraphDao.insertAll(list);
    }
    
    /**
     * The caller's records are changed in place and given indexes 0..size-1 in list order before
     * they are inserted.
     */
    public void saveOrderedChapters(final List<ChapterRecord> list) {
        this.chapterDao.deleteAll();
        for (int i = 0; i < list.size(); ++i) {
            list.get(i).setIndex(i);
        }
        this.chapterDao.insertAll(list);
    }
    
    public void saveHistories(final List<CategoryEntry> list) {
        this.nameRuleDao.deleteAll();
        this.nameRuleDao.insertAll(list);
    }
    
    /**
     * Unlike saveBook, this keeps the existing book rows and adds one more.
     */
    public void insertBook(final BookRecord bookRecord) {
        this.bookDao.insert(bookRecord);
    }
    
    /**
     * This works like saveOrderedChapters: the caller's items are renumbered 0..size-1 in place
     * after the old rows are deleted.
     */
    public void saveParagraphs(final List<ChapterIndex> list) {
        this.paragraphDao.deleteAll();
        for (int i = 0; i < list.size(); ++i) {
            list.get(i).setIndex(i);
        }
        this.paragraphDao.insertAll(list);
    }
    
    public void saveChapter(final ChapterRecord chapterRecord) {
        // This calls update on the record, while saveChapters inserts its list.
        this.chapterDao.update(chapterRecord);
    }

    /**
     * The shared storage of this novel, already acquired; pair with close().
     */
    public static synchronized NovelStorage open(final String novelId) {
        // Both this method and getInstance lock the class, and acquire() takes the same lock
        // again. As a result, no release() can close the instance between the lookup and the
        // increment.
        final NovelStorage storage = getInstance(novelId);
        storage.acquire();
        return storage;
    }

    public void close() {
        // Each open() has to be matched by exactly one close(); the database is closed only when
        // the count reaches 0.
        this.release();
    }

    /**
     * Empties the book, chapter and page tables that save() writes again.
     */
    public void clear() {
        // Text rows and history entries are not touched, so downloaded chapter text remains.
        this.bookDao.deleteAll();
        this.chapterDao.deleteAll();
        this.paragraphDao.deleteAll();
    }

    public void save(final NovelProperty novelProperty, final List<String> pages, final List<Chapter> chapters, final int currentChap, final boolean markSaved, final boolean autoRead) {
        // Delegates to saveNovelInfo with the same arguments in the same order.
        this.saveNovelInfo(novelProperty, pages, chapters, currentChap, markSaved, autoRead);
    }
}
