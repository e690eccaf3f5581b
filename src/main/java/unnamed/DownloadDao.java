/*
 * Stores download records in the tb_downloads table through Room and maps each row to a
 * DownloadItem. Writes open a transaction, run one statement and commit only if it returned
 * normally, so a thrown exception rolls the change back. Single-row reads return null when nothing
 * matches, list reads return an empty list, and the two Flowable methods re-run their query
 * whenever Room reports a change to tb_downloads. The update and delete methods reuse statements
 * built in the constructor, acquiring one per call and releasing it in a finally block after
 * endTransaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadDao implements DownloadRepository {
    /**
     * Every query and transaction in this class goes through this database; the adapter and shared
     * statements are bound to it as well.
     */
    public final RoomDatabase __db;
    /**
     * Writes with INSERT OR REPLACE, so a row that collides on a unique key such as the primary
     * key replaces the stored row instead of raising a constraint error.
     */
    public final EntityInsertionAdapter<DownloadItem> __insertionAdapterOfDownloadItem;
    /**
     * Compiled DELETE by book_id, reused across calls; acquire() hands it out and release() must
     * give it back.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByBookId;
    /**
     * Compiled UPDATE of downloaded and download_status for one book_id, reused in the same
     * acquire and release pattern as the delete statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    /**
     * Only builds the adapter and statements; no SQL runs here, since each statement is compiled
     * when first acquired.
     */
    public DownloadDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadItem = new EntityInsertionAdapter<DownloadItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final DownloadItem value) {
                // Placeholders 1 to 8 follow the column list in createQuery; moving a column in
                // one place without the other writes fields into the wrong columns. Null strings
                // go through bindNull so the column stores SQL NULL.
                if (value.getBookId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBookId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCover());
                }
                // Integer fields are widened to long because bindLong is the statement's only
                // integer bind call.
                statement.bindLong(4, value.getDownloadStatus());
                statement.bindLong(5, value.getDownloaded());
                statement.bindLong(6, value.getChapterCount());
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // below turn any nonzero value back into true.
                final int _tmp = value.isFromLastRead() ? 1 : 0;
                statement.bindLong(7, _tmp);
                statement.bindLong(8, value.getTimestamp());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_downloads` (`book_id`,`name`,`cover`,`download_status`,`downloaded`,`chapter_count`,`from_last_read`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        // Placeholder order is downloaded, then download_status, then book_id, which updateStatus
        // must follow when binding.
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE tb_downloads SET downloaded = ?, download_status = ? WHERE book_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByBookId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tb_downloads WHERE book_id = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tb_downloads";
                return _query;
            }
        };
    }

    @Override
    public void insert(final DownloadItem item) {
        // Room check that throws when this blocking call runs inside a suspending transaction,
        // done before any transaction is opened here.
        __db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back; otherwise endTransaction commits it.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadItem.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<DownloadItem> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All items share one transaction: if any insert throws, none of the list is kept. An
            // empty list commits an empty transaction.
            __insertionAdapterOfDownloadItem.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStatus(final String bookId, final int downloaded, final int status) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction opens; binding follows the UPDATE's
        // placeholder order, so downloaded goes first even though it is the second parameter.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        _stmt.bindLong(1, downloaded);
        _stmt.bindLong(2, status);
        // A null id binds NULL, and book_id = NULL is never true in SQL, so the update then
        // changes no rows.
        if (bookId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, bookId);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so a call for an unknown book_id finishes
            // without any signal.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returned in finally so the next acquire can reuse the compiled statement even when
            // the update threw.
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    @Override
    public void deleteByBookId(final String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookId.acquire();
        // Same null rule as updateStatus: a null id matches no row, so nothing is deleted.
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
            __preparedStmtOfDeleteByBookId.release(_stmt);
        }
    }

    @Override
    public DownloadItem findByBookId(final String bookId) {
        // LIMIT 1 keeps at most one row; if several rows share a book_id, the one returned is
        // whichever SQLite yields first.
        final String _sql = "SELECT * FROM tb_downloads WHERE book_id = ? LIMIT 1";
        // Pooled query object sized for one argument; release() in the finally block returns it to
        // the pool after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        __db.assertNotSuspendingTransaction();
        // The false flag asks DBUtil not to copy the cursor, and null means the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the mapping holds if SELECT * returns them in
            // another order; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfFromLastRead = CursorUtil.getColumnIndexOrThrow(_cursor, "from_last_read");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final DownloadItem _result;
            // No matching row yields null rather than an empty DownloadItem.
            if (_cursor.moveToFirst()) {
                _result = new DownloadItem();
                final String _tmpBookId;
                // Text columns are null-checked so a stored NULL becomes a null field; integer
                // columns are read directly with getInt and getLong.
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _tmpBookId = null;
                } else {
                    _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                }
                _result.setBookId(_tmpBookId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                _result.setCover(_tmpCover);
                final int _tmpDownloadStatus;
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
                _result.setDownloadStatus(_tmpDownloadStatus);
                final int _tmpDownloaded;
                _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
                _result.setDownloaded(_tmpDownloaded);
                final int _tmpChapterCount;
                _tmpChapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
                _result.setChapterCount(_tmpChapterCount);
                final boolean _tmpFromLastRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFromLastRead);
                // Any nonzero stored value reads back as true, matching the 1 or 0 written by the
                // insertion adapter.
                _tmpFromLastRead = _tmp != 0;
                _result.setFromLastRead(_tmpFromLastRead);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the found and
            // not-found paths.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadItem findFirstByStatus(final int status) {
        // Ascending timestamp with LIMIT 1 picks the row with the smallest timestamp for this
        // status; rows with equal timestamps come back in no fixed order.
        final String _sql = "SELECT * FROM tb_downloads WHERE download_status = ? ORDER BY timestamp ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Status is bound as a number, matching how download_status is written by the insertion
        // adapter.
        _statement.bindLong(_argIndex, status);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfFromLastRead = CursorUtil.getColumnIndexOrThrow(_cursor, "from_last_read");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final DownloadItem _result;
            // Mapping below is the same field-by-field copy as in findByBookId; a change to
            // DownloadItem's columns has to be made in each copy in this class.
            if (_cursor.moveToFirst()) {
                _result = new DownloadItem();
                final String _tmpBookId;
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _tmpBookId = null;
                } else {
                    _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                }
                _result.setBookId(_tmpBookId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                _result.setCover(_tmpCover);
                final int _tmpDownloadStatus;
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
                _result.setDownloadStatus(_tmpDownloadStatus);
                final int _tmpDownloaded;
                _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
                _result.setDownloaded(_tmpDownloaded);
                final int _tmpChapterCount;
                _tmpChapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
                _result.setChapterCount(_tmpChapterCount);
                final boolean _tmpFromLastRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFromLastRead);
                _tmpFromLastRead = _tmp != 0;
                _result.setFromLastRead(_tmpFromLastRead);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadItem> getAll() {
        final String _sql = "SELECT * FROM tb_downloads";
        // No arguments, so the pooled query is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfFromLastRead = CursorUtil.getColumnIndexOrThrow(_cursor, "from_last_read");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // The list is presized from the row count; an empty table returns an empty list, not
            // null.
            final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once; without
            // ORDER BY the row order is not guaranteed.
            while (_cursor.moveToNext()) {
                final DownloadItem _item;
                _item = new DownloadItem();
                final String _tmpBookId;
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _tmpBookId = null;
                } else {
                    _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                }
                _item.setBookId(_tmpBookId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                _item.setCover(_tmpCover);
                final int _tmpDownloadStatus;
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
                _item.setDownloadStatus(_tmpDownloadStatus);
                final int _tmpDownloaded;
                _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
                _item.setDownloaded(_tmpDownloaded);
                final int _tmpChapterCount;
                _tmpChapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
                _item.setChapterCount(_tmpChapterCount);
                final boolean _tmpFromLastRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFromLastRead);
                _tmpFromLastRead = _tmp != 0;
                _item.setFromLastRead(_tmpFromLastRead);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countActive() {
        // COUNT(*) returns one row even when nothing matches, so the zero fallback below only
        // covers an empty cursor.
        final String _sql = "SELECT COUNT(*) FROM tb_downloads WHERE download_status = 1 OR download_status = 5";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only result column, the count itself.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<List<DownloadItem>> observeAll() {
        // Newest rows first, the reverse of the order findFirstByStatus uses.
        final String _sql = "SELECT * FROM tb_downloads ORDER BY timestamp DESC";
        // Acquired once for the lifetime of the Flowable and reused on every re-run, so call()
        // must not release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room re-runs the callable and emits a fresh list whenever a write invalidates
        // tb_downloads; the false flag means the query runs outside a transaction.
        return RxRoom.createFlowable(__db, false, new String[] {"tb_downloads"}, new Callable<List<DownloadItem>>() {
            @Override
            public List<DownloadItem> call() throws Exception {
                // Each run opens its own cursor and closes it in finally; only the shared query
                // object outlives the run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
                    final int _cursorIndexOfFromLastRead = CursorUtil.getColumnIndexOrThrow(_cursor, "from_last_read");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DownloadItem _item;
                        _item = new DownloadItem();
                        final String _tmpBookId;
                        if (_cursor.isNull(_cursorIndexOfBookId)) {
                            _tmpBookId = null;
                        } else {
                            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                        }
                        _item.setBookId(_tmpBookId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        _item.setCover(_tmpCover);
                        final int _tmpDownloadStatus;
                        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
                        _item.setDownloadStatus(_tmpDownloadStatus);
                        final int _tmpDownloaded;
                        _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
                        _item.setDownloaded(_tmpDownloaded);
                        final int _tmpChapterCount;
                        _tmpChapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
                        _item.setChapterCount(_tmpChapterCount);
                        final boolean _tmpFromLastRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFromLastRead);
                        _tmpFromLastRead = _tmp != 0;
                        _item.setFromLastRead(_tmpFromLastRead);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.setTimestamp(_tmpTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query when the callable is garbage collected, since call() never
            // releases it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<Integer> observeActiveCount() {
        final String _sql = "SELECT COUNT(*) FROM tb_downloads WHERE download_status = 1 OR download_status = 5";
        // Same count query as countActive, but held for the Flowable's lifetime and released in
        // finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[] {"tb_downloads"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // COUNT(*) is never NULL in SQL, so for this query the null branches only
                        // guard the empty-cursor case.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Empty because every column maps to a String, int, long or boolean that Room stores without a
     * type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
