/*
 * Implements AppDatabase by building an SQLite open helper that creates, validates and drops two
 * tables: tb_searches, keyed by a text key, and tb_notifications, keyed by an integer id.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks Room runs when the file is
 * created, opened or migrated, and the helper itself comes from the configured factory. The table
 * names are repeated in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker, so any schema change must be mirrored in each. The two DAOs are built
 * lazily, once each, and shared by all callers.
 */
package com.cyvivia.app.database;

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

import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDao_Impl;
import unnamed.UnreadDao;
import unnamed.UnreadDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile is required for the double-checked locking in getUnreadDao.
     */
    public volatile UnreadDao _unreadDao;

    /**
     * volatile is required for the double-checked locking in getSearchHistoryDao.
     */
    public volatile SearchHistoryDao _searchHistoryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _dbConfig) {
        // Delegate version 2 must equal the @Database version. The two hashes after the delegate
        // are compared with the one stored in room_master_table on open, and a file whose stored
        // hash matches neither is rejected with an exception.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(_dbConfig, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // One row per search key, since key is the primary key; timestamp is required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_searches` (`key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // id is the primary key; type, timestamp and read are required, while data and
                // book_id may be NULL, so a row with no book simply leaves book_id empty.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_notifications` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT, `book_id` TEXT, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row stores the identity hash that later opens check; INSERT OR REPLACE
                // keeps exactly one such row even if creation runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31ffd807c9605a7cd38327104ad2cd56')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room falls back to destructive migration; after the drops, registered
                // callbacks are told and createAllTables rebuilds both tables with no rows.
                _db.execSQL("DROP TABLE IF EXISTS `tb_searches`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_notifications`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // User callbacks run after createAllTables has made the tables, so they may
                // already write to them.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Storing the database and starting the invalidation tracker before user onOpen
                // callbacks means those callbacks work against an open database with change
                // tracking in place.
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
                // Clears full-text-search sync triggers before any migration step; neither table
                // here is an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the expected tb_searches shape: key is non-null text and the first
                // primary-key column, timestamp is non-null integer. A mismatch with
                // TableInfo.read returns false, which Room turns into an exception quoting both
                // shapes.
                final HashMap<String, TableInfo.Column> _columnsTbSearches = new HashMap<String, TableInfo.Column>(2);
                _columnsTbSearches.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsTbSearches.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbSearches = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbSearches = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbSearches = new TableInfo("tb_searches", _columnsTbSearches, _foreignKeysTbSearches, _indicesTbSearches);
                final TableInfo _existingTbSearches = TableInfo.read(_db, "tb_searches");
                if (! _infoTbSearches.equals(_existingTbSearches)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_searches(com.cyvivia.app.database.entities.SearchEntity).\n"
                            + " Expected:\n" + _infoTbSearches + "\n"
                            + " Found:\n" + _existingTbSearches);
                }
                // Expected tb_notifications shape, six columns with id as the only primary-key
                // column. For example, a file whose table lacks book_id reads back five columns,
                // equals fails, and the message lists Expected and Found side by side.
                final HashMap<String, TableInfo.Column> _columnsTbNotifications = new HashMap<String, TableInfo.Column>(6);
                _columnsTbNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTbNotifications.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsTbNotifications.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsTbNotifications.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                _columnsTbNotifications.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, 1));
                _columnsTbNotifications.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbNotifications = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbNotifications = new TableInfo("tb_notifications", _columnsTbNotifications, _foreignKeysTbNotifications, _indicesTbNotifications);
                final TableInfo _existingTbNotifications = TableInfo.read(_db, "tb_notifications");
                if (! _infoTbNotifications.equals(_existingTbNotifications)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_notifications(com.cyvivia.app.database.entities.NotificationEntity).\n"
                            + " Expected:\n" + _infoTbNotifications + "\n"
                            + " Found:\n" + _existingTbNotifications);
                }
                // Reached only when both tables match exactly; tb_notifications is examined only
                // if tb_searches already passed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "31ffd807c9605a7cd38327104ad2cd56", "4b196984a1e64d0bc4f88fb942da89e7");
        // The file name from the builder and the callback above are passed to the configured
        // factory, so whichever helper it makes still runs Room's create, open and validation
        // steps.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_dbConfig.context);
        _sqliteConfigBuilder.name(_dbConfig.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = _dbConfig.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes and VACUUM below can be slow.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETE statements run in one transaction, so a failure leaves both tables as
            // they were.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_searches`");
            _db.execSQL("DELETE FROM `tb_notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction is closed even if a delete failed: a full WAL checkpoint
            // moves pages into the main file, then VACUUM, which SQLite rejects inside a
            // transaction, reclaims space unless an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty maps because the schema has no FTS shadow tables and no views; observers of either
        // named table are notified when it changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_searches","tb_notifications");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO's required converter list lets Room verify that every converter it needs was
        // given to the builder.
        _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UnreadDao.class, UnreadDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UnreadDao getUnreadDao() {
        // The unlocked read returns the cached DAO quickly; the recheck under the lock makes sure
        // racing threads share one UnreadDao_Impl.
        if (_unreadDao != null) {
            return _unreadDao;
        } else {
            synchronized(this) {
                if(_unreadDao == null) {
                    _unreadDao = new UnreadDao_Impl(this);
                }
                return _unreadDao;
            }
        }
    }

    @Override
    public SearchHistoryDao getSearchHistoryDao() {
        // Same double-checked pattern, ensuring a single SearchHistoryDao_Impl.
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        } else {
            synchronized(this) {
                if(_searchHistoryDao == null) {
                    _searchHistoryDao = new SearchHistoryDao_Impl(this);
                }
                return _searchHistoryDao;
            }
        }
    }
}
