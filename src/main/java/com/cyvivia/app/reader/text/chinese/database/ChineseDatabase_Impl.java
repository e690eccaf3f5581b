package com.cyvivia.app.reader.text.chinese.database;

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
import unnamed.DatabaseConfiguration;
import unnamed.DatabaseUtil;
import unnamed.Migration;
import unnamed.NameDao;
import unnamed.NameDao_Impl;
import unnamed.RoomDatabase;
import unnamed.RoomOpenDelegate;
import unnamed.SqliteConfig;
import unnamed.SupportSQLiteDatabase;
import unnamed.VietPhraseDao;
import unnamed.VietPhraseDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChineseDatabase_Impl extends ChineseDatabase {
  // volatile lets the unsynchronized fast path in getNameDao see a fully built DAO.
  public volatile NameDao _nameDao;

  public volatile VietPhraseDao _vietPhraseDao;

  @Override
  @NonNull
  public SqliteConfig createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(configuration, new RoomOpenDelegate.OpenCallback(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // src is the primary key in both tables, so each source string has at most one row. dest
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chinese_name` (`src` TEXT NOT NULL, `dest` TEXT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`src`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chinese_vietphrase` (`src` TEXT NOT NULL, `dest` TEXT, `type` INTEGER NOT NULL, `word_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`src`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenDelegate below. Room compares the
        // stored value against it when the database is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c773ed5ada2c2992418dba9eac46d502')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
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
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // There are no FTS tables, so this normally finds no triggers to drop.
        DatabaseUtil.dropFtsSyncTriggers(db);
      }

      // Checks each table against the expected columns: name, type, not-null, and primary-key
      // position, with src as key position 1. The first mismatch fails the open and reports both
      // the expected and found layouts.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTbChineseName = new HashMap<String, TableInfo.Column>(4);
        _columnsTbChineseName.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChineseName.put("dest", new TableInfo.Column("dest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChineseName.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChineseName.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChineseName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChineseName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChineseName = new TableInfo("tb_chinese_name", _columnsTbChineseName, _foreignKeysTbChineseName, _indicesTbChineseName);
        final TableInfo _existingTbChineseName = TableInfo.read(db, "tb_chinese_name");
        if (!_infoTbChineseName.equals(_existingTbChineseName)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_chinese_name(com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseNameEntity).\n"
                  + " Expected:\n" + _infoTbChineseName + "\n"
                  + " Found:\n" + _existingTbChineseName);
        }
        final HashMap<String, TableInfo.Column> _columnsTbChineseVietPhrase = new HashMap<String, TableInfo.Column>(5);
        _columnsTbChineseVietPhrase.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChineseVietPhrase.put("dest", new TableInfo.Column("dest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChineseVietPhrase.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChineseVietPhrase.put("word_type", new TableInfo.Column("word_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChineseVietPhrase.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChineseVietPhrase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChineseVietPhrase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChineseVietPhrase = new TableInfo("tb_chinese_vietphrase", _columnsTbChineseVietPhrase, _foreignKeysTbChineseVietPhrase, _indicesTbChineseVietPhrase);
        final TableInfo _existingTbChineseVietPhrase = TableInfo.read(db, "tb_chinese_vietphrase");
        if (!_infoTbChineseVietPhrase.equals(_existingTbChineseVietPhrase)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_chinese_vietphrase(com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseVietPhraseEntity).\n"
                  + " Expected:\n" + _infoTbChineseVietPhrase + "\n"
                  + " Found:\n" + _existingTbChineseVietPhrase);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    }, "c773ed5ada2c2992418dba9eac46d502", "2356dcc0999235c6103894fc5087b81f");
    final SqliteConfig.SqliteConfigBuilder _sqliteConfigBuilder = SqliteConfig.SqliteConfigBuilder.builder(configuration.context).name(configuration.name).callback(_openDelegate).build();
    final SqliteConfig _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed. A table added to the entities must be added here too, or
    // observers will miss its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_chinese_name","tb_chinese_vietphrase");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NameDao.class, NameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VietPhraseDao.class, VietPhraseDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NameDao getNameDao() {
    // Double-checked locking. The lock is only taken while the DAO is still unset, and the inner
    // check stops two threads from each building one.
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
  public VietPhraseDao getVietPhraseDao() {
    if (_vietPhraseDao != null) {
      return _vietPhraseDao;
    } else {
      synchronized(this) {
        if(_vietPhraseDao == null) {
          _vietPhraseDao = new VietPhraseDao_Impl(this);
        }
        return _vietPhraseDao;
      }
    }
  }
}
