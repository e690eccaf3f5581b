/*
 * Implements SearchHistoryDao on Room's runtime classes. The constructor prepares a reusable
 * insert adapter and a shared delete statement on the given database. The two writes wrap them in
 * Completables that touch the database only when subscribed, each inside a transaction. The read
 * runs synchronously on the caller's thread. Every statement and cursor is released in a finally
 * block, so a failing write or query still returns it for reuse.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;

/**
 * Room DAO implementation of SearchHistoryDao over tb_searches (search history), in the generated form.
 */
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CacheEntry> __insertionAdapterOfCacheEntry;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public SearchHistoryDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCacheEntry = new EntityInsertionAdapter<CacheEntry>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE makes an insert that conflicts on a unique column overwrite the
                // existing row instead of aborting.
                return "INSERT OR REPLACE INTO `tb_searches` (`key`,`timestamp`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, CacheEntry entity) {
                // Binding positions follow the INSERT's column list: 1 is key, bound as SQL NULL
                // when getKey returns null, and 2 is the timestamp from getUpdatedAt.
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                statement.bindLong(2, entity.getUpdatedAt());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_searches WHERE `key` = ?";
            }
        };
    }

    @Override
    public Completable insertEntity(final CacheEntry book) {
        // Nothing runs until the Completable is subscribed. The transaction is marked successful
        // only after insert returns, so if insert throws, endTransaction in finally ends it
        // without committing.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCacheEntry.insert(book);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteById(final String bookId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // acquire hands out the statement shared between calls; it is bound and executed
                // here, and the release in finally gives it back even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                if (bookId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, bookId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        });
    }

    @Override
    public List<CacheEntry> findByNameLimit(final String query, final int queryLimit) {
        final String _sql = "SELECT * FROM tb_searches WHERE `key` LIKE '%' || ? || '%' ORDER BY timestamp DESC LIMIT ?";
        // The query is acquired with two argument slots, one per question mark: the search text
        // and the row limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        _statement.bindLong(2, queryLimit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so SELECT * order does not matter, and a missing
            // column throws rather than reading the wrong one.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<CacheEntry> _result = new ArrayList<CacheEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL key becomes a Java null instead of being read with getString.
                final String _tmpKey = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
                _result.add(new CacheEntry(_tmpKey, _cursor.getLong(_cursorIndexOfUpdatedAt)));
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
