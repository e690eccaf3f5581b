/*
 * Room's concrete database for the extension store, holding the single table tb_extension at
 * schema version 1. createOpenHelper hands SQLite a callback that creates, checks and opens that
 * table; the other methods clear it, watch it for changes and hand out its DAOs. The open callback
 * stores an identity hash in room_master_table so that a later open can tell whether the schema
 * still matches. onValidateSchema then compares the live table column by column. DAOs are made on
 * first request and kept in volatile fields that every thread reads.
 */
package com.cyvivia.app.extensions.databases;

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

import unnamed.ExtensionDao;
import unnamed.ExtensionDaoImpl;
import unnamed.ExtensionHistoryDao;

/**
 * Room database implementation. It creates and checks tb_extension (keyed by id) and creates the
 * DAOs lazily.
 */
public final class ExtensionDatabase_Impl extends ExtensionDatabase {
    /**
     * Set once under the database's monitor and afterwards read without a lock; volatile makes the
     * fully built DAO visible to other threads.
     */
    public volatile ExtensionDao _extensionDao;

    public volatile ExtensionHistoryDao _historyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _dbConfig) {
        // Schema version 1. The two hashes passed after the delegate are the identity hash written
        // below and the legacy hash, and RoomOpenHelper checks the stored hash against them on
        // open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(_dbConfig, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column names, types and NOT NULL flags here must match onValidateSchema
                // exactly, or validation rejects the table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_extension` (`id` TEXT NOT NULL, `name` TEXT, `author` TEXT, `version` INTEGER NOT NULL, `source` TEXT, `icon` TEXT, `regexp` TEXT, `description` TEXT, `last_update` INTEGER NOT NULL, `url` TEXT, `local` TEXT, `language` TEXT, `type` TEXT, `enabled` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `tag` TEXT, `debug` INTEGER NOT NULL, `last_use` INTEGER NOT NULL, `search_index` INTEGER NOT NULL, `delay_connect` INTEGER NOT NULL, `num_connect` INTEGER NOT NULL, `home` TEXT, `detail` TEXT, `page` TEXT, `toc` TEXT, `chap` TEXT, `search` TEXT, `genre` TEXT, `data` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash, and INSERT OR REPLACE keeps it a single row
                // however often this runs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e0f1c6c1a3b84f3c9e2d7a5b6c4d3e21')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `tb_extension`");
                // On a destructive migration the table has just been dropped, and each registered
                // callback is told so.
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
                // mDatabase is set and the invalidation tracker started before the callbacks run,
                // so a callback's onOpen can already query through this database.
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
                // There are no FTS tables here, but the call still clears any FTS sync triggers
                // before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected shape has 29 columns: id plus the 19 TEXT names and 9 INTEGER names
                // below.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(29);
                // id is TEXT NOT NULL and is the first and only primary key column; the last
                // argument marks the column as described by the entity.
                _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                String[] _texts = {"name", "author", "source", "icon", "regexp", "description", "url", "local", "language", "type", "tag", "home", "detail", "page", "toc", "chap", "search", "genre", "data"};
                for (String _name : _texts) {
                    // TEXT columns may be null and are not part of the key.
                    _columns.put(_name, new TableInfo.Column(_name, "TEXT", false, 0, null, 1));
                }
                String[] _integers = {"version", "last_update", "enabled", "priority", "debug", "last_use", "search_index", "delay_connect", "num_connect"};
                for (String _name : _integers) {
                    // INTEGER columns are NOT NULL, matching the CREATE TABLE statement above.
                    _columns.put(_name, new TableInfo.Column(_name, "INTEGER", true, 0, null, 1));
                }
                final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
                final TableInfo _info = new TableInfo("tb_extension", _columns, _foreignKeys, _indices);
                final TableInfo _existing = TableInfo.read(_db, "tb_extension");
                // TableInfo.read gives the live table's shape. Any difference in a column, key or
                // index makes the result invalid, and the message prints the expected and found
                // shapes together.
                if (! _info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_extension(unnamed.ExtensionInfo).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e0f1c6c1a3b84f3c9e2d7a5b6c4d3e21", "5c2a7e0d9b1f4a6e8d3c2b1a0f9e8d7c");
        // The helper is built from the configured database name and the open callback above; the
        // configured factory decides which SQLite implementation is used.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_dbConfig.context);
        _sqliteConfigBuilder.name(_dbConfig.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return _dbConfig.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Clearing is refused on the main thread, and the delete runs inside a transaction so it
        // is all or nothing.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_extension`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the change into the main
            // file. VACUUM cannot run inside a transaction, so it shrinks the file only when no
            // outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only tb_extension is observed; there are no FTS shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_extension");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the type converters each DAO needs; the history DAO needs none.
        _typeConvertersMap.put(ExtensionDao.class, ExtensionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ExtensionHistoryDao.class, java.util.Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ExtensionDao extensionDao() {
        // Double-checked locking: the unlocked read is the fast path, and the second check inside
        // the lock stops two threads from each building a DAO.
        if (_extensionDao != null) {
            return _extensionDao;
        } else {
            synchronized(this) {
                if (_extensionDao == null) {
                    _extensionDao = new ExtensionDaoImpl(this);
                }
                return _extensionDao;
            }
        }
    }

    @Override
    public ExtensionHistoryDao historyDao() {
        // Same once-only creation as extensionDao, under the same lock.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if (_historyDao == null) {
                    _historyDao = new ExtensionHistoryDao() {
                    };
                }
                return _historyDao;
            }
        }
    }
}
