package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for tb_text. Each write runs inside its own transaction, and each read closes its cursor and
 * releases its query in finally.
 */
public final class TextDao implements ImageDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChapterContent2> insertionAdapter;
    public final SharedSQLiteStatement deleteOlderThanStatement;

    public TextDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ChapterContent2>(database) {
            @Override
            public void g(SupportSQLiteStatement statement, ChapterContent2 entity) {
                // Bind indexes are 1-based and follow the column order of the INSERT below (id,
                // text, text_trans). Null strings are bound as SQL NULL.
                statement.Y(1, entity.getId());
                if (entity.getText() == null) {
                    statement.I0(2);
                } else {
                    statement.y(2, entity.getText());
                }
                if (entity.getTextTrans() == null) {
                    statement.I0(3);
                } else {
                    statement.y(3, entity.getTextTrans());
                }
            }

            @Override
            public String d() {
                // OR REPLACE overwrites a row with the same id, so insert and insertAll act as
                // upserts.
                return "INSERT OR REPLACE INTO `tb_text` (`id`,`text`,`text_trans`) VALUES (?,?,?)";
            }
        };
        // Delete-all statement: built but never kept
        new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                return "DELETE FROM tb_text";
            }
        };
        deleteOlderThanStatement = new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                // Strictly less than: the row whose id equals the argument is kept.
                return "DELETE FROM tb_text WHERE id < ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<ChapterContent2> entities) {
        database.b();
        database.c();
        try {
            // B() is reached only if every insert returns; h() in finally runs either way.
            insertionAdapter.h(entities);
            database.B();
        } finally {
            database.h();
        }
    }

    @Override
    public ChapterContent2 findById(int id) {
        // Returns null when no row has this id.
        RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT * FROM tb_text WHERE id = ? LIMIT 1", 1);
        query.Y(1, id);
        database.b();
        ChapterContent2 result = null;
        Cursor cursor = DBUtil.b(database, query, false, null);
        try {
            // Indexes are looked up by name because SELECT * does not fix the column order.
            int idIndex = CursorUtil.e(cursor, "id");
            int textIndex = CursorUtil.e(cursor, "text");
            int textTransIndex = CursorUtil.e(cursor, "text_trans");
            if (cursor.moveToFirst()) {
                result = new ChapterContent2();
                result.setId(cursor.getInt(idIndex));
                result.setText(cursor.isNull(textIndex) ? null : cursor.getString(textIndex));
                result.setTextTrans(cursor.isNull(textTransIndex) ? null : cursor.getString(textTransIndex));
            }
        } finally {
            cursor.close();
            query.f();
        }
        return result;
    }

    @Override
    public void deleteOlderThan(int id) {
        database.b();
        // The pooled statement is handed back via f() in finally, even when execution throws.
        SupportSQLiteStatement statement = deleteOlderThanStatement.a();
        statement.Y(1, id);
        database.c();
        try {
            statement.E();
            database.B();
        } finally {
            database.h();
            deleteOlderThanStatement.f(statement);
        }
    }

    @Override
    public void insert(ChapterContent2 entity) {
        database.b();
        database.c();
        try {
            insertionAdapter.i(entity);
            database.B();
        } finally {
            database.h();
        }
    }

    @Override
    public List<Integer> getAllIds() {
        // Ascending ids; an empty table gives an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT id FROM tb_text ORDER BY id ASC", 0);
        database.b();
        Cursor cursor = DBUtil.b(database, query, false, null);
        List<Integer> ids;
        try {
            ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
            query.f();
        }
        return ids;
    }
}
