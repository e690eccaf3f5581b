/*
 * Implements TrashDao with Room's helpers directly. Reads map cursor columns by name into new
 * TrashRule objects; writes go through a shared insertion adapter inside a transaction. The count
 * query is wrapped so Room reruns it whenever tb_trashes changes. Methods that are not reactive
 * must not run inside a suspending transaction, which they assert before touching the database.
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
 * Room DAO implementation of TrashDao over tb_trashes, in the form room-compiler 2.6.1 generates.
 */
public final class TrashDaoImpl implements TrashDao {
    private final RoomDatabase __db;

    /**
     * Holds one prepared INSERT OR REPLACE, reused by insertAll and insertItem.
     */
    private final EntityInsertionAdapter<TrashRule> __insertionAdapterOfTrashRule;

    /**
     * Holds one reusable DELETE statement, taken with acquire and handed back with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TrashDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrashRule = new EntityInsertionAdapter<TrashRule>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Placeholder order matches bind below: 1 find, 2 order, 3 regex, 4 enable.
                return "INSERT OR REPLACE INTO `tb_trashes` (`find`,`order`,`regex`,`enable`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, TrashRule entity) {
                if (entity.getFind() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFind());
                }
                // The rule's id is what fills the order column, the key findAll sorts by.
                statement.bindLong(2, entity.getId());
                // Booleans are stored as 1 or 0; findAll reads any nonzero value as true.
                statement.bindLong(3, entity.isRegex() ? 1 : 0);
                statement.bindLong(4, entity.isEnable() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_trashes";
            }
        };
    }

    @Override
    public List<TrashRule> findAll() {
        final String _sql = "SELECT * FROM tb_trashes ORDER BY `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name; a missing column throws before any row
            // is read.
            final int _cursorIndexOfFind = CursorUtil.getColumnIndexOrThrow(_cursor, "find");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "regex");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final List<TrashRule> _result = new ArrayList<TrashRule>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrashRule _item = new TrashRule();
                _item.setFind(_cursor.isNull(_cursorIndexOfFind) ? null : _cursor.getString(_cursorIndexOfFind));
                // The order column is read back into id, mirroring how bind writes it.
                _item.setId(_cursor.getLong(_cursorIndexOfOrder));
                _item.setRegex(_cursor.getInt(_cursorIndexOfRegex) != 0);
                _item.setEnable(_cursor.getInt(_cursorIndexOfEnable) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<Integer> countItems() {
        final String _sql = "SELECT COUNT(*) FROM tb_trashes";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room observes tb_trashes and runs the callable again on every change, reusing the same
        // statement each time.
        return RxRoom.createFlowable(__db, false, new String[] {"tb_trashes"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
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

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, so it
        // is handed back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insertAll(final List<TrashRule> rules) {
        __db.assertNotSuspendingTransaction();
        // All rows go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and none are kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTrashRule.insert(rules);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable insertItem(final TrashRule rule) {
        // Nothing is written until the Completable is subscribed, and the work runs on the
        // subscriber's thread.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTrashRule.insert(rule);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The DAO uses no type converters.
        return Collections.emptyList();
    }
}
