/*
 * Implements the NoteDao queries directly on the RoomDatabase. Insert and delete statements are
 * compiled once in the constructor and shared. Each write acquires its statement, binds the
 * arguments, runs it inside a transaction and releases it in finally. Each read acquires a pooled
 * RoomSQLiteQuery, binds the book id, maps every cursor row into a new Bookmark with the same
 * column-by-column code, and releases the query when done. observeByBook hands its query to
 * RxRoom, which re-runs the mapping whenever tb_notes changes, so that query is released only when
 * its callable is finalized.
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
 * Room DAO implementation of NoteDao over tb_notes, in the form room-compiler 2.6.1 generates.
 */
public final class NoteDaoImpl implements NoteDao {
    /**
     * Database used for every query, compiled statement and transaction below.
     */
    private final RoomDatabase __db;

    /**
     * Writes Bookmark rows with INSERT OR REPLACE; both insertAll and insertBookmark use it, and
     * each supplies the transaction around it.
     */
    private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

    /**
     * Compiled once and reused. Each caller acquires it, binds, executes and must release it in
     * finally so the next caller can acquire it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByBook;

    /**
     * Used only from inside deleteById's Completable, so it is acquired only when that Completable
     * is subscribed.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public NoteDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) stores NULL for an id of 0 rather than the value 0. A nonzero id
                // such as 42 is bound as is, and OR REPLACE then overwrites any row it conflicts
                // with.
                return "INSERT OR REPLACE INTO `tb_notes` (`id`,`book_id`,`content`,`title`,`chap_index`,`position`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Bookmark entity) {
                // Argument positions follow the column list above: 1 id, 2 book_id, 3 content, 4
                // title, 5 chap_index, 6 position, 7 timestamp.
                statement.bindLong(1, entity.getId());
                // Text fields may be null and are bound as SQL NULL; the numeric getters are bound
                // with no null check.
                if (entity.getBookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getBookId());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContent());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                statement.bindLong(5, entity.getChapIndex());
                // position is widened to a double for binding; the readers below narrow it back
                // with getFloat.
                statement.bindDouble(6, entity.getPosition());
                statement.bindLong(7, entity.getTimestamp());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_notes";
            }
        };
        this.__preparedStmtOfDeleteByBook = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_notes WHERE book_id = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_notes WHERE id = ?";
            }
        };
    }

    @Override
    public Flowable<List<Bookmark>> observeByBook(final String bookId) {
        final String _sql = "SELECT * FROM tb_notes WHERE book_id = ? ORDER BY chap_index, position";
        // Pooled query with room for one argument. It stays bound and unreleased while the
        // Flowable lives, because RxRoom runs it again on each change to tb_notes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // In SQL, book_id = NULL is never true, so a null bookId yields an empty list, not the
        // rows that have no book.
        if (bookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookId);
        }
        // false means the query is not wrapped in a transaction; tb_notes is the table whose
        // invalidation makes the Flowable query again and emit a fresh list.
        return RxRoom.createFlowable(__db, false, new String[] {"tb_notes"}, new Callable<List<Bookmark>>() {
            @Override
            public List<Bookmark> call() {
                // Runs on every emission; the cursor is closed in finally even when a column
                // lookup throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, and a missing column
                    // throws instead of yielding -1.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfChapIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chap_index");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // Sized from the row count, so no rows gives an empty list, never null.
                    final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Bookmark _item = new Bookmark();
                        // A fresh Bookmark per row; text columns go through isNull so that SQL
                        // NULL becomes a null String.
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setBookId(_cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId));
                        _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
                        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                        _item.setChapIndex(_cursor.getInt(_cursorIndexOfChapIndex));
                        _item.setPosition(_cursor.getFloat(_cursorIndexOfPosition));
                        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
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

    @Override
    public List<Bookmark> findAll() {
        final String _sql = "SELECT * FROM tb_notes";
        // No arguments, so the pooled query is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's check that this blocking read is not called inside a suspending transaction; the
        // query then runs on the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfChapIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chap_index");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Bookmark _item = new Bookmark();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setBookId(_cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId));
                _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setChapIndex(_cursor.getInt(_cursorIndexOfChapIndex));
                _item.setPosition(_cursor.getFloat(_cursorIndexOfPosition));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first, then the pooled query released, both even when mapping
            // throws; the returned list holds plain objects and outlives both.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Bookmark> findByBook(final String bookId) {
        final String _sql = "SELECT * FROM tb_notes WHERE book_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null bookId binds NULL, which matches no row, so the result is empty.
        if (bookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfChapIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chap_index");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Bookmark _item = new Bookmark();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setBookId(_cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId));
                _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setChapIndex(_cursor.getInt(_cursorIndexOfChapIndex));
                _item.setPosition(_cursor.getFloat(_cursorIndexOfPosition));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released after it ends, so the shared
        // statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row; on an empty table it affects nothing and still commits.
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction commits the delete; if executeUpdateDelete
            // throws, this is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void deleteByBook(final String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBook.acquire();
        // A null bookId binds NULL, which matches no row, so nothing is deleted.
        if (bookId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, bookId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByBook.release(_stmt);
        }
    }

    @Override
    public Completable deleteById(final long id) {
        // Deferred: nothing is deleted until the Completable is subscribed, and each subscription
        // runs the delete again on the subscriber's scheduler.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                // An id with no matching row deletes nothing, and the Completable still completes.
                _stmt.bindLong(1, id);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    // Callable<Void> must return a value, and null is the only Void value.
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        });
    }

    @Override
    public void insertAll(final List<Bookmark> bookmarks) {
        __db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction, so one failing row rolls back all of them;
        // an empty list commits nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookmark.insert(bookmarks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable insertBookmark(final Bookmark bookmark) {
        // Deferred like deleteById: the insert runs, in its own transaction, each time the
        // Completable is subscribed.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfBookmark.insert(bookmark);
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
        return Collections.emptyList();
    }
}
