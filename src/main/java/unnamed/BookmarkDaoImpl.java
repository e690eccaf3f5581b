/*
 * Runs each BookmarkDao operation as Room SQL on tb_bookmarks through the single RoomDatabase
 * given to the constructor. Writes wrap their statement in beginTransaction,
 * setTransactionSuccessful and endTransaction, so a throwing statement leaves the table unchanged.
 * Reads acquire a pooled RoomSQLiteQuery, walk the cursor copying seven columns into new
 * ReadRecord objects, and close the cursor in finally. observeByBookId wraps that same mapping in
 * an RxRoom Flowable, while every other method asserts that no suspending transaction is open
 * before touching the database.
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

public final class BookmarkDaoImpl implements BookmarkDao {
    /**
     * The one database that every statement, query and transaction here runs against; getDatabase
     * exposes it to the observeByBookId callable.
     */
    public final RoomDatabase database;
    /**
     * Builds and binds the upsert used by insert and insertAll, with one execution per record.
     */
    public final EntityInsertionAdapter<ReadRecord> insertionAdapter;
    /**
     * Shared delete statements are reused across calls, so each user must acquire, bind, execute
     * and release one in that order.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByBookIdStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public BookmarkDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ReadRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ReadRecord record) {
                // Parameter positions 1 to 7 follow the column list in createQuery, so reordering
                // either side swaps columns; null strings are bound as SQL NULL rather than passed
                // to bindString.
                statement.bindLong(1, record.getId());
                if (record.getBookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getBookId());
                }
                if (record.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getContent());
                }
                if (record.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.getTitle());
                }
                statement.bindLong(5, record.getChapIndex());
                // Position goes in as a double here but is read back with getFloat by every query
                // below.
                statement.bindDouble(6, record.getPosition());
                statement.bindLong(7, record.getTimestamp());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new record with id 0 gets a key
                // chosen by SQLite when id is an integer primary key, while an existing id such as
                // 5 has its row replaced through OR REPLACE.
                return "INSERT OR REPLACE INTO `tb_bookmarks` (`id`,`book_id`,`content`,`title`,`chap_index`,`position`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_bookmarks WHERE id = ?";
            }
        };
        deleteByBookIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_bookmarks WHERE book_id = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_bookmarks";
            }
        };
    }

    public static RoomDatabase getDatabase(BookmarkDaoImpl dao) {
        return dao.database;
    }

    /**
     * Returns an empty list: this DAO declares no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<ReadRecord> records) {
        // Each write asserts first, failing fast if the caller is inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All records go in one transaction: an exception from any record skips
            // setTransactionSuccessful, so endTransaction rolls back every earlier row too; an
            // empty list commits nothing.
            insertionAdapter.insert(records);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired outside the transaction and released in finally after
        // endTransaction, so it returns to the shared slot even when the delete throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<ReadRecord> getAll() {
        // Zero bind arguments; the query object is pooled and must be released once the cursor is
        // done.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_bookmarks", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<ReadRecord> list;
        try {
            // Column positions are looked up by name once, throwing if a column is missing, so the
            // loop below reads by index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int chapIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chap_index");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // Sized from the row count; an empty table yields an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ReadRecord record = new ReadRecord();
                record.setId(cursor.getLong(idIndex));
                // The isNull checks keep SQL NULL as Java null for the three text columns, while
                // numeric columns are read directly.
                record.setBookId(cursor.isNull(bookIdIndex) ? null : cursor.getString(bookIdIndex));
                record.setContent(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                record.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                record.setChapIndex(cursor.getInt(chapIndexIndex));
                record.setPosition(cursor.getFloat(positionIndex));
                record.setTimestamp(cursor.getLong(timestampIndex));
                list.add(record);
            }
        } finally {
            cursor.close();
            // Runs in finally so the pooled query goes back even when a column lookup throws.
            query.release();
        }
        return list;
    }

    @Override
    public void deleteByBookId(String bookId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByBookIdStatement.acquire();
        // A null bookId binds NULL, and since book_id = NULL is never true in SQL, the delete then
        // removes no rows.
        if (bookId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, bookId);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByBookIdStatement.release(statement);
        }
    }

    @Override
    public void deleteById(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        // Ids are bound as longs; an id with no matching row makes the delete a no-op that still
        // commits.
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    @Override
    public void insert(ReadRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Single-record counterpart of insertAll, with the same upsert and rollback behaviour.
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Flowable<List<ReadRecord>> observeByBookId(String bookId) {
        // Acquired and bound once for the whole life of the Flowable; every rerun of the callable
        // reuses these bindings.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_bookmarks WHERE book_id = ? ORDER BY timestamp DESC", 1);
        if (bookId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, bookId);
        }
        // Not in a transaction; naming tb_bookmarks makes RxRoom rerun the callable and emit a
        // fresh list after each change to that table.
        return RxRoom.createFlowable(database, false, new String[]{"tb_bookmarks"}, new Callable<List<ReadRecord>>() {
            @Override
            public List<ReadRecord> call() {
                // Reaches the database through the static getDatabase accessor of the enclosing
                // instance.
                Cursor cursor = DBUtil.query(BookmarkDaoImpl.getDatabase(BookmarkDaoImpl.this), query, false, null);
                List<ReadRecord> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int chapIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chap_index");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ReadRecord record = new ReadRecord();
                        record.setId(cursor.getLong(idIndex));
                        record.setBookId(cursor.isNull(bookIdIndex) ? null : cursor.getString(bookIdIndex));
                        record.setContent(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                        record.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        record.setChapIndex(cursor.getInt(chapIndexIndex));
                        record.setPosition(cursor.getFloat(positionIndex));
                        record.setTimestamp(cursor.getLong(timestampIndex));
                        list.add(record);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // The query is shared by every emission, so it is only released once the callable is collected.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<ReadRecord> getByBookId(String bookId) {
        // Same query and ordering as observeByBookId, newest timestamp first, but run once on the
        // calling thread; a null bookId matches nothing and returns an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_bookmarks WHERE book_id = ? ORDER BY timestamp DESC", 1);
        if (bookId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, bookId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<ReadRecord> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int chapIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chap_index");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ReadRecord record = new ReadRecord();
                record.setId(cursor.getLong(idIndex));
                record.setBookId(cursor.isNull(bookIdIndex) ? null : cursor.getString(bookIdIndex));
                record.setContent(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                record.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                record.setChapIndex(cursor.getInt(chapIndexIndex));
                record.setPosition(cursor.getFloat(positionIndex));
                record.setTimestamp(cursor.getLong(timestampIndex));
                list.add(record);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
