/*
 * Stores and reads chapter texts in the Room table tb_text, where each row is an integer id with a
 * text and its translation, either of which may be null. Every write goes through one
 * insert-or-replace adapter, each call inside its own transaction. Reads acquire a pooled query,
 * walk a cursor and release both in finally blocks. deleteOlderThan removes rows by id, and
 * getAllIds lists the ids in ascending order.
 */
package unnamed;

import android.database.Cursor;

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

public final class TextDao_Impl implements TextDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChapterText> insertionAdapter;
    public final SharedSQLiteStatement deleteOlderThanStatement;

    public TextDao_Impl(RoomDatabase database) {
        this.database = database;
        // Positions 1 to 3 follow the placeholders of createQuery: id, text, text_trans. A null
        // string goes through bindNull rather than bindString.
        insertionAdapter = new EntityInsertionAdapter<ChapterText>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChapterText entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getText());
                }
                if (entity.getTextTrans() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTextTrans());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a write with an existing id overwrite the whole row. Saving id
                // 7 with a null text_trans therefore clears a translation stored earlier for 7.
                return "INSERT OR REPLACE INTO `tb_text` (`id`,`text`,`text_trans`) VALUES (?,?,?)";
            }
        };
        // Delete-all statement: built but never kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_text";
            }
        };
        // The bound id is an exclusive limit. For example, deleteOlderThan(100) removes ids up to
        // 99 and keeps row 100.
        deleteOlderThanStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_text WHERE id < ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<ChapterText> entities) {
        // The whole list is written in one transaction, so if one insert throws, none of the rows
        // is committed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only if every insert returns; endTransaction() in finally runs either way.
            insertionAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ChapterText findById(int id) {
        // Returns the first matching row, or null when no row has the id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_text WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        ChapterText result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are found by name, so their order in SELECT * does not matter.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int textTransIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_trans");
            if (cursor.moveToFirst()) {
                result = new ChapterText();
                result.setId(cursor.getInt(idIndex));
                result.setText(cursor.isNull(textIndex) ? null : cursor.getString(textIndex));
                result.setTextTrans(cursor.isNull(textTransIndex) ? null : cursor.getString(textTransIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public void deleteOlderThan(int id) {
        database.assertNotSuspendingTransaction();
        // The pooled statement is handed back via release() in finally, even when execution throws.
        SupportSQLiteStatement statement = deleteOlderThanStatement.acquire();
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOlderThanStatement.release(statement);
        }
    }

    @Override
    public void insert(ChapterText entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A single entity goes through the same replacing adapter as insertAll, in its own
            // transaction.
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Integer> getAllIds() {
        // The query has no arguments, and only column 0 (id) is read. An empty table gives an
        // empty list, never null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM tb_text ORDER BY id ASC", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<Integer> ids;
        try {
            // The list is sized up front to the cursor's row count.
            ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return ids;
    }
}
