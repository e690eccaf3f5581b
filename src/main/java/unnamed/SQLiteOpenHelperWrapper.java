/*
 * Adapts SQLiteExternHelper, which takes a password along with the usual open-helper arguments, to
 * the SupportSQLiteOpenHelper interface. The constructor builds one Helper whose lifecycle hooks
 * forward each call to the supplied Callback with the database wrapped in a SQLiteSession. The
 * readable and writable getters return wrapped databases too. Helper keeps one SQLiteSession per
 * database object, so callbacks and getters for the same open database share one wrapper until
 * close.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.RequiresApi;

import com.cyvivia.app.reader.novel.database.room.SQLiteExternHelper;

public class SQLiteOpenHelperWrapper implements SupportSQLiteOpenHelper {

    public Helper helper;

    public SQLiteOpenHelperWrapper(Context context, String name, String password, SQLiteDatabase.CursorFactory factory,
                            int version, DatabaseErrorHandler errorHandler, final Callback callback) {
        helper = createOpenHelper(context, name, password, factory, version, errorHandler, callback);
    }

    public final Helper createOpenHelper(Context context, String name, String password, SQLiteDatabase.CursorFactory factory,
                                    int version, DatabaseErrorHandler errorHandler, final Callback callback) {
        // The anonymous Helper keeps callback for its whole lifetime; every hook except onCreate
        // obtains its wrapper through wrap.
        return new Helper(context, name, password, factory, version, errorHandler) {
            @Override
            public final void onConfigure(SQLiteDatabase db) {
                callback.onConfigure(wrap(db));
            }

            @Override
            public final void onCreate(SQLiteDatabase db) {
                // onCreate always stores a fresh session without touching wrappedDatabase. If
                // onConfigure has already wrapped db, wrappedDatabase still equals db, so the
                // later wrap in onOpen returns this same session instead of making another.
                SQLiteSession sqLiteSession = new SQLiteSession(db);
                cachedWrapper = sqLiteSession;
                callback.onCreate(sqLiteSession);

            }

            @Override
            public final void onUpgrade(SQLiteDatabase db, int i, int i2) {
                callback.onUpgrade(wrap(db), i, i2);
            }

            @Override
            public final void onDowngrade(SQLiteDatabase db, int i, int i2) {
                callback.onDowngrade(wrap(db), i, i2);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    @RequiresApi
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SQLiteDatabaseHandle getWritableDatabase() {
        return helper.getWritableWrapper();
    }

    @Override
    public SQLiteDatabaseHandle getReadableDatabase() {
        return helper.getReadableWrapper();
    }

    @Override
    public void close() {
        helper.close();
    }

    public static abstract class Helper extends SQLiteExternHelper {
        /**
         * One wrapper per open database, shared by every callback and getter until close clears it.
         */
        public SQLiteSession cachedWrapper;

        /**
         * The database object the cached wrapper belongs to; close leaves it set, but the nulled
         * cachedWrapper on its own forces a new wrapper.
         */
        private SQLiteDatabase wrappedDatabase;

        public Helper(Context context, String name, String password, SQLiteDatabase.CursorFactory cursorFactory, int version,
               DatabaseErrorHandler errorHandler) {
            super(context, name, password, cursorFactory, version, errorHandler);
        }

        @Override
        public synchronized void close() {
            // The superclass closes first, then the cached wrapper is dropped so the next getter
            // wraps the reopened database afresh.
            super.close();
            cachedWrapper = null;
        }

        public SQLiteDatabaseHandle getReadableWrapper() {
            return wrap(super.getReadableDatabase());
        }

        /**
         * Once cached, the wrapper is returned while the same database object is passed;
         * close, onCreate or a different database object replace it.
         */
        public SQLiteSession wrap(SQLiteDatabase database) {
            if (cachedWrapper == null || wrappedDatabase != database) {
                cachedWrapper = new SQLiteSession(database);
                wrappedDatabase = database;
            }
            return cachedWrapper;
        }

        public SQLiteDatabaseHandle getWritableWrapper() {
            return wrap(super.getWritableDatabase());
        }
    }
}
