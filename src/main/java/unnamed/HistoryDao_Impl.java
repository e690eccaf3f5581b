/*
 * Each query binds its arguments to a pooled statement, runs it, and copies cursor rows into
 * entity objects. The writes use insertion and shared statements built once in the constructor.
 * They run inside a transaction when their Completable is subscribed.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * Room DAO implementation of HistoryDao over tb_web_history, in the form room-compiler 2.6.1 generates.
 */
public final class HistoryDao_Impl implements HistoryDao {
    /**
     * Shared by every method for queries and transactions, and handed to the statement helpers
     * when they are built.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HistoryEntry> __insertionAdapterOfHistoryEntry;

    /**
     * Shared statements are compiled once and reused. Each use pairs acquire with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

    public HistoryDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryEntry = new EntityInsertionAdapter<HistoryEntry>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The OR REPLACE clause applies the REPLACE conflict strategy declared on
                // insertHistory.
                return "INSERT OR REPLACE INTO `tb_web_history` (`url`,`title`,`timestamp`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, HistoryEntry entity) {
                // Null getters bind SQL NULL, because bindString cannot take a null.
                if (entity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUrl());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                // The three bind indexes follow the order of the columns listed in createQuery.
                statement.bindLong(3, entity.getTimestamp());
            }
        };
        this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_web_history WHERE url = ?";
            }
        };
        this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_web_history";
            }
        };
    }

    @Override
    public Flowable<List<HistoryEntry>> observeHistory(final int limit) {
        final String _sql = "SELECT * FROM tb_web_history ORDER BY timestamp DESC LIMIT ?";
        // Takes a statement with one argument slot from Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, limit);
        // The table list tells Room which table's changes re-run the callable. Each re-run reads
        // the same bound statement.
        return RxRoom.createFlowable(__db, false, new String[] {"tb_web_history"}, new Callable<List<HistoryEntry>>() {
            @Override
            public List<HistoryEntry> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so their order in the SELECT * result does
                    // not matter. A missing column throws.
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryEntry _item = new HistoryEntry();
                        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                        // timestamp is read without a null check, since it is a primitive long.
                        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally so a mapping error does not leak it.
                    _cursor.close();
                }
            }

            // The statement is returned to the pool only when the callable is collected, because
            // the Flowable may run it again on every table change.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<HistoryEntry> searchHistory(final String query, final int limit) {
        final String _sql = "SELECT * FROM tb_web_history WHERE title LIKE '%' || ? || '%' OR url LIKE '%' || ? || '%' ORDER BY timestamp DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The query fills two placeholders, one for title and one for url. With a null query both
        // become NULL, and in SQLite '%' || NULL || '%' is NULL, so nothing matches and the list
        // is empty.
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        if (query == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, query);
        }
        _statement.bindLong(3, limit);
        // Runs synchronously on the caller's thread, so it must be called off the UI thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryEntry _item = new HistoryEntry();
                _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Here the statement is released right away, since it runs only once.
            _statement.release();
        }
    }

    @Override
    public Completable insertHistory(final HistoryEntry entry) {
        // fromCallable defers the insert until subscription. It completes with no value, or errors
        // with the callable's exception.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfHistoryEntry.insert(entry);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    // endTransaction without setTransactionSuccessful rolls the insert back.
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteHistory(final String url) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
                // A null url binds NULL, and url = NULL never matches in SQL, so no row is
                // deleted.
                if (url == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, url);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Released after the transaction ends so the shared statement can be reused by
                    // the next call.
                    __preparedStmtOfDeleteHistory.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteAllHistory() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // No arguments are bound; every row of tb_web_history is deleted in one statement.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllHistory.release(_stmt);
                }
            }
        });
    }

    @Override
    public List<SearchEntry> searchKeys(final String query, final int limit) {
        final String _sql = "SELECT * FROM tb_web_search WHERE `key` LIKE '%' || ? || '%' ORDER BY timestamp DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        _statement.bindLong(2, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The key column is copied into SearchEntry through setText.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<SearchEntry> _result = new ArrayList<SearchEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SearchEntry _item = new SearchEntry();
                _item.setText(_cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The empty list means none of the queries needs a type converter.
        return Collections.emptyList();
    }
}
