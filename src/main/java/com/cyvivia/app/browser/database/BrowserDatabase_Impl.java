/*
 * Implements BrowserDatabase by building an SQLite open helper that creates, validates and drops
 * two tables: tb_web_history, keyed by url, and tb_web_search, keyed by key. createOpenHelper
 * wraps a RoomOpenHelper delegate, whose callbacks Room runs when the file is created, opened or
 * migrated, in a helper made by the configured factory. The same two table names appear in
 * createAllTables, dropAllTables, onValidateSchema, clearAllTables and the invalidation tracker,
 * so a schema change must touch each of them. The HistoryDao is built lazily once and shared.
 */
package com.cyvivia.app.browser.database;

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

import unnamed.HistoryDao;
import unnamed.HistoryDao_Impl;

public final class BrowserDatabase_Impl extends BrowserDatabase {
    /**
     * Written only under the lock in getHistoryDao; volatile makes the unlocked first read see a
     * fully built instance.
     */
    public volatile HistoryDao _historyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _dbConfig) {
        // Delegate version 1 must match the @Database version. The two strings after the delegate
        // are the identity hash, also written to room_master_table, and a legacy hash; an opened
        // file is accepted if its stored hash equals either one.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(_dbConfig, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // url is the primary key, so two rows with the same url cannot coexist; title may
                // be null, timestamp may not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_web_history` (`url` TEXT NOT NULL, `title` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_web_search` (`key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // On each open Room compares the hash kept in this fixed row with the hashes given
                // to RoomOpenHelper and throws if neither matches.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8e1901ae848bf515943bfbd746db710')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Called when Room falls back to a destructive migration; tables are dropped
                // before callbacks are told, and createAllTables then rebuilds them empty.
                _db.execSQL("DROP TABLE IF EXISTS `tb_web_history`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_web_search`");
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
                // The database reference and invalidation tracker are set before user onOpen
                // callbacks run, so those callbacks already see a usable database with
                // table-change tracking.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops full-text-search sync triggers before migrations run; this schema declares
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of tb_web_history and compares it with what
                // TableInfo.read finds; for url, true and 1 mean not-null and first primary-key
                // column. Any difference returns false with both shapes in the message, and Room
                // then throws.
                final HashMap<String, TableInfo.Column> _columnsTbWebHistory = new HashMap<String, TableInfo.Column>(3);
                _columnsTbWebHistory.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                _columnsTbWebHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsTbWebHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbWebHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbWebHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbWebHistory = new TableInfo("tb_web_history", _columnsTbWebHistory, _foreignKeysTbWebHistory, _indicesTbWebHistory);
                final TableInfo _existingTbWebHistory = TableInfo.read(_db, "tb_web_history");
                if (! _infoTbWebHistory.equals(_existingTbWebHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_web_history(com.cyvivia.app.browser.database.entities.BrowserHistoryEntity).\n"
                            + " Expected:\n" + _infoTbWebHistory + "\n"
                            + " Found:\n" + _existingTbWebHistory);
                }
                // tb_web_search is checked only after tb_web_history passes, so a failure report
                // names only the first mismatching table.
                final HashMap<String, TableInfo.Column> _columnsTbWebSearch = new HashMap<String, TableInfo.Column>(2);
                _columnsTbWebSearch.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsTbWebSearch.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbWebSearch = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbWebSearch = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbWebSearch = new TableInfo("tb_web_search", _columnsTbWebSearch, _foreignKeysTbWebSearch, _indicesTbWebSearch);
                final TableInfo _existingTbWebSearch = TableInfo.read(_db, "tb_web_search");
                if (! _infoTbWebSearch.equals(_existingTbWebSearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_web_search(com.cyvivia.app.browser.database.entities.BrowserSearchEntity).\n"
                            + " Expected:\n" + _infoTbWebSearch + "\n"
                            + " Found:\n" + _existingTbWebSearch);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b8e1901ae848bf515943bfbd746db710", "befe4f3292735b6df73a116c54c25640");
        // The helper gets the configured file name and this callback before the builder's factory
        // creates it, so a custom factory still receives the schema hooks above.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_dbConfig.context);
        _sqliteConfigBuilder.name(_dbConfig.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = _dbConfig.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws on the main thread unless the builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_web_history`");
            _db.execSQL("DELETE FROM `tb_web_search`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves changes into the main file,
            // then VACUUM shrinks it; SQLite refuses VACUUM inside a transaction, so the
            // inTransaction check skips it while an outer one is open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so observers are keyed directly by the two table
        // names.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_web_history","tb_web_search");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps HistoryDao to the converter classes its implementation needs, so Room can check
        // them against those given to the builder.
        _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public HistoryDao getHistoryDao() {
        // The unlocked read serves the common case; the second check inside synchronized stops two
        // racing threads from each building a HistoryDao_Impl.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDao_Impl(this);
                }
                return _historyDao;
            }
        }
    }
}
