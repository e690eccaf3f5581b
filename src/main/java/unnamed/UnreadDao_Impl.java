/*
 * Runs each UnreadDao query on the given RoomDatabase. The constructor builds one insertion
 * adapter and four reusable statements; each write borrows its statement, binds arguments, runs it
 * inside a transaction and hands the statement back. insert runs at once on the calling thread,
 * while the four Completable writes do nothing until subscribed and then run on the subscribing
 * thread. The two observe methods wrap a query in RxRoom.createFlowable, which reruns it and emits
 * a fresh result each time tb_notifications is invalidated.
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
 * Room DAO implementation of UnreadDao over tb_notifications, in the generated form.
 */
public final class UnreadDao_Impl implements UnreadDao {
    /**
     * The database every statement runs on; its transactions wrap each write.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the INSERT OR REPLACE for insert; the column order in createQuery must
     * match the indices used in bind.
     */
    private final EntityInsertionAdapter<NotificationRecord> __insertionAdapterOfNotificationRecord;

    /**
     * Each SharedSQLiteStatement compiles its SQL once and lends it out through acquire and
     * release, so every write method releases what it acquired.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

    private final SharedSQLiteStatement __preparedStmtOfMarkAllAsRead;

    public UnreadDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotificationRecord = new EntityInsertionAdapter<NotificationRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The six placeholders map by position to bind indices 1 to 6, so adding a column
                // means changing both this list and bind.
                return "INSERT OR REPLACE INTO `tb_notifications` (`id`,`type`,`timestamp`,`data`,`book_id`,`read`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, NotificationRecord entity) {
                // Binding indices start at 1: id at 1, type at 2, timestamp at 3, data at 4,
                // book_id at 5, read at 6.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getType());
                statement.bindLong(3, entity.getTimestamp());
                // A null data value is stored as SQL NULL through bindNull rather than passed to
                // bindString.
                if (entity.getData() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getData());
                }
                if (entity.getBookId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBookId());
                }
                // The read flag is stored as 1 for true and 0 for false, which is what the read =
                // 0 and read = 1 tests in the other queries compare against.
                statement.bindLong(6, entity.isRead() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_notifications";
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The strict less-than keeps rows stamped exactly at the cutoff; with a cutoff of
                // 1000, a row at 999 is deleted and one at 1000 stays.
                return "DELETE FROM tb_notifications WHERE timestamp < ?";
            }
        };
        this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE tb_notifications SET read = 1 WHERE book_id = ?";
            }
        };
        this.__preparedStmtOfMarkAllAsRead = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE tb_notifications SET read = 1";
            }
        };
    }

    @Override
    public void insert(final NotificationRecord record) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The insert commits only if setTransactionSuccessful is reached; an exception from the
        // adapter skips it, so endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfNotificationRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable deleteAll() {
        // Nothing runs when deleteAll is called; the callable runs on each subscription, so
        // subscribing twice deletes twice.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    // endTransaction and release sit in finally so that the transaction closes and
                    // the statement goes back for reuse even when the update throws.
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteOlderThan(final long timestamp) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
                // Binding on each run overwrites whatever value the shared statement held from its
                // previous use.
                _stmt.bindLong(1, timestamp);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteOlderThan.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable markAsRead(final String bookId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
                // A null bookId is bound as SQL NULL; book_id = NULL is never true, so the update
                // then changes no rows.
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
                    __preparedStmtOfMarkAsRead.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable markAllAsRead() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllAsRead.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfMarkAllAsRead.release(_stmt);
                }
            }
        });
    }

    @Override
    public Flowable<Integer> observeUnreadCount() {
        final String _sql = "SELECT COUNT(*) FROM tb_notifications WHERE read = 0";
        // The count query has no arguments, so it is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query is not run in a transaction; the table array lists the tables
        // whose changes rerun the callable.
        return RxRoom.createFlowable(__db, false, new String[] {"tb_notifications"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) yields exactly one row, so the null branches cover only a cursor
                    // without rows or a NULL value.
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query goes back to Room's pool only when this callable is garbage collected,
            // because the Flowable may rerun it any number of times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<NotificationRecord>> observeNotifications() {
        final String _sql = "SELECT * FROM tb_notifications ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[] {"tb_notifications"}, new Callable<List<NotificationRecord>>() {
            @Override
            public List<NotificationRecord> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run and throw if a column is
                    // missing, which ties SELECT * to these six columns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
                    // getCount presizes the list; rows arrive newest first because of ORDER BY
                    // timestamp DESC.
                    final List<NotificationRecord> _result = new ArrayList<NotificationRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NotificationRecord _item = new NotificationRecord();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                        _item.setData(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                        _item.setBookId(_cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId));
                        // Any nonzero stored value maps to true: 1 gives true and 0 gives false.
                        _item.setRead(_cursor.getInt(_cursorIndexOfRead) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The list is empty because none of the mapped columns needs a type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
