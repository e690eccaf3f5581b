/*
 * Reads and writes tb_chapter rows as ChapterRecord objects, with the record's index stored in the
 * id column. Inserts and updates go through adapters built once in the constructor. updateStatus
 * and deleteAll reuse shared statements that are acquired, bound, run and then released. Each
 * write runs in its own transaction, which commits only if setTransactionSuccessful is reached.
 * Every method first asserts it is not inside a suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Room DAO implementation of ChapterDao over tb_chapter, in the form room-compiler 2.6.1 generates.
 */
public final class ChapterDaoImpl implements ChapterDao {
    private final RoomDatabase __db;

    /**
     * Shared by insert and insertAll; its SQL comes from createQuery and its values from bind.
     */
    private final EntityInsertionAdapter<ChapterRecord> __insertionAdapterOfChapterRecord;

    private final EntityDeletionOrUpdateAdapter<ChapterRecord> __updateAdapterOfChapterRecord;

    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ChapterDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChapterRecord = new EntityInsertionAdapter<ChapterRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE lets an insert with an existing id overwrite that chapter, so saving
                // the whole list again does not fail on duplicates.
                return "INSERT OR REPLACE INTO `tb_chapter` (`id`,`url`,`name`,`downloaded`,`name_trans`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ChapterRecord entity) {
                // The record's index is the primary key; downloaded is stored as 1 or 0 because
                // SQLite has no boolean type, and null strings are bound as SQL NULL.
                statement.bindLong(1, entity.getIndex());
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                statement.bindLong(4, entity.isDownloaded() ? 1 : 0);
                if (entity.getNameTrans() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getNameTrans());
                }
            }
        };
        this.__updateAdapterOfChapterRecord = new EntityDeletionOrUpdateAdapter<ChapterRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The row is matched by id in the WHERE clause; a record whose id matches no row
                // changes nothing.
                return "UPDATE OR ABORT `tb_chapter` SET `id` = ?,`url` = ?,`name` = ?,`downloaded` = ?,`name_trans` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ChapterRecord entity) {
                statement.bindLong(1, entity.getIndex());
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                statement.bindLong(4, entity.isDownloaded() ? 1 : 0);
                if (entity.getNameTrans() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getNameTrans());
                }
                // The sixth placeholder is the WHERE id, filled from the same index as the first,
                // so an update never moves a row to another id.
                statement.bindLong(6, entity.getIndex());
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and hands it out with acquire; release
        // returns it so later calls can reuse it.
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE tb_chapter SET downloaded = ? WHERE id < ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_chapter";
            }
        };
    }

    @Override
    public List<ChapterRecord> getAll() {
        final String _sql = "SELECT * FROM tb_chapter ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
            final List<ChapterRecord> _result = new ArrayList<ChapterRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChapterRecord _item = new ChapterRecord();
                _item.setIndex(_cursor.getInt(_cursorIndexOfId));
                _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                // Any non-zero stored value reads back as downloaded.
                _item.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
                _item.setNameTrans(_cursor.isNull(_cursorIndexOfNameTrans) ? null : _cursor.getString(_cursorIndexOfNameTrans));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final ChapterRecord chapter) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChapterRecord.insert(chapter);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<ChapterRecord> chapters) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list shares one transaction, so a failure partway through rolls back the
            // chapters already inserted in this call.
            __insertionAdapterOfChapterRecord.insert(chapters);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final ChapterRecord chapter) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this one record, matched by its index.
            __updateAdapterOfChapterRecord.handle(chapter);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStatus(final int index, final int downloaded) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        // Bind order follows the SQL: downloaded fills the SET placeholder and index fills the
        // WHERE placeholder.
        _stmt.bindLong(1, downloaded);
        _stmt.bindLong(2, index);
        // The values are bound before the transaction begins; the finally block ends the
        // transaction and releases the statement even if execution throws.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Runs in its own transaction; the row count returned here is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because bind and getAll map the boolean to an integer
        // themselves.
        return Collections.emptyList();
    }
}
