/*
 * Implements each EmojiDao method over the shared RoomDatabase. Reads bind the argument into a
 * pooled query and map every cursor row to a new CategoryEntity. Writes reuse one prepared
 * statement per query inside a transaction. Every method except updateLastUsed runs at once on the
 * calling thread. updateLastUsed returns a Completable that does its work only when subscribed.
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
 * Room DAO implementation of EmojiDao over tb_emoij, in the form room-compiler 2.6.1 generates.
 */
public final class EmojiDao_Impl implements EmojiDao {
    private final RoomDatabase __db;

    /**
     * Built once and reused; it binds each entity into the INSERT OR REPLACE statement below.
     */
    private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

    private final SharedSQLiteStatement __preparedStmtOfUpdateLastUsed;

    public EmojiDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a new id for a new entity,
                // while any other id replaces the row holding that id.
                return "INSERT OR REPLACE INTO `tb_emoij` (`id`,`category`,`url`,`last_used`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, CategoryEntity entity) {
                // Bind positions are 1-based and follow the column list: id, category, url,
                // last_used.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getCategoryId());
                // A null url is written as SQL NULL.
                if (entity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUrl());
                }
                statement.bindLong(4, entity.getLastUsed());
            }
        };
        // SharedSQLiteStatement keeps one compiled statement and hands it out through acquire and
        // release, compiling another only while that one is in use.
        this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_emoij WHERE category = ?";
            }
        };
        this.__preparedStmtOfUpdateLastUsed = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE tb_emoij SET last_used = ? WHERE id = ?";
            }
        };
    }

    @Override
    public List<CategoryEntity> getByCategory(final int categoryId) {
        final String _sql = "SELECT * FROM tb_emoij WHERE category = ? ORDER BY id";
        // acquire takes a pooled query object sized for one argument; release in the finally block
        // returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, categoryId);
        // Refuses to run while a suspending transaction is active on this database.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null stands for no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the column is missing, so a table
            // without these four columns fails before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfLastUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used");
            // Sized to the row count; an empty result gives an empty list, never null.
            final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategoryEntity _item = new CategoryEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategory));
                _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                _item.setLastUsed(_cursor.getLong(_cursorIndexOfLastUsed));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CategoryEntity> getRecent(final int limit) {
        final String _sql = "SELECT * FROM tb_emoij WHERE last_used > 0 ORDER BY last_used DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // In SQLite a negative LIMIT means no limit, so passing -1 returns every row with a
        // positive last_used.
        _statement.bindLong(1, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfLastUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used");
            final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategoryEntity _item = new CategoryEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategory));
                _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                _item.setLastUsed(_cursor.getLong(_cursorIndexOfLastUsed));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByCategory(final int categoryId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategory.acquire();
        _stmt.bindLong(1, categoryId);
        // The delete runs in its own transaction, committed only if executeUpdateDelete returns
        // normally.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCategory.release(_stmt);
        }
    }

    @Override
    public Completable updateLastUsed(final long id, final long lastUsed) {
        // Nothing runs when this method is called. Each subscription runs the update again, in a
        // new transaction, on the thread it is subscribed on.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastUsed.acquire();
                // lastUsed fills the first placeholder and id the second, matching SET before
                // WHERE.
                _stmt.bindLong(1, lastUsed);
                _stmt.bindLong(2, id);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    // Callable<Void> requires a return value, and null is the only Void value.
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateLastUsed.release(_stmt);
                }
            }
        });
    }

    @Override
    public void insertAll(final List<CategoryEntity> emojis) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go in one transaction: if any insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back the whole list.
            __insertionAdapterOfCategoryEntity.insert(emojis);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list: no type converters are needed, since every column maps to a long,
        // int or String.
        return Collections.emptyList();
    }
}
