/*
 * Builds the Room runtime for OnlineDatabase. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops and validates five tables (tb_book, tb_page, tb_chapter, tb_text,
 * tb_name) and hands it to the configured SQLite helper factory. Opening a file validates every
 * table and records the connection for the invalidation tracker, which watches the same five
 * tables. DAOs are built lazily, once per database instance, and clearAllTables empties all tables
 * in one transaction before compacting the file.
 */
package com.cyvivia.app.reader.novel.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.BookDao;
import unnamed.BookDao_Impl;
import unnamed.ChapterDao;
import unnamed.ChapterDaoImpl;
import unnamed.TextDao;
import unnamed.NameRuleDao;
import unnamed.NameRuleDaoImpl;
import unnamed.ParagraphDao;
import unnamed.ParagraphDaoImpl;
import unnamed.TextDao_Impl;

public final class OnlineDatabase_Impl extends OnlineDatabase {
    /**
     * Each DAO field is volatile so the unlocked check in its accessor sees a DAO fully built by
     * another thread; it stays null until that accessor is first called.
     */
    public volatile BookDao bookDao;

    public volatile ChapterDao chapterDao;

    public volatile NameRuleDao nameDao;

    public volatile ParagraphDao pageDao;

    public volatile TextDao textDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to Delegate is the schema version Room compares with the file's version;
        // the first hash below must match the one written by createAllTables.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS leaves an existing table and its rows untouched; these column
                // types and NOT NULL flags must equal those in onValidateSchema, or opening the
                // file fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_book` (`id` TEXT NOT NULL, `name` TEXT, `name_trans` TEXT, `author` TEXT, `author_trans` TEXT, `cover` TEXT, `last_update` INTEGER NOT NULL, `description` TEXT, `description_trans` TEXT, `detail` TEXT, `detail_trans` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_page` (`id` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chapter` (`id` INTEGER NOT NULL, `url` TEXT, `name` TEXT, `downloaded` INTEGER NOT NULL, `name_trans` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_text` (`id` INTEGER NOT NULL, `text` TEXT, `text_trans` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_name` (`name` TEXT NOT NULL, `replace` TEXT, `ignore_case` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                // INSERT OR REPLACE with a fixed id keeps room_master_table at one row, whose
                // identity_hash Room checks on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0fa5b063dfd199660f1c2b2ab723b65b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the five data tables are dropped; room_master_table stays, and any later
                // createAllTables call overwrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `tb_book`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_page`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_chapter`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_text`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_name`");
                // Callbacks hear of the destructive migration only after all drops have run; with
                // no callbacks configured, mCallbacks is null and the loop is skipped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised on this same
                // connection, and user callbacks run last, once both are ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // The schema declares no FTS tables, matching the empty shadow table map in
                // createInvalidationTracker.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Column arguments begin with name, SQL type, not-null flag, primary-key position
                // (0 when outside the key) and default value; in tb_book only id (TEXT, key
                // position 1) and last_update are not null, and the capacity 12 equals its column
                // count.
                final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(12);
                _columnsBook.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsBook.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsBook.put("name_trans", new TableInfo.Column("name_trans", "TEXT", false, 0, null, 1));
                _columnsBook.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsBook.put("author_trans", new TableInfo.Column("author_trans", "TEXT", false, 0, null, 1));
                _columnsBook.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                _columnsBook.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
                _columnsBook.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsBook.put("description_trans", new TableInfo.Column("description_trans", "TEXT", false, 0, null, 1));
                _columnsBook.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, 1));
                _columnsBook.put("detail_trans", new TableInfo.Column("detail_trans", "TEXT", false, 0, null, 1));
                _columnsBook.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBook = new TableInfo("tb_book", _columnsBook, _foreignKeysBook, _indicesBook);
                // TableInfo.read reads the table as it exists in the file; equals compares
                // columns, foreign keys and indices, so an extra column or a changed NOT NULL flag
                // counts as a mismatch.
                final TableInfo _existingBook = TableInfo.read(_db, "tb_book");
                // Validation stops at the first differing table and reports only that one with its
                // expected and found layouts; Room then refuses to open the database.
                if (!_infoBook.equals(_existingBook)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_book(com.cyvivia.app.reader.novel.database.entities.OnlineBookEntity).\n"
                            + " Expected:\n" + _infoBook + "\n"
                            + " Found:\n" + _existingBook);
                }
                final HashMap<String, TableInfo.Column> _columnsPage = new HashMap<String, TableInfo.Column>(2);
                _columnsPage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPage = new TableInfo("tb_page", _columnsPage, _foreignKeysPage, _indicesPage);
                final TableInfo _existingPage = TableInfo.read(_db, "tb_page");
                if (!_infoPage.equals(_existingPage)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_page(com.cyvivia.app.reader.novel.database.entities.OnlinePageEntity).\n"
                            + " Expected:\n" + _infoPage + "\n"
                            + " Found:\n" + _existingPage);
                }
                final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(5);
                _columnsChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsChapter.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsChapter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsChapter.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
                _columnsChapter.put("name_trans", new TableInfo.Column("name_trans", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChapter = new TableInfo("tb_chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
                final TableInfo _existingChapter = TableInfo.read(_db, "tb_chapter");
                if (!_infoChapter.equals(_existingChapter)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_chapter(com.cyvivia.app.reader.novel.database.entities.OnlineChapterEntity).\n"
                            + " Expected:\n" + _infoChapter + "\n"
                            + " Found:\n" + _existingChapter);
                }
                final HashMap<String, TableInfo.Column> _columnsText = new HashMap<String, TableInfo.Column>(3);
                _columnsText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsText.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                _columnsText.put("text_trans", new TableInfo.Column("text_trans", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysText = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesText = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoText = new TableInfo("tb_text", _columnsText, _foreignKeysText, _indicesText);
                final TableInfo _existingText = TableInfo.read(_db, "tb_text");
                if (!_infoText.equals(_existingText)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_text(com.cyvivia.app.reader.novel.database.entities.OnlineTextEntity).\n"
                            + " Expected:\n" + _infoText + "\n"
                            + " Found:\n" + _existingText);
                }
                // tb_name is keyed by the name text itself, so a second rule with the same name
                // cannot sit beside the first.
                final HashMap<String, TableInfo.Column> _columnsName = new HashMap<String, TableInfo.Column>(3);
                _columnsName.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsName.put("replace", new TableInfo.Column("replace", "TEXT", false, 0, null, 1));
                _columnsName.put("ignore_case", new TableInfo.Column("ignore_case", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysName = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesName = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoName = new TableInfo("tb_name", _columnsName, _foreignKeysName, _indicesName);
                final TableInfo _existingName = TableInfo.read(_db, "tb_name");
                if (!_infoName.equals(_existingName)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_name(com.cyvivia.app.reader.novel.database.entities.OnlineNameEntity).\n"
                            + " Expected:\n" + _infoName + "\n"
                            + " Found:\n" + _existingName);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0fa5b063dfd199660f1c2b2ab723b65b", "d6203fe5a3d3136177a03d36c9aaaf09");
        // The file name comes from the Room configuration, and openHelper receives the create,
        // upgrade and open callbacks.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because deleting every row and vacuuming block on disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failing delete leaves every table as it
            // was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_book`");
            _db.execSQL("DELETE FROM `tb_page`");
            _db.execSQL("DELETE FROM `tb_chapter`");
            _db.execSQL("DELETE FROM `tb_text`");
            _db.execSQL("DELETE FROM `tb_name`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally so a failed delete still ends the transaction, which rolls back
            // because it was never marked successful.
            super.endTransaction();
            // A full WAL checkpoint writes logged changes into the main file before VACUUM; the
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after this one ended.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables or views, so the tracker
        // watches just the five named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_book","tb_page","tb_chapter","tb_text","tb_name");
    }

    @Override
    public BookDao bookDao() {
        // Double-checked locking: the fast path reads the volatile field without locking, and the
        // second null check under the lock stops two threads from each building a BookDao_Impl;
        // every accessor below follows this pattern.
        if (bookDao != null) {
            return bookDao;
        } else {
            synchronized(this) {
                if(bookDao == null) {
                    bookDao = new BookDao_Impl(this);
                }
                return bookDao;
            }
        }
    }

    @Override
    public ChapterDao chapterDao() {
        if (chapterDao != null) {
            return chapterDao;
        } else {
            synchronized(this) {
                if(chapterDao == null) {
                    chapterDao = new ChapterDaoImpl(this);
                }
                return chapterDao;
            }
        }
    }

    @Override
    public NameRuleDao nameDao() {
        if (nameDao != null) {
            return nameDao;
        } else {
            synchronized(this) {
                if(nameDao == null) {
                    nameDao = new NameRuleDaoImpl(this);
                }
                return nameDao;
            }
        }
    }

    @Override
    public ParagraphDao pageDao() {
        if (pageDao != null) {
            return pageDao;
        } else {
            synchronized(this) {
                if(pageDao == null) {
                    pageDao = new ParagraphDaoImpl(this);
                }
                return pageDao;
            }
        }
    }

    @Override
    public TextDao textDao() {
        if (textDao != null) {
            return textDao;
        } else {
            synchronized(this) {
                if(textDao == null) {
                    // textDao is backed by a TextDao_Impl instance, which is stored as a TextDao.
                    textDao = new TextDao_Impl(this);
                }
                return textDao;
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface maps to the converters its implementation needs. TextDao takes
        // TextDao_Impl's list, matching the instance built in textDao.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Room checks this map against the converters given to its builder, so a DAO whose
        // required converter was not supplied makes building the database fail.
        _typeConvertersMap.put(BookDao.class, BookDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChapterDao.class, ChapterDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ParagraphDao.class, ParagraphDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TextDao.class, TextDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(NameRuleDao.class, NameRuleDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
