/*
 * Concrete Room database that builds the SQLite open helper, creates, drops and validates the
 * `tb_emo_category` and `tb_emoij` tables, and hands out one lazily built DAO instance per type.
 * createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite factory, and the
 * delegate's hooks run on create, open and migration. The DAO getters share the database object as
 * their lock and cache results in volatile fields. clearAllTables and the invalidation tracker
 * both work on the same two table names the delegate creates.
 */
package com.cyvivia.app.emoij.database;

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

import unnamed.CategoryDao;
import unnamed.CategoryDao_Impl;
import unnamed.EmojiDao;
import unnamed.EmojiDao_Impl;

public final class EmoDatabase_Impl extends EmoDatabase {
  /**
   * Volatile, so a thread that reads a non-null value in the unlocked check of getEmojiDao sees a
   * fully built instance; the same holds for `_categoryDao`.
   */
  public volatile EmojiDao _emojiDao;

  public volatile CategoryDao _categoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version 1 must match the version declared on EmoDatabase, or Room treats the
    // stored schema as needing migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The category id is a plain primary key with no AUTOINCREMENT, so callers supply it,
        // while `tb_emoij` assigns its own ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_emo_category` (`id` INTEGER NOT NULL, `path` TEXT, `name` TEXT, `thumb` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_emoij` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` INTEGER NOT NULL, `url` TEXT, `last_used` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash so that a later open can compare it with the first hash
        // passed to RoomOpenHelper and detect a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32a9b26da61ea8553b3703e77785b9b2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_emo_category`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_emoij`");
        // Dropping the tables is destructive, so every registered callback is told through
        // onDestructiveMigration; with no callbacks the tables are dropped silently.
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
        // mDatabase is set before the invalidation tracker is initialised, so the tracker and the
        // user callbacks see the opened database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what SQLite reports; each
        // Column records name, SQL type, not-null flag and primary-key position (1 for id, 0 for
        // the rest).
        final HashMap<String, TableInfo.Column> _columnsTbEmoCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsTbEmoCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTbEmoCategory.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsTbEmoCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTbEmoCategory.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbEmoCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbEmoCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbEmoCategory = new TableInfo("tb_emo_category", _columnsTbEmoCategory, _foreignKeysTbEmoCategory, _indicesTbEmoCategory);
        final TableInfo _existingTbEmoCategory = TableInfo.read(_db, "tb_emo_category");
        // Any mismatch in columns, types, nullability, keys or indices fails validation, and the
        // message holds both the expected and the found table description.
        if (! _infoTbEmoCategory.equals(_existingTbEmoCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_emo_category(com.cyvivia.app.emoij.database.entities.EmoCategoryEntity).\n"
                  + " Expected:\n" + _infoTbEmoCategory + "\n"
                  + " Found:\n" + _existingTbEmoCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsTbEmoij = new HashMap<String, TableInfo.Column>(4);
        _columnsTbEmoij.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTbEmoij.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columnsTbEmoij.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsTbEmoij.put("last_used", new TableInfo.Column("last_used", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbEmoij = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbEmoij = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbEmoij = new TableInfo("tb_emoij", _columnsTbEmoij, _foreignKeysTbEmoij, _indicesTbEmoij);
        final TableInfo _existingTbEmoij = TableInfo.read(_db, "tb_emoij");
        if (! _infoTbEmoij.equals(_existingTbEmoij)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_emoij(com.cyvivia.app.emoij.database.entities.EmoEntity).\n"
                  + " Expected:\n" + _infoTbEmoij + "\n"
                  + " Found:\n" + _existingTbEmoij);
        }
        // Reached only when both tables match, so the first mismatch found stops the check.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "32a9b26da61ea8553b3703e77785b9b2", "49da096597e230905f94106467cf27fa");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration decides the concrete SQLite helper; this class only
    // supplies the database name and the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes below block until done.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if one fails,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_emo_category`");
      _db.execSQL("DELETE FROM `tb_emoij`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint cursor is closed at once; the query runs only to flush the write-ahead log.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction in SQLite, so it is skipped when an outer
      // transaction is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so the tracker only watches the two real tables, and
    // observers of either are told after writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_emo_category","tb_emoij");
  }

  @Override
  public EmojiDao getEmojiDao() {
    if (_emojiDao != null) {
      return _emojiDao;
    } else {
      // Second check under the lock: two threads that both saw null build only one EmojiDao_Impl,
      // and the loser returns the winner's instance.
      synchronized(this) {
        if(_emojiDao == null) {
          _emojiDao = new EmojiDao_Impl(this);
        }
        return _emojiDao;
      }
    }
  }

  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      // Uses the same lock as getEmojiDao, so building one DAO briefly blocks building the other.
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that they were provided.
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(EmojiDao.class, EmojiDao_Impl.getRequiredConverters());
    _result.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    return _result;
  }
}
