/*
 * Writes and reads term overrides in tb_chinese_name through Room. Each write takes a statement
 * prepared by the constructor, binds its arguments and runs inside its own transaction, which
 * commits only when the statement returns normally. getAll maps every row back into a
 * TermOverride, newest timestamp first. Every method first asserts that no suspending transaction
 * is open, so it must be called outside one.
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

/**
 * Data access for table tb_chinese_name (same generated form as VietPhraseDao). The insert adapter and the two delete statements
 * are built once here, and every call reuses them.
 */
public final class NameDao implements ChineseNameDao {
   /**
    * The database every statement runs on and every transaction begins and ends on.
    */
   public final RoomDatabase __db;

   /**
    * Binds a TermOverride's src, dest, type and timestamp to placeholders 1 to 4 in that order;
    * INSERT OR REPLACE makes a conflicting row overwrite the existing one instead of failing.
    */
   public final EntityInsertionAdapter<TermOverride> __insertionAdapterOfTermOverride;

   public final SharedSQLiteStatement __preparedStmtOfDeleteBySrc;

   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public NameDao(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfTermOverride = new EntityInsertionAdapter<TermOverride>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `tb_chinese_name` (`src`,`dest`,`type`,`timestamp`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, TermOverride value) {
            // bindString is never passed null; a null src or dest is stored as SQL NULL.
            if (value.getSrc() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getSrc());
            }
            if (value.getDest() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getDest());
            }
            // type and timestamp are primitives, so they are always bound as numbers.
            stmt.bindLong(3, value.getType());
            stmt.bindLong(4, value.getTimestamp());
         }
      };
      this.__preparedStmtOfDeleteBySrc = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM tb_chinese_name WHERE src = ?";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM tb_chinese_name";
            return _query;
         }
      };
   }

   /**
    * No type converters are needed, since every column holds a plain string or number.
    */
   public static List<Class<?>> getConverterClasses() {
      return Collections.emptyList();
   }

   @Override
   public void insert(final TermOverride phrase) {
      // setTransactionSuccessful() is reached only if the insert returns normally. The call in finally runs whether or
      // not it throws.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         this.__insertionAdapterOfTermOverride.insert(phrase);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public void insertAll(final List<TermOverride> phrases) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The whole list shares one transaction: if any row fails, endTransaction runs without
         // the success mark and none of the list is kept.
         this.__insertionAdapterOfTermOverride.insert(phrases);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public void deleteBySrc(final String src) {
      this.__db.assertNotSuspendingTransaction();
      // The shared statement is bound before the transaction starts; releasing it in finally lets
      // the next call reuse it even when the delete throws.
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBySrc.acquire();
      int _argIndex = 1;
      // A null src binds NULL, and "src = NULL" matches no row in SQL, so deleting with null
      // removes nothing.
      if (src == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, src);
      }
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteBySrc.release(_stmt);
      }
   }

   @Override
   public void deleteAll() {
      this.__db.assertNotSuspendingTransaction();
      // With no WHERE clause, the statement removes every row of the table.
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteAll.release(_stmt);
      }
   }

   @Override
   public List<TermOverride> getAll() {
      final String _sql = "SELECT * FROM tb_chinese_name ORDER BY timestamp DESC";
      // The query takes 0 bound arguments; the pooled statement goes back to the pool in finally.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      try {
         // Column positions are looked up by name once, before the loop, and a missing column
         // throws instead of reading the wrong data.
         final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
         final int _cursorIndexOfDest = CursorUtil.getColumnIndexOrThrow(_cursor, "dest");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         // The list is sized to the row count, so adding the rows never grows it.
         final List<TermOverride> _result = new ArrayList<TermOverride>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final TermOverride _item;
            _item = new TermOverride();
            final String _tmpSrc;
            // A NULL src or dest comes back as null, the same way bind stored it.
            if (_cursor.isNull(_cursorIndexOfSrc)) {
               _tmpSrc = null;
            } else {
               _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
            }
            _item.setSrc(_tmpSrc);
            final String _tmpDest;
            if (_cursor.isNull(_cursorIndexOfDest)) {
               _tmpDest = null;
            } else {
               _tmpDest = _cursor.getString(_cursorIndexOfDest);
            }
            _item.setDest(_tmpDest);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
         }
         return _result;
      } finally {
         // Closing the cursor and releasing the statement in finally happens even when mapping a
         // row throws.
         _cursor.close();
         _statement.release();
      }
   }
}
