/*
 * Builds and checks the SQLite schema behind BookDatabase, and hands out the data-access objects
 * that work on it. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop,
 * validate and open the seven tables at schema version 6, then passes that delegate to the
 * configured open-helper factory. clearAllTables empties every table in one transaction and then
 * compacts the file. createInvalidationTracker registers the same seven tables for change
 * tracking, and getRequiredTypeConverters reports the converters each DAO implementation needs.
 * Each DAO getter builds its implementation on first call and caches it in a volatile field shared
 * by all threads using this database.
 */
package com.cyvivia.app.reader.core.databases;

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

import unnamed.ShelfBookDao;
import unnamed.ShelfBookDaoImpl;
import unnamed.BookmarkDaoImpl;
import unnamed.BookmarkDao;
import unnamed.CacheDao;
import unnamed.CacheDaoImpl;
import unnamed.DownloadDao;
import unnamed.DownloadRepository;
import unnamed.NameDaoImpl;
import unnamed.NoteDao;
import unnamed.NoteDaoImpl;
import unnamed.ReplaceRuleDao;
import unnamed.TrashDao;
import unnamed.TrashDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDatabase_Impl extends BookDatabase {
  // Cached DAO instances, one per getter below. Each stays null until its getter first runs and is
  // then reused for the life of this database object. Volatile lets the getter's unlocked null
  // check see an instance that another thread published.
  public volatile ShelfBookDao _bookDao;

  public volatile BookmarkDao _bookmarkDao;

  public volatile NoteDao _noteDao;

  public volatile CacheDao _cacheDao;

  // Declared as DownloadRepository, but getDownloadDao fills it with a DownloadDao instance.
  public volatile DownloadRepository _downloadDao;

  public volatile TrashDao _trashDao;

  // Declared as ReplaceRuleDao, but getNameDao fills it with a NameDaoImpl instance.
  public volatile ReplaceRuleDao _nameDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the 6 with the version stored in the file to decide whether to
    // create, migrate or just open. The first string after the delegate is the identity hash,
    // which is also written into room_master_table below, and the second is a legacy hash it also
    // accepts. The version and hashes belong with the table definitions, so a table change here
    // goes with them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the helper creates a fresh file and again after a destructive drop; IF NOT
        // EXISTS keeps it from failing on a table that is already present. tb_books keys rows by
        // the text book_id, so a second row with the same book_id violates the primary key unless
        // the insert uses a replace strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_books` (`book_id` TEXT NOT NULL, `extension_id` TEXT, `name` TEXT, `author` TEXT, `name_trans` TEXT, `author_trans` TEXT, `cover` TEXT, `path` TEXT, `reference_path` TEXT, `book_source` TEXT, `book_location` INTEGER NOT NULL, `percent` REAL NOT NULL, `last_index` INTEGER NOT NULL, `last_position` REAL NOT NULL, `last_chapter` TEXT, `last_chapter_trans` TEXT, `timestamp` INTEGER NOT NULL, `total_reading_time` INTEGER NOT NULL, `total_tts_time` INTEGER NOT NULL, `support_update` INTEGER NOT NULL, `book_folder` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, `follow_new_chap` INTEGER NOT NULL, `book_type` INTEGER NOT NULL, `book_status` INTEGER NOT NULL, `chapter_count` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `nsfw` INTEGER NOT NULL, `hide_chap_name` INTEGER NOT NULL, `tags` TEXT, PRIMARY KEY(`book_id`))");
        // id is AUTOINCREMENT, so SQLite does not reuse an id even after its row is deleted.
        // tb_notes below has the identical column layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` TEXT, `content` TEXT, `title` TEXT, `chap_index` INTEGER NOT NULL, `position` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` TEXT, `content` TEXT, `title` TEXT, `chap_index` INTEGER NOT NULL, `position` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_caches` (`id` TEXT NOT NULL, `text` TEXT, `title` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_downloads` (`book_id` TEXT NOT NULL, `name` TEXT, `cover` TEXT, `download_status` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `chapter_count` INTEGER NOT NULL, `from_last_read` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        // `order` here and `replace` in tb_names are SQL keywords, which is why every identifier
        // is backtick-quoted. With the text find as key, the table holds one row per distinct find
        // string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_trashes` (`find` TEXT NOT NULL, `order` INTEGER NOT NULL, `regex` INTEGER NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`find`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_names` (`name` TEXT NOT NULL, `replace` TEXT, `ignore_case` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at a single row under the fixed id 42 instead
        // of adding a row each time. The stored hash is what later opens compare with the identity
        // hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '161ed17c9280bbb7b9e014fb89ff8cc1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The helper calls this when it discards the schema instead of migrating it, then calls
        // createAllTables, so every stored row is lost. Callbacks hear about it through
        // onDestructiveMigration only after all seven tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `tb_books`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_notes`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_caches`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_downloads`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_trashes`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_names`");
        // The null guard, repeated in onCreate and onOpen, skips notification when no callback
        // list is set. Iterating by index notifies callbacks in the order they sit in the list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The helper runs this after createAllTables on a new file, so callbacks already see the
        // tables in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Setting mDatabase first and initialising the invalidation tracker next means the
        // callbacks in the loop below run against a fully prepared database object.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // This schema needs no work before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Runs after migrations have been applied and removes any full-text-search sync triggers
        // in the file. No table here is registered as FTS, as the empty shadow-table map in
        // createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table, builds the expected shape, reads the real one with TableInfo.read and
      // compares the two, in the order tb_books, tb_bookmarks, tb_notes, tb_caches, tb_downloads,
      // tb_trashes, tb_names. The first mismatch returns at once, so a failure reports only one
      // table. RoomOpenHelper then refuses to open the database and shows the Expected and Found
      // text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // The capacity of 30 matches the 30 columns put below. Each Column takes a name, a type
        // affinity, a not-null flag and a primary-key position, where 0 means outside the key and
        // 1 means the first key column.
        final HashMap<String, TableInfo.Column> _columnsBooks = new HashMap<String, TableInfo.Column>(30);
        // book_id is the only key column, so it alone has position 1; every other column here uses
        // 0.
        _columnsBooks.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, 1));
        _columnsBooks.put("extension_id", new TableInfo.Column("extension_id", "TEXT", false, 0, null, 1));
        _columnsBooks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsBooks.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsBooks.put("name_trans", new TableInfo.Column("name_trans", "TEXT", false, 0, null, 1));
        _columnsBooks.put("author_trans", new TableInfo.Column("author_trans", "TEXT", false, 0, null, 1));
        _columnsBooks.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsBooks.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsBooks.put("reference_path", new TableInfo.Column("reference_path", "TEXT", false, 0, null, 1));
        _columnsBooks.put("book_source", new TableInfo.Column("book_source", "TEXT", false, 0, null, 1));
        _columnsBooks.put("book_location", new TableInfo.Column("book_location", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("percent", new TableInfo.Column("percent", "REAL", true, 0, null, 1));
        _columnsBooks.put("last_index", new TableInfo.Column("last_index", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("last_position", new TableInfo.Column("last_position", "REAL", true, 0, null, 1));
        _columnsBooks.put("last_chapter", new TableInfo.Column("last_chapter", "TEXT", false, 0, null, 1));
        _columnsBooks.put("last_chapter_trans", new TableInfo.Column("last_chapter_trans", "TEXT", false, 0, null, 1));
        _columnsBooks.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("total_reading_time", new TableInfo.Column("total_reading_time", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("total_tts_time", new TableInfo.Column("total_tts_time", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("support_update", new TableInfo.Column("support_update", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("book_folder", new TableInfo.Column("book_folder", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("follow_new_chap", new TableInfo.Column("follow_new_chap", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("book_type", new TableInfo.Column("book_type", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("book_status", new TableInfo.Column("book_status", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("chapter_count", new TableInfo.Column("chapter_count", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("nsfw", new TableInfo.Column("nsfw", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("hide_chap_name", new TableInfo.Column("hide_chap_name", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        // The table declares no foreign keys or indices, so the expected TableInfo carries empty
        // sets for both.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooks = new TableInfo("tb_books", _columnsBooks, _foreignKeysBooks, _indicesBooks);
        // Reads the schema the file actually holds for tb_books, which may differ from the CREATE
        // statement above if a migration changed it.
        final TableInfo _existingBooks = TableInfo.read(_db, "tb_books");
        // Example: if a migration created tags as INTEGER instead of TEXT, the column types differ
        // and equals returns false. The message then shows both shapes and names BookEntity as the
        // class mapped to the table.
        if (!_infoBooks.equals(_existingBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_books(com.cyvivia.app.reader.core.databases.entities.BookEntity).\n"
                  + " Expected:\n" + _infoBooks + "\n"
                  + " Found:\n" + _existingBooks);
        }
        // tb_bookmarks has seven columns with id as its INTEGER key. These entries must match the
        // CREATE statement above column for column, or a freshly created file fails its own check.
        final HashMap<String, TableInfo.Column> _columnsBookmarks = new HashMap<String, TableInfo.Column>(7);
        _columnsBookmarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBookmarks.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, 1));
        _columnsBookmarks.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsBookmarks.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsBookmarks.put("chap_index", new TableInfo.Column("chap_index", "INTEGER", true, 0, null, 1));
        _columnsBookmarks.put("position", new TableInfo.Column("position", "REAL", true, 0, null, 1));
        _columnsBookmarks.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarks = new TableInfo("tb_bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
        final TableInfo _existingBookmarks = TableInfo.read(_db, "tb_bookmarks");
        if (!_infoBookmarks.equals(_existingBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_bookmarks(com.cyvivia.app.reader.core.databases.entities.BookmarkEntity).\n"
                  + " Expected:\n" + _infoBookmarks + "\n"
                  + " Found:\n" + _existingBookmarks);
        }
        // tb_notes is checked against the same column set as tb_bookmarks, but each table has its
        // own entries, so a layout change to one does not carry over to the other.
        final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(7);
        _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotes.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, 1));
        _columnsNotes.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsNotes.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotes.put("chap_index", new TableInfo.Column("chap_index", "INTEGER", true, 0, null, 1));
        _columnsNotes.put("position", new TableInfo.Column("position", "REAL", true, 0, null, 1));
        _columnsNotes.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotes = new TableInfo("tb_notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
        final TableInfo _existingNotes = TableInfo.read(_db, "tb_notes");
        if (!_infoNotes.equals(_existingNotes)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_notes(com.cyvivia.app.reader.core.databases.entities.NoteEntity).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        // tb_caches is keyed by the text id; of its four columns only id and timestamp are
        // not-null.
        final HashMap<String, TableInfo.Column> _columnsCaches = new HashMap<String, TableInfo.Column>(4);
        _columnsCaches.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCaches.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsCaches.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCaches.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCaches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCaches = new TableInfo("tb_caches", _columnsCaches, _foreignKeysCaches, _indicesCaches);
        final TableInfo _existingCaches = TableInfo.read(_db, "tb_caches");
        if (!_infoCaches.equals(_existingCaches)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_caches(com.cyvivia.app.reader.core.databases.entities.CacheEntity).\n"
                  + " Expected:\n" + _infoCaches + "\n"
                  + " Found:\n" + _existingCaches);
        }
        // tb_downloads uses book_id as its key, like tb_books, and only name and cover may be
        // null.
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(8);
        _columnsDownloads.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, 1));
        _columnsDownloads.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, 1));
        _columnsDownloads.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsDownloads.put("chapter_count", new TableInfo.Column("chapter_count", "INTEGER", true, 0, null, 1));
        _columnsDownloads.put("from_last_read", new TableInfo.Column("from_last_read", "INTEGER", true, 0, null, 1));
        _columnsDownloads.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloads = new TableInfo("tb_downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final TableInfo _existingDownloads = TableInfo.read(_db, "tb_downloads");
        if (!_infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_downloads(com.cyvivia.app.reader.core.databases.entities.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        // Every column in tb_trashes is not-null, with find as the only key column.
        final HashMap<String, TableInfo.Column> _columnsTrashes = new HashMap<String, TableInfo.Column>(4);
        _columnsTrashes.put("find", new TableInfo.Column("find", "TEXT", true, 1, null, 1));
        _columnsTrashes.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsTrashes.put("regex", new TableInfo.Column("regex", "INTEGER", true, 0, null, 1));
        _columnsTrashes.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrashes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrashes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrashes = new TableInfo("tb_trashes", _columnsTrashes, _foreignKeysTrashes, _indicesTrashes);
        final TableInfo _existingTrashes = TableInfo.read(_db, "tb_trashes");
        if (!_infoTrashes.equals(_existingTrashes)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_trashes(com.cyvivia.app.reader.core.databases.entities.TrashEntity).\n"
                  + " Expected:\n" + _infoTrashes + "\n"
                  + " Found:\n" + _existingTrashes);
        }
        // In tb_names, replace is the only nullable column, and name is the key.
        final HashMap<String, TableInfo.Column> _columnsNames = new HashMap<String, TableInfo.Column>(3);
        _columnsNames.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsNames.put("replace", new TableInfo.Column("replace", "TEXT", false, 0, null, 1));
        _columnsNames.put("ignore_case", new TableInfo.Column("ignore_case", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNames = new TableInfo("tb_names", _columnsNames, _foreignKeysNames, _indicesNames);
        final TableInfo _existingNames = TableInfo.read(_db, "tb_names");
        if (!_infoNames.equals(_existingNames)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_names(com.cyvivia.app.reader.core.databases.entities.NameEntity).\n"
                  + " Expected:\n" + _infoNames + "\n"
                  + " Found:\n" + _existingNames);
        }
        // Reached only when all seven tables match; a passing result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "161ed17c9280bbb7b9e014fb89ff8cc1", "d1cd1ab4dbb11e9e4ad043c23046ac5b");
    // The database name comes from the configuration. The helper built from this configuration
    // drives _openCallback on create, upgrade and open, which is how the delegate methods above
    // get run.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The configured factory chooses the concrete SQLite open-helper; this method only builds and
    // returns it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built, because clearing every table and vacuuming block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the seven deletes all-or-nothing: if any DELETE throws,
      // setTransactionSuccessful is skipped and endTransaction rolls them all back. Deleting rows
      // does not reset AUTOINCREMENT counters, so new bookmark and note ids keep counting up from
      // the old ones.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_books`");
      _db.execSQL("DELETE FROM `tb_bookmarks`");
      _db.execSQL("DELETE FROM `tb_notes`");
      _db.execSQL("DELETE FROM `tb_caches`");
      _db.execSQL("DELETE FROM `tb_downloads`");
      _db.execSQL("DELETE FROM `tb_trashes`");
      _db.execSQL("DELETE FROM `tb_names`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs after success and failure alike, so the checkpoint and VACUUM are
      // tried even after a rollback.
      super.endTransaction();
      // A full WAL checkpoint copies logged changes into the main file before VACUUM rewrites it.
      // The cursor is closed at once because only the side effect of the query is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped when an outer
      // transaction is still open, for example when clearAllTables was called from inside another
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has FTS shadow tables and no views are declared, so
    // observers are tracked directly on the seven table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table added to the schema must also be listed here, or observers of that table are never
    // told about writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_books","tb_bookmarks","tb_notes","tb_caches","tb_downloads","tb_trashes","tb_names");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so the required
    // converters can be checked against those supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ShelfBookDao.class, ShelfBookDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoteDao.class, NoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CacheDao.class, CacheDaoImpl.getRequiredConverters());
    // DownloadRepository is paired with DownloadDao and ReplaceRuleDao with NameDaoImpl, the same
    // classes the matching getters construct.
    _typeConvertersMap.put(DownloadRepository.class, DownloadDao.getRequiredConverters());
    _typeConvertersMap.put(TrashDao.class, TrashDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReplaceRuleDao.class, NameDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking: once the field is set, reads take no lock. A thread that finds null
  // locks this database object and checks again, so only one ShelfBookDaoImpl is created even when
  // several threads call at once. Every getter below follows the same pattern for its own DAO.
  @Override
  public ShelfBookDao getBookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        // This second null check stops a thread that was waiting for the lock from replacing an
        // instance that another thread has just built.
        if(_bookDao == null) {
          _bookDao = new ShelfBookDaoImpl(this);
        }
        return _bookDao;
      }
    }
  }

  @Override
  public BookmarkDao getBookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDaoImpl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  @Override
  public NoteDao getNoteDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDaoImpl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public CacheDao getCacheDao() {
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDaoImpl(this);
        }
        return _cacheDao;
      }
    }
  }

  @Override
  public DownloadRepository getDownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          // The DownloadRepository getter builds a DownloadDao, matching the pairing in
          // getRequiredTypeConverters.
          _downloadDao = new DownloadDao(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public TrashDao getTrashDao() {
    if (_trashDao != null) {
      return _trashDao;
    } else {
      synchronized(this) {
        if(_trashDao == null) {
          _trashDao = new TrashDaoImpl(this);
        }
        return _trashDao;
      }
    }
  }

  @Override
  public ReplaceRuleDao getNameDao() {
    if (_nameDao != null) {
      return _nameDao;
    } else {
      synchronized(this) {
        if(_nameDao == null) {
          // The ReplaceRuleDao getter builds a NameDaoImpl. Like every implementation here, it
          // receives this database object and works through it.
          _nameDao = new NameDaoImpl(this);
        }
        return _nameDao;
      }
    }
  }
}
