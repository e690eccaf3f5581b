/*
 * Room implementation of the dictionary database: it creates the three dictionary tables plus the
 * master table, checks on open that the stored schema matches the expected columns, and lazily
 * builds one DAO of each kind per database object. createOpenHelper wraps a delegate in a
 * DatabaseOpenHelper, and the caller's DatabaseConfig supplies the factory that builds the
 * SqlOpenHelper from it. The delegate's callbacks create or drop tables, validate the schema, and
 * forward lifecycle events to the registered callbacks. onOpen stores the database and starts the
 * invalidation tracker, which watches the same three tables, before those callbacks are notified.
 */
package com.cyvivia.app.reader.text.chinese.translate.databases;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BaseDatabase;
import unnamed.ChineseDictionaryDao;
import unnamed.ChineseDictionaryDao_Impl;
import unnamed.ChineseNameDao;
import unnamed.ChineseNameDao_Impl;
import unnamed.ChineseVietPhraseDao;
import unnamed.ChineseVietPhraseDao_Impl;
import unnamed.DatabaseConfig;
import unnamed.DatabaseMigration;
import unnamed.DatabaseOpenHelper;
import unnamed.DbUtil;
import unnamed.MigrationSpec;
import unnamed.SqlDatabase;
import unnamed.SqlOpenHelper;

public final class ChineseDictionaryDatabase_Impl extends ChineseDictionaryDatabase {
  /**
   * Created on the first call to getNameDao. It is volatile so that a thread reading it without
   * the lock sees a fully constructed instance.
   */
  public volatile ChineseNameDao nameDao;

  /**
   * Uses the same lazy, volatile caching as nameDao, for getVietPhraseDao.
   */
  public volatile ChineseVietPhraseDao vietPhraseDao;

  @Override
  public ChineseNameDao getNameDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside synchronized(this) stops two racing threads from each building an instance, so every
    // caller gets the same DAO.
    if (nameDao != null) {
      return nameDao;
    } else {
      synchronized(this) {
        if(nameDao == null) {
          nameDao = new ChineseNameDao_Impl(this);
        }
        return nameDao;
      }
    }
  }

  @Override
  public ChineseVietPhraseDao getVietPhraseDao() {
    if (vietPhraseDao != null) {
      return vietPhraseDao;
    } else {
      // Same double check as getNameDao. Both getters lock on this database object, so they
      // serialize with each other.
      synchronized(this) {
        if(vietPhraseDao == null) {
          vietPhraseDao = new ChineseVietPhraseDao_Impl(this);
        }
        return vietPhraseDao;
      }
    }
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty. Change notifications are
    // observed only for the three table names passed to the tracker.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_chinese_name","tb_chinese_vietphrase","tb_chinese_luatnhan");
  }

  @Override
  @NonNull
  public SqlOpenHelper createOpenHelper(@NonNull final DatabaseConfig config) {
    // The delegate is constructed with 1, the same value as the version in the @Database
    // annotation.
    final DatabaseOpenHelper _openCallback = new DatabaseOpenHelper(config, new DatabaseOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SqlDatabase db) {
        // Each dictionary table is keyed on the source text src, so a row whose src already exists
        // cannot be added as a second row. dest is the only nullable column in each table.
        db.execSql("CREATE TABLE IF NOT EXISTS `tb_chinese_name` (`src` TEXT NOT NULL, `dest` TEXT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`src`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `tb_chinese_vietphrase` (`src` TEXT NOT NULL, `dest` TEXT, `type` INTEGER NOT NULL, `word_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`src`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `tb_chinese_luatnhan` (`src` TEXT NOT NULL, `dest` TEXT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`src`))");
        // The master table holds one row with id 42 and an identity hash string. INSERT OR REPLACE
        // keeps it a single row if this runs again, and the same hash string is the first one
        // passed to the helper below.
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f0c4785f612758ca57fbe5de7491fc0')");
      }

      @Override
      public void dropAllTables(@NonNull final SqlDatabase db) {
        // Drops only the three dictionary tables, not room_master_table, and then tells each
        // registered callback about the destructive migration.
        db.execSql("DROP TABLE IF EXISTS `tb_chinese_name`");
        db.execSql("DROP TABLE IF EXISTS `tb_chinese_vietphrase`");
        db.execSql("DROP TABLE IF EXISTS `tb_chinese_luatnhan`");
        // The callbacks list is read once into a local, and a null list means no callback is
        // notified. The same pattern repeats in onCreate and onOpen.
        final List<? extends BaseDatabase.Callback> _callbacks = callbacks;
        if (_callbacks != null) {
          for (final BaseDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SqlDatabase db) {
        final List<? extends BaseDatabase.Callback> _callbacks = callbacks;
        if (_callbacks != null) {
          for (final BaseDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SqlDatabase db) {
        // The database reference is stored and the invalidation tracker is initialized before any
        // callback runs, so each callback's onOpen runs after both are set.
        database = db;
        initInvalidationTracker(db);
        final List<? extends BaseDatabase.Callback> _callbacks = callbacks;
        if (_callbacks != null) {
          for (final BaseDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SqlDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SqlDatabase db) {
        // After a migration, FTS sync triggers are dropped through DbUtil. The pre-migration hook
        // above does nothing.
        DbUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public DatabaseOpenHelper.ValidationResult onValidateSchema(@NonNull final SqlDatabase db) {
        // For each table, an expected TableInfo is built here and compared with what
        // TableInfo.read finds in the database. The first mismatch returns a failed result, and
        // later tables are not checked. The column arguments are name, type, not-null flag,
        // primary key position (1 for src, 0 for the others), and default value (none).
        final HashMap<String, TableInfo.Column> _columnsTbChineseName = new HashMap<String, TableInfo.Column>(4);
        _columnsTbChineseName.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, 1));
        _columnsTbChineseName.put("dest", new TableInfo.Column("dest", "TEXT", false, 0, null, 1));
        _columnsTbChineseName.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTbChineseName.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChineseName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChineseName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChineseName = new TableInfo("tb_chinese_name", _columnsTbChineseName, _foreignKeysTbChineseName, _indicesTbChineseName);
        final TableInfo _existingTbChineseName = TableInfo.read(db, "tb_chinese_name");
        // Example: if tb_chinese_name exists without its timestamp column, the column maps differ.
        // The failure message then names the table and its entity class and prints the expected
        // and found table info.
        if (!_infoTbChineseName.equals(_existingTbChineseName)) {
          return new DatabaseOpenHelper.ValidationResult(false, "tb_chinese_name(com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseNameEntity).\n"
                  + " Expected:\n" + _infoTbChineseName + "\n"
                  + " Found:\n" + _existingTbChineseName);
        }
        final HashMap<String, TableInfo.Column> _columnsTbChineseVietphrase = new HashMap<String, TableInfo.Column>(5);
        _columnsTbChineseVietphrase.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, 1));
        _columnsTbChineseVietphrase.put("dest", new TableInfo.Column("dest", "TEXT", false, 0, null, 1));
        _columnsTbChineseVietphrase.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTbChineseVietphrase.put("word_type", new TableInfo.Column("word_type", "INTEGER", true, 0, null, 1));
        _columnsTbChineseVietphrase.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChineseVietphrase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChineseVietphrase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChineseVietphrase = new TableInfo("tb_chinese_vietphrase", _columnsTbChineseVietphrase, _foreignKeysTbChineseVietphrase, _indicesTbChineseVietphrase);
        final TableInfo _existingTbChineseVietphrase = TableInfo.read(db, "tb_chinese_vietphrase");
        if (!_infoTbChineseVietphrase.equals(_existingTbChineseVietphrase)) {
          return new DatabaseOpenHelper.ValidationResult(false, "tb_chinese_vietphrase(com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseVietPhraseEntity).\n"
                  + " Expected:\n" + _infoTbChineseVietphrase + "\n"
                  + " Found:\n" + _existingTbChineseVietphrase);
        }
        final HashMap<String, TableInfo.Column> _columnsTbChineseLuatnhan = new HashMap<String, TableInfo.Column>(4);
        _columnsTbChineseLuatnhan.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, 1));
        _columnsTbChineseLuatnhan.put("dest", new TableInfo.Column("dest", "TEXT", false, 0, null, 1));
        _columnsTbChineseLuatnhan.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTbChineseLuatnhan.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChineseLuatnhan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChineseLuatnhan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChineseLuatnhan = new TableInfo("tb_chinese_luatnhan", _columnsTbChineseLuatnhan, _foreignKeysTbChineseLuatnhan, _indicesTbChineseLuatnhan);
        final TableInfo _existingTbChineseLuatnhan = TableInfo.read(db, "tb_chinese_luatnhan");
        if (!_infoTbChineseLuatnhan.equals(_existingTbChineseLuatnhan)) {
          return new DatabaseOpenHelper.ValidationResult(false, "tb_chinese_luatnhan(com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseLuatNhanEntity).\n"
                  + " Expected:\n" + _infoTbChineseLuatnhan + "\n"
                  + " Found:\n" + _existingTbChineseLuatnhan);
        }
        // Reached only when all three tables match.
        return new DatabaseOpenHelper.ValidationResult(true, null);
      }
    }, "3f0c4785f612758ca57fbe5de7491fc0", "2d417e3b14a8c6c14f856a6e0bd187f6");
    // The open callback goes into a SQLite configuration built from the caller's context and
    // database name. The factory from DatabaseConfig creates the helper, so the config decides
    // which helper implementation is used.
    final SqlOpenHelper.Configuration _sqliteConfig = SqlOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SqlOpenHelper _helper = config.openHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<DatabaseMigration> getAutoMigrations(
      @NonNull final Map<Class<? extends MigrationSpec>, MigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the spec map goes unused and a new empty list is
    // returned.
    return new ArrayList<DatabaseMigration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends MigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, so an empty mutable set is returned.
    final Set<Class<? extends MigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends MigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. The map
    // includes ChineseDictionaryDao, which has no getter in this class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChineseDictionaryDao.class, ChineseDictionaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChineseNameDao.class, ChineseNameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChineseVietPhraseDao.class, ChineseVietPhraseDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
