/*
 * Maps tb_emo_category rows to EmoCategoryEntity objects and back over the RoomDatabase it is
 * given. insertAll writes a whole list in one transaction through an INSERT OR REPLACE adapter
 * built once in the constructor. getAll and findById each take a pooled query, read it through a
 * cursor and release both in a finally block. Every method first asserts it is not inside a
 * suspending transaction, and all of them block until the database work is done.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvivia.app.emoij.database.entities.EmoCategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation of CategoryDao over tb_emo_category, in the form room-compiler 2.6.1
 * generates.
 */
public final class CategoryDao_Impl implements CategoryDao {
    private final RoomDatabase __db;

    /**
     * Built once and reused by every insertAll call; the SQL comes from createQuery and the values
     * from bind.
     */
    private final EntityInsertionAdapter<EmoCategoryEntity> __insertionAdapterOfEmoCategoryEntity;

    public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEmoCategoryEntity = new EntityInsertionAdapter<EmoCategoryEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE makes a row whose id already exists overwrite the stored one instead
                // of failing, so inserting the same category list again refreshes it.
                return "INSERT OR REPLACE INTO `tb_emo_category` (`id`,`path`,`name`,`thumb`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, EmoCategoryEntity entity) {
                // Placeholders are 1-based and follow the column order of the INSERT above; id is
                // a primitive and is bound directly, while each string column is bound as SQL NULL
                // when its getter returns null.
                statement.bindLong(1, entity.getId());
                if (entity.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPath());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getThumb() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getThumb());
                }
            }
        };
    }

    @Override
    public void insertAll(final List<EmoCategoryEntity> categories) {
        __db.assertNotSuspendingTransaction();
        // The whole list shares one transaction: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and every row of this call is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEmoCategoryEntity.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<EmoCategoryEntity> getAll() {
        final String _sql = "SELECT * FROM tb_emo_category";
        // Takes a query object from Room's shared pool, sized for zero arguments; the finally
        // block must release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false and null arguments mean the cursor is not copied into memory and there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // fails if the table has no such column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
            // Pre-sized from the row count; an empty table gives an empty list, never null.
            final List<EmoCategoryEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EmoCategoryEntity _item = new EmoCategoryEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                // isNull is checked first so a NULL column becomes a null field.
                _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setThumb(_cursor.isNull(_cursorIndexOfThumb) ? null : _cursor.getString(_cursorIndexOfThumb));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public EmoCategoryEntity findById(final int id) {
        final String _sql = "SELECT * FROM tb_emo_category WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
            final EmoCategoryEntity _result;
            // With LIMIT 1 there is at most one row; when no category has that id, moveToFirst is
            // false and the method returns null, which callers must handle.
            if (_cursor.moveToFirst()) {
                final EmoCategoryEntity _item = new EmoCategoryEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setThumb(_cursor.isNull(_cursorIndexOfThumb) ? null : _cursor.getString(_cursorIndexOfThumb));
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement goes back to the pool even when reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column is an int or a string.
        return Collections.emptyList();
    }
}
