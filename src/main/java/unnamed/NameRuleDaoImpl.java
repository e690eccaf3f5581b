/*
 * Reads and writes tb_name, the book's own name replacements, behind the NameRuleDao interface. A
 * CategoryEntry's title is stored in column name, its value in replace and its checked flag in
 * ignore_case, and getAll maps each row back the same way. The insert adapter and the delete
 * statement are created once with the database and reused by every call. Each write runs inside a
 * transaction that commits only when its statement returns normally.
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

/**
 * Room DAO implementation of NameRuleDao over tb_name, in the form room-compiler 2.6.1 generates.
 */
public final class NameRuleDaoImpl implements NameRuleDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CategoryEntry> __insertionAdapterOfCategoryEntry;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NameRuleDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategoryEntry = new EntityInsertionAdapter<CategoryEntry>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // A row that hits a uniqueness conflict overwrites the stored row rather than
                // failing the insert.
                return "INSERT OR REPLACE INTO `tb_name` (`name`,`replace`,`ignore_case`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, CategoryEntry entity) {
                // A null title or value is bound as SQL NULL. checked is written as 1 or 0.
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getValue());
                }
                statement.bindLong(3, entity.isChecked() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_name";
            }
        };
    }

    @Override
    public List<CategoryEntry> getAll() {
        // The select is unordered, so entries arrive in SQLite's own read order.
        final String _sql = "SELECT * FROM tb_name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfReplace = CursorUtil.getColumnIndexOrThrow(_cursor, "replace");
            final int _cursorIndexOfIgnoreCase = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore_case");
            // getCount only sizes the list up front. The loop still appends one entry per row.
            final List<CategoryEntry> _result = new ArrayList<CategoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategoryEntry _item = new CategoryEntry();
                _item.setTitle(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setValue(_cursor.isNull(_cursorIndexOfReplace) ? null : _cursor.getString(_cursorIndexOfReplace));
                // Any nonzero ignore_case value marks the entry as checked.
                _item.setChecked(_cursor.getInt(_cursorIndexOfIgnoreCase) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released in finally, so neither leaks when a
            // row fails to map.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final CategoryEntry rule) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the single entry back.
            __insertionAdapterOfCategoryEntry.insert(rule);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<CategoryEntry> rules) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entries share one transaction, so a batch is kept whole or not at all.
            __insertionAdapterOfCategoryEntry.insert(rules);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and handed back in finally,
        // after the transaction ends, even when the delete throws.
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

    /**
     * The list is empty because tb_name needs no type converters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
