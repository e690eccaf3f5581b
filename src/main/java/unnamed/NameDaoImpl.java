/*
 * Reads and writes the tb_names table of find/replace rules behind the ReplaceRuleDao interface.
 * One insert adapter and one clear statement are built with the database and reused by every call.
 * Each write wraps its statement in beginTransaction, setTransactionSuccessful and endTransaction,
 * so a throw rolls it back. findAll maps each row to a ReplaceRule. insertExtension only builds a
 * Completable, and nothing touches the database until that Completable is subscribed.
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
 * Room DAO implementation of ReplaceRuleDao over tb_names, in the form room-compiler 2.6.1
 * generates.
 */
public final class NameDaoImpl implements ReplaceRuleDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ReplaceRule> __insertionAdapterOfReplaceRule;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public NameDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReplaceRule = new EntityInsertionAdapter<ReplaceRule>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // With INSERT OR REPLACE, a row that hits a uniqueness conflict replaces the
                // stored row instead of failing. The find text goes into column name and the case
                // flag into ignore_case.
                return "INSERT OR REPLACE INTO `tb_names` (`name`,`replace`,`ignore_case`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ReplaceRule entity) {
                // A null find or replace text is bound as SQL NULL. The ignore-case flag is stored
                // as 1 for true and 0 for false.
                if (entity.getFind() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFind());
                }
                if (entity.getReplace() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getReplace());
                }
                statement.bindLong(3, entity.isIgnoreCase() ? 1 : 0);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_names";
            }
        };
    }

    @Override
    public List<ReplaceRule> findAll() {
        // There is no ORDER BY, so rows come back in whatever order SQLite reads them.
        final String _sql = "SELECT * FROM tb_names";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfReplace = CursorUtil.getColumnIndexOrThrow(_cursor, "replace");
            // getColumnIndexOrThrow throws when a column is missing, so a table lacking any of
            // these three columns fails here instead of yielding half-filled rules.
            final int _cursorIndexOfIgnoreCase = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore_case");
            final List<ReplaceRule> _result = new ArrayList<ReplaceRule>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ReplaceRule _item = new ReplaceRule();
                _item.setFind(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setReplace(_cursor.isNull(_cursorIndexOfReplace) ? null : _cursor.getString(_cursorIndexOfReplace));
                // Any nonzero stored value reads back as true, so a stored 2 also gives ignoreCase
                // true.
                _item.setIgnoreCase(_cursor.getInt(_cursorIndexOfIgnoreCase) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // This runs even if mapping a row throws, so the cursor is always closed and the query
            // statement released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The shared statement is released after the transaction ends, on success or failure,
            // so the next clear can acquire it again.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void insertAll(final List<ReplaceRule> rules) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in under one transaction. If any row throws, none of the list is
            // kept.
            __insertionAdapterOfReplaceRule.insert(rules);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable insertExtension(final ReplaceRule rule) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfReplaceRule.insert(rule);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * The list is empty because this table needs no type converters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
