/*
 * Runs the tb_page queries of ParagraphDao against a RoomDatabase: an insertion adapter writes
 * rows, a shared statement clears the table, and a cursor read rebuilds ChapterIndex objects. Both
 * writes run inside a transaction, and every method first checks that it is not inside a
 * suspending transaction.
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
 * Room DAO implementation of ParagraphDao over tb_page, in the form room-compiler 2.6.1 generates.
 */
public final class ParagraphDaoImpl implements ParagraphDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ChapterIndex> __insertionAdapterOfChapterIndex;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ParagraphDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Binds index to id and url to url, storing a null url as NULL; OR REPLACE makes a row
        // with an existing id overwrite the old one.
        this.__insertionAdapterOfChapterIndex = new EntityInsertionAdapter<ChapterIndex>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `tb_page` (`id`,`url`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ChapterIndex entity) {
                statement.bindLong(1, entity.getIndex());
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
            }
        };
        // Compiled once and shared; deleteAll must release it after each use so the next call can
        // acquire it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_page";
            }
        };
    }

    @Override
    public List<ChapterIndex> getAll() {
        final String _sql = "SELECT * FROM tb_page ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so a table without id or url throws here instead of
            // reading wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<ChapterIndex> _result = new ArrayList<ChapterIndex>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChapterIndex _item = new ChapterIndex();
                _item.setIndex(_cursor.getInt(_cursorIndexOfId));
                _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(final List<ChapterIndex> pages) {
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole list: if any row fails, endTransaction without
        // setTransactionSuccessful rolls every row back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfChapterIndex.insert(pages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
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
     * Empty because both columns are plain int and String that need no type converters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
