/*
 * Implements BookDao over Room. The constructor prepares a reusable insert-or-replace adapter and
 * a shared delete statement; get maps at most one cursor row to a BookRecord, and insert and
 * deleteAll each run their statement inside a transaction. Every method first asserts it is not
 * inside a suspending transaction, then works on the database synchronously on the calling thread.
 * Column names and bind positions must stay in step with tb_book and BookRecord's getters and
 * setters.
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

/**
 * Room DAO implementation of BookDao over tb_book, in the form room-compiler 2.6.1 generates.
 */
public final class BookDao_Impl implements BookDao {
    /**
     * The database every statement runs against and whose transactions the write methods open.
     */
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT OR REPLACE statement once and binds a BookRecord into it per insert; a
     * conflicting row is replaced rather than raising an error.
     */
    private final EntityInsertionAdapter<BookRecord> __insertionAdapterOfBookRecord;

    /**
     * acquire hands out one compiled DELETE reused across calls, and release returns it for the
     * next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BookDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookRecord = new EntityInsertionAdapter<BookRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The twelve placeholders are filled in this column order by bind below, so adding
                // a column means changing both the list and the indexes.
                return "INSERT OR REPLACE INTO `tb_book` (`id`,`name`,`name_trans`,`author`,`author_trans`,`cover`,`last_update`,`description`,`description_trans`,`detail`,`detail_trans`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, BookRecord entity) {
                // Bind indexes start at 1. Each text column takes bindNull when its getter returns
                // null, because bindString does not accept null.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getNameTrans() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNameTrans());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAuthor());
                }
                if (entity.getAuthorTrans() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAuthorTrans());
                }
                if (entity.getCover() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCover());
                }
                // last_update is bound straight from getUpdateTime as a long, with no null branch,
                // unlike the text columns.
                statement.bindLong(7, entity.getUpdateTime());
                if (entity.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDescription());
                }
                if (entity.getDescriptionTrans() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDescriptionTrans());
                }
                if (entity.getDetail() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDetail());
                }
                if (entity.getDetailTrans() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDetailTrans());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getUrl());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_book";
            }
        };
    }

    @Override
    public BookRecord get() {
        final String _sql = "SELECT * FROM tb_book LIMIT 1";
        // No arguments to bind, hence 0; the query object comes from a pool, and release in the
        // finally block returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is used directly (third argument false) and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name before any row is read, so the column order of SELECT
            // * does not matter; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDescriptionTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "description_trans");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfDetailTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_trans");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final BookRecord _result;
            // Only the first row is read; on an empty table moveToFirst is false and get returns
            // null, so callers must handle a book not yet stored.
            if (_cursor.moveToFirst()) {
                final BookRecord _item = new BookRecord();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setNameTrans(_cursor.isNull(_cursorIndexOfNameTrans) ? null : _cursor.getString(_cursorIndexOfNameTrans));
                _item.setAuthor(_cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor));
                _item.setAuthorTrans(_cursor.isNull(_cursorIndexOfAuthorTrans) ? null : _cursor.getString(_cursorIndexOfAuthorTrans));
                _item.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
                // Read with getLong and no isNull check, matching how insert writes it.
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfLastUpdate));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setDescriptionTrans(_cursor.isNull(_cursorIndexOfDescriptionTrans) ? null : _cursor.getString(_cursorIndexOfDescriptionTrans));
                _item.setDetail(_cursor.isNull(_cursorIndexOfDetail) ? null : _cursor.getString(_cursorIndexOfDetail));
                _item.setDetailTrans(_cursor.isNull(_cursorIndexOfDetailTrans) ? null : _cursor.getString(_cursorIndexOfDetailTrans));
                _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final BookRecord book) {
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only when the insert returns, so an exception makes
        // endTransaction roll the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookRecord.insert(book);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement goes back even if the delete throws.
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
     * Empty because every column maps to a String or a long, which need no type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
