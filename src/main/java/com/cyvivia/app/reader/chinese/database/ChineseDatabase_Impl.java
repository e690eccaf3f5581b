/*
 * Room's generated implementation of the name and VietPhrase database. createOpenHelper wraps a
 * delegate that creates and drops the two tables, passes lifecycle events to registered callbacks,
 * and checks the on-disk schema against the expected layout each time the database opens. The
 * remaining methods clear both tables, register both tables with the invalidation tracker, report
 * that there are no auto-migrations, and list the DAO converters. Each DAO is built lazily, once
 * per database instance, and then cached in a volatile field.
 */
package com.cyvivia.app.reader.chinese.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.ChineseNameDao;
import unnamed.ChineseVietPhraseDao;
import unnamed.NameDao;
import unnamed.VietPhraseDao;

/**
 * The unchecked and deprecation warnings are suppressed for the whole class because it overrides
 * RoomDatabase hooks that use raw collection types and deprecated APIs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChineseDatabase_Impl extends ChineseDatabase {
  // volatile lets the unsynchronized fast path in getNameDao see a fully built DAO.
  public volatile ChineseNameDao _nameDao;

  // Follows the same lazy, cached rule as _nameDao and is filled only by getChineseVietPhraseDao.
  public volatile ChineseVietPhraseDao _vietPhraseDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version stored in the file. The two strings after
    // the delegate are the identity hash and the legacy hash that Room checks against
    // room_master_table when the database opens.
    final RoomOpenHelper _openDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // src is the primary key in both tables, so each source string has at most one row. dest
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chinese_name` (`src` TEXT NOT NULL, `dest` TEXT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`src`))");
        // Has the same layout as tb_chinese_name plus a non-null word_type column, so the two
        // tables cannot share one TableInfo.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chinese_vietphrase` (`src` TEXT NOT NULL, `dest` TEXT, `type` INTEGER NOT NULL, `word_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`src`))");
        // This bookkeeping table holds a single row, id 42, which stores the schema identity hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenDelegate below. Room compares the
        // stored value against it when the database is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c773ed5ada2c2992418dba9eac46d502')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room drops the schema instead of migrating it. Both tables are dropped, but
        // room_master_table is kept.
        db.execSQL("DROP TABLE IF EXISTS `tb_chinese_name`");
        db.execSQL("DROP TABLE IF EXISTS `tb_chinese_vietphrase`");
        // Callbacks learn about the destructive migration only after both tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file is first created, after createAllTables, so callbacks see empty
        // tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is assigned and invalidation tracking is set up before user callbacks run,
        // so those callbacks can already use it.
        mDatabase = db;
        // Registers tracking for the two tables named in createInvalidationTracker on this
        // connection.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // No work is needed before a migration because no migrations exist.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // There are no FTS tables, so this normally finds no triggers to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks each table against the expected columns: name, type, not-null, and primary-key
      // position, with src as key position 1. The first mismatch fails the open and reports both
      // the expected and found layouts.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The Column arguments are name, SQL type, notNull, primary-key position (0 means not part
        // of the key), default value, and a created-from marker. For example, src is declared as
        // TEXT, non-null, at key position 1, while dest is TEXT, nullable, at position 0. The map
        // capacity of 4 matches the column count.
        final HashMap<String, TableInfo.Column> _columnsTbChineseName = new HashMap<String, TableInfo.Column>(4);
        _columnsTbChineseName.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, 1));
        _columnsTbChineseName.put("dest", new TableInfo.Column("dest", "TEXT", false, 0, null, 1));
        _columnsTbChineseName.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTbChineseName.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChineseName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChineseName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChineseName = new TableInfo("tb_chinese_name", _columnsTbChineseName, _foreignKeysTbChineseName, _indicesTbChineseName);
        // TableInfo.read builds the live layout from SQLite's table metadata. equals compares it
        // with the expected layout, including the empty foreign-key and index sets, so an extra
        // index in the file also fails validation.
        final TableInfo _existingTbChineseName = TableInfo.read(db, "tb_chinese_name");
        // A mismatch here returns immediately, so tb_chinese_vietphrase is not checked in that
        // case.
        if (!_infoTbChineseName.equals(_existingTbChineseName)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_chinese_name(unnamed.TermOverride).\n"
                  + " Expected:\n" + _infoTbChineseName + "\n"
                  + " Found:\n" + _existingTbChineseName);
        }
        // Uses the same checks as tb_chinese_name with five columns, where word_type must be a
        // non-null INTEGER.
        final HashMap<String, TableInfo.Column> _columnsTbChineseVietPhrase = new HashMap<String, TableInfo.Column>(5);
        _columnsTbChineseVietPhrase.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, 1));
        _columnsTbChineseVietPhrase.put("dest", new TableInfo.Column("dest", "TEXT", false, 0, null, 1));
        _columnsTbChineseVietPhrase.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTbChineseVietPhrase.put("word_type", new TableInfo.Column("word_type", "INTEGER", true, 0, null, 1));
        _columnsTbChineseVietPhrase.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChineseVietPhrase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChineseVietPhrase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChineseVietPhrase = new TableInfo("tb_chinese_vietphrase", _columnsTbChineseVietPhrase, _foreignKeysTbChineseVietPhrase, _indicesTbChineseVietPhrase);
        final TableInfo _existingTbChineseVietPhrase = TableInfo.read(db, "tb_chinese_vietphrase");
        if (!_infoTbChineseVietPhrase.equals(_existingTbChineseVietPhrase)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_chinese_vietphrase(unnamed.PhraseEntity).\n"
                  + " Expected:\n" + _infoTbChineseVietPhrase + "\n"
                  + " Found:\n" + _existingTbChineseVietPhrase);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c773ed5ada2c2992418dba9eac46d502", "2356dcc0999235c6103894fc5087b81f");
    // The helper uses the database name from Room's configuration and the delegate as its
    // callback. It is created here but does not open a connection until a database is requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openDelegate).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Clearing the tables can trigger a checkpoint and a VACUUM, so the call is rejected on the
    // main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so a failure in either one leaves both tables
      // unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_chinese_name`");
      _db.execSQL("DELETE FROM `tb_chinese_vietphrase`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deleted pages back to the
      // main file. VACUUM then shrinks the file, but only if no enclosing transaction is still
      // open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views depend on these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed. A table added to the entities must be added here too, or
    // observers will miss its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_chinese_name","tb_chinese_vietphrase");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room compares these lists with the type converters given to its builder and fails at startup
    // if one that a DAO requires is missing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChineseNameDao.class, NameDao.getConverterClasses());
    _typeConvertersMap.put(ChineseVietPhraseDao.class, VietPhraseDao.getConverterClasses());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means no AutoMigrationSpec instances need to be supplied.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns no auto-migrations, so any version change must be handled by manual migrations or a
    // destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Every call after the first returns the same NameDao instance for this database.
  @Override
  public ChineseNameDao getChineseNameDao() {
    // Double-checked locking. The lock is only taken while the DAO is still unset, and the inner
    // check stops two threads from each building one.
    if (_nameDao != null) {
      return _nameDao;
    } else {
      synchronized(this) {
        if(_nameDao == null) {
          // NameDao receives this database, so its queries run on this instance's connection and
          // invalidation tracker.
          _nameDao = new NameDao(this);
        }
        return _nameDao;
      }
    }
  }

  // Follows the same double-checked pattern and takes the same lock on this as getChineseNameDao.
  @Override
  public ChineseVietPhraseDao getChineseVietPhraseDao() {
    if (_vietPhraseDao != null) {
      return _vietPhraseDao;
    } else {
      synchronized(this) {
        // The inner check ensures that a thread which waited for the lock reuses the DAO another
        // thread just built.
        if(_vietPhraseDao == null) {
          _vietPhraseDao = new VietPhraseDao(this);
        }
        return _vietPhraseDao;
      }
    }
  }
}
