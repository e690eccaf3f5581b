/*
 * Implements CacheDao on a RoomDatabase. The constructor builds one insertion adapter and two
 * shared delete statements, and every call reuses them. findContent maps the first matching row to
 * a ContentEntity, or returns null when nothing matches. insertContent runs on the caller's thread
 * inside a transaction. The two deletes wrap their statement in a deferred Completable. Each one
 * runs in its own transaction and returns the statement to its pool in a finally block.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;

/**
 * Room DAO implementation of CacheDao over tb_caches, in the form room-compiler 2.6.1 generates.
 */
public final class CacheDaoImpl implements CacheDao {
    private final RoomDatabase __db;

    /**
     * Binds the columns in the order id, text, title, timestamp to match the four placeholders.
     * Null strings are bound as SQL NULL.
     */
    private final EntityInsertionAdapter<ContentEntity> __insertionAdapterOfContentEntity;

    /**
     * This is a single statement that every call shares. Each use must pair acquire with release,
     * and it must be rebound every time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public CacheDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContentEntity = new EntityInsertionAdapter<ContentEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `tb_caches` (`id`,`text`,`title`,`timestamp`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ContentEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getText());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                // The timestamp is a primitive long, so no null check is needed.
                statement.bindLong(4, entity.getTimestamp());
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_caches WHERE timestamp < ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_caches";
            }
        };
    }

    @Override
    public ContentEntity findContent(final String id) {
        final String _sql = "SELECT * FROM tb_caches WHERE id = ? LIMIT 1";
        // Takes a pooled query with one argument slot. It is released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name. A missing column throws instead of reading the wrong
            // index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final ContentEntity _result;
            // Only the first row is read. When there is no row, the method returns null and builds
            // no entity.
            if (_cursor.moveToFirst()) {
                final ContentEntity _item = new ContentEntity();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                _item.setText(_cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertContent(final ContentEntity content) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfContentEntity.insert(content);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable deleteBefore(final long timestamp) {
        // fromCallable defers the work, so every subscription runs the delete again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
                // The argument is rebound on each run because the statement is shared. For
                // example, deleteBefore(1000) removes a row stamped 999 and keeps one stamped
                // 1000.
                _stmt.bindLong(1, timestamp);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // The statement is released after the transaction ends, including when the
                    // delete fails.
                    __preparedStmtOfDeleteBefore.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // No argument is bound here, so every row in tb_caches is deleted.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClear.release(_stmt);
                }
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The entity uses only strings and a long, so no type converters are listed.
        return Collections.emptyList();
    }
}
