/*
 * Implements OnlineDatabase on Room: it builds the open helper whose callback creates, drops and
 * validates the five tables, sets up change tracking for them, and lazily creates one DAO of each
 * kind. createOpenHelper wraps a RoomOpenDelegate in a SqliteConfig built from the supplied
 * configuration. The callback runs the DDL when tables are created, records the database and
 * starts invalidation tracking on each open, and compares every live table with the expected
 * layout. The five volatile DAO fields are shared by all callers and each is filled at most once
 * under the instance lock.
 */
package com.cyvivia.app.reader.text.novel.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AutoMigrationSpec;
import unnamed.BookDao;
import unnamed.BookDao_Impl;
import unnamed.ChapterDao;
import unnamed.ChapterDao_Impl;
import unnamed.DatabaseConfiguration;
import unnamed.DatabaseUtil;
import unnamed.Migration;
import unnamed.NameDao;
import unnamed.NameDao_Impl;
import unnamed.PageDao;
import unnamed.PageDao_Impl;
import unnamed.RoomDatabase;
import unnamed.RoomOpenDelegate;
import unnamed.SqliteConfig;
import unnamed.SupportSQLiteDatabase;
import unnamed.TextDao;
import unnamed.TextDao_Impl;

public final class OnlineDatabase_Impl extends OnlineDatabase {

  /**
   * Cached DAOs; volatile so a thread that sees a non-null reference outside the lock also sees a
   * fully built object.
   */
  public volatile BookDao _bookDao;

  public volatile PageDao _pageDao;

  public volatile TextDao _textDao;

  public volatile NameDao _nameDao;

  public volatile ChapterDao _chapterDao;

  @Override
  @NonNull
  public SqliteConfig createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The callback is given schema version 3, matching the @Database annotation; the first of the
    // two strings passed after it is the same hash written into room_master_table below.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(configuration, new RoomOpenDelegate.OpenCallback(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each statement uses IF NOT EXISTS, so rerunning it leaves existing tables untouched. The
        // NOT NULL columns here are exactly those validated with true below: the keys plus
        // last_update, read, downloaded and ignore_case.
        db.s("CREATE TABLE IF NOT EXISTS `tb_book` (`id` TEXT NOT NULL, `name` TEXT, `name_trans` TEXT, `author` TEXT, `author_trans` TEXT, `cover` TEXT, `last_update` INTEGER NOT NULL, `description` TEXT, `description_trans` TEXT, `detail` TEXT, `detail_trans` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `tb_page` (`id` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `tb_chapter` (`id` INTEGER NOT NULL, `url` TEXT, `name` TEXT, `read` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `name_trans` TEXT, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `tb_text` (`id` INTEGER NOT NULL, `text` TEXT, `text_trans` TEXT, PRIMARY KEY(`id`))");
        // tb_name uses the name text itself as its key, so no two rows can share a name.
        db.s("CREATE TABLE IF NOT EXISTS `tb_name` (`name` TEXT NOT NULL, `replace` TEXT, `ignore_case` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE lets a repeated creation overwrite the stored hash row instead of
        // failing on its key.
        db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '614d48a8a90ac532a2fa94148a759635')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Tables are dropped in creation order; the DDL declares no foreign keys between them.
        db.s("DROP TABLE IF EXISTS `tb_book`");
        db.s("DROP TABLE IF EXISTS `tb_page`");
        db.s("DROP TABLE IF EXISTS `tb_chapter`");
        db.s("DROP TABLE IF EXISTS `tb_text`");
        db.s("DROP TABLE IF EXISTS `tb_name`");
        // The callback list is read once into a local so the loop sees one list; a null list is
        // simply skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each callback's b receives the database after all five tables are gone.
            _callback.b(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Each registered callback's a receives the newly created database.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before tracking starts and before callbacks run, so both work with the
        // opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs DatabaseUtil's FTS trigger cleanup after migration steps.
        DatabaseUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected layouts are built and checked in the order book, page, chapter, text, name; the
        // first mismatch returns at once, so later tables go unchecked. Each map's capacity equals
        // its column count.
        final HashMap<String, TableInfo.a> _columnsTbBook = new HashMap<String, TableInfo.a>(12);
        // The boolean is true exactly for columns the DDL declares NOT NULL, and the fourth
        // argument is 1 only for the primary key column.
        _columnsTbBook.put("id", new TableInfo.a("id", "TEXT", true, 1, null, 1));
        _columnsTbBook.put("name", new TableInfo.a("name", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("name_trans", new TableInfo.a("name_trans", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("author", new TableInfo.a("author", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("author_trans", new TableInfo.a("author_trans", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("cover", new TableInfo.a("cover", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("last_update", new TableInfo.a("last_update", "INTEGER", true, 0, null, 1));
        _columnsTbBook.put("description", new TableInfo.a("description", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("description_trans", new TableInfo.a("description_trans", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("detail", new TableInfo.a("detail", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("detail_trans", new TableInfo.a("detail_trans", "TEXT", false, 0, null, 1));
        _columnsTbBook.put("url", new TableInfo.a("url", "TEXT", false, 0, null, 1));
        // Both sets stay empty because the DDL declares no foreign keys or indices.
        final HashSet<TableInfo.c> _foreignKeysTbBook = new HashSet<TableInfo.c>(0);
        final HashSet<TableInfo.e> _indicesTbBook = new HashSet<TableInfo.e>(0);
        final TableInfo _infoTbBook = new TableInfo("tb_book", _columnsTbBook, _foreignKeysTbBook, _indicesTbBook);
        // Compared with what TableInfo.a returns for the same table name in the open database.
        final TableInfo _existingTbBook = TableInfo.a(db, "tb_book");
        if (!_infoTbBook.equals(_existingTbBook)) {
          // The message names the table and its entity class, then prints the expected description
          // followed by the one found.
          return new RoomOpenDelegate.ValidationResult(false, "tb_book(com.cyvivia.app.reader.text.novel.database.entities.OnlineBookEntity).\n"
                  + " Expected:\n" + _infoTbBook + "\n"
                  + " Found:\n" + _existingTbBook);
        }
        final HashMap<String, TableInfo.a> _columnsTbPage = new HashMap<String, TableInfo.a>(2);
        _columnsTbPage.put("id", new TableInfo.a("id", "INTEGER", true, 1, null, 1));
        _columnsTbPage.put("url", new TableInfo.a("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.c> _foreignKeysTbPage = new HashSet<TableInfo.c>(0);
        final HashSet<TableInfo.e> _indicesTbPage = new HashSet<TableInfo.e>(0);
        final TableInfo _infoTbPage = new TableInfo("tb_page", _columnsTbPage, _foreignKeysTbPage, _indicesTbPage);
        final TableInfo _existingTbPage = TableInfo.a(db, "tb_page");
        if (!_infoTbPage.equals(_existingTbPage)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_page(com.cyvivia.app.reader.text.novel.database.entities.OnlinePageEntity).\n"
                  + " Expected:\n" + _infoTbPage + "\n"
                  + " Found:\n" + _existingTbPage);
        }
        final HashMap<String, TableInfo.a> _columnsTbChapter = new HashMap<String, TableInfo.a>(6);
        _columnsTbChapter.put("id", new TableInfo.a("id", "INTEGER", true, 1, null, 1));
        _columnsTbChapter.put("url", new TableInfo.a("url", "TEXT", false, 0, null, 1));
        _columnsTbChapter.put("name", new TableInfo.a("name", "TEXT", false, 0, null, 1));
        // read and downloaded are INTEGER NOT NULL, so every chapter row carries a value for both.
        _columnsTbChapter.put("read", new TableInfo.a("read", "INTEGER", true, 0, null, 1));
        _columnsTbChapter.put("downloaded", new TableInfo.a("downloaded", "INTEGER", true, 0, null, 1));
        _columnsTbChapter.put("name_trans", new TableInfo.a("name_trans", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.c> _foreignKeysTbChapter = new HashSet<TableInfo.c>(0);
        final HashSet<TableInfo.e> _indicesTbChapter = new HashSet<TableInfo.e>(0);
        final TableInfo _infoTbChapter = new TableInfo("tb_chapter", _columnsTbChapter, _foreignKeysTbChapter, _indicesTbChapter);
        final TableInfo _existingTbChapter = TableInfo.a(db, "tb_chapter");
        if (!_infoTbChapter.equals(_existingTbChapter)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_chapter(com.cyvivia.app.reader.text.novel.database.entities.OnlineChapterEntity).\n"
                  + " Expected:\n" + _infoTbChapter + "\n"
                  + " Found:\n" + _existingTbChapter);
        }
        final HashMap<String, TableInfo.a> _columnsTbText = new HashMap<String, TableInfo.a>(3);
        _columnsTbText.put("id", new TableInfo.a("id", "INTEGER", true, 1, null, 1));
        _columnsTbText.put("text", new TableInfo.a("text", "TEXT", false, 0, null, 1));
        _columnsTbText.put("text_trans", new TableInfo.a("text_trans", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.c> _foreignKeysTbText = new HashSet<TableInfo.c>(0);
        final HashSet<TableInfo.e> _indicesTbText = new HashSet<TableInfo.e>(0);
        final TableInfo _infoTbText = new TableInfo("tb_text", _columnsTbText, _foreignKeysTbText, _indicesTbText);
        final TableInfo _existingTbText = TableInfo.a(db, "tb_text");
        if (!_infoTbText.equals(_existingTbText)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_text(com.cyvivia.app.reader.text.novel.database.entities.OnlineTextEntity).\n"
                  + " Expected:\n" + _infoTbText + "\n"
                  + " Found:\n" + _existingTbText);
        }
        final HashMap<String, TableInfo.a> _columnsTbName = new HashMap<String, TableInfo.a>(3);
        // Like tb_book, tb_name is keyed by a TEXT column; the other three tables use an INTEGER
        // id.
        _columnsTbName.put("name", new TableInfo.a("name", "TEXT", true, 1, null, 1));
        _columnsTbName.put("replace", new TableInfo.a("replace", "TEXT", false, 0, null, 1));
        _columnsTbName.put("ignore_case", new TableInfo.a("ignore_case", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.c> _foreignKeysTbName = new HashSet<TableInfo.c>(0);
        final HashSet<TableInfo.e> _indicesTbName = new HashSet<TableInfo.e>(0);
        final TableInfo _infoTbName = new TableInfo("tb_name", _columnsTbName, _foreignKeysTbName, _indicesTbName);
        final TableInfo _existingTbName = TableInfo.a(db, "tb_name");
        if (!_infoTbName.equals(_existingTbName)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_name(com.cyvivia.app.reader.text.novel.database.entities.OnlineNameEntity).\n"
                  + " Expected:\n" + _infoTbName + "\n"
                  + " Found:\n" + _existingTbName);
        }
        // Reached only when all five tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    }, "614d48a8a90ac532a2fa94148a759635", "8a9640d684f40810be4c6e9c5236681b");
    // configuration.a goes to the builder, configuration.b to name(), and the delegate becomes the
    // callback; configuration.c then creates the helper from this configuration.
    final SqliteConfig.Configuration _sqliteConfig = SqliteConfig.Configuration.builder(configuration.a).name(configuration.b).callback(_openDelegate).build();
    final SqliteConfig _db = configuration.c.create(_sqliteConfig);
    return _db;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are tracked, so both maps are empty; change tracking covers
    // exactly the five named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_book","tb_page","tb_chapter","tb_text","tb_name");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the five DAO interfaces, each mapped to the converter list its implementation
    // reports.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookDao.class, BookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageDao.class, PageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NameDao.class, NameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TextDao.class, TextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChapterDao.class, ChapterDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this database declares no auto-migration specs, and a fresh set is returned on each
    // call.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> createAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Also empty, so no automatic migration steps are supplied between schema versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public BookDao getBookDao() {
    // Double-checked locking: the unlocked read returns a cached DAO quickly, and the second check
    // inside the lock stops two racing threads from each building a BookDao_Impl.
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  @Override
  public PageDao getPageDao() {
    // Same pattern as getBookDao; all five getters lock on this database object, so DAO creation
    // is serialized across them.
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new PageDao_Impl(this);
        }
        return _pageDao;
      }
    }
  }

  @Override
  public ChapterDao getChapterDao() {
    // One ChapterDao_Impl per database instance, created on first request.
    if (_chapterDao != null) {
      return _chapterDao;
    } else {
      synchronized(this) {
        if(_chapterDao == null) {
          _chapterDao = new ChapterDao_Impl(this);
        }
        return _chapterDao;
      }
    }
  }

  @Override
  public NameDao getNameDao() {
    // One NameDao_Impl per database instance, created on first request.
    if (_nameDao != null) {
      return _nameDao;
    } else {
      synchronized(this) {
        if(_nameDao == null) {
          _nameDao = new NameDao_Impl(this);
        }
        return _nameDao;
      }
    }
  }

  @Override
  public TextDao getTextDao() {
    // One TextDao_Impl per database instance, created on first request.
    if (_textDao != null) {
      return _textDao;
    } else {
      synchronized(this) {
        if(_textDao == null) {
          _textDao = new TextDao_Impl(this);
        }
        return _textDao;
      }
    }
  }
}
