/*
 * Stores and loads BookEntity rows in the SQLite table tb_books through Room, and maps all thirty
 * columns both ways. The constructor builds one insertion adapter, one update adapter and a set of
 * shared single-purpose update statements, all tied to the same database. Synchronous methods run
 * on the caller's thread. The Completable, Single and Flowable methods wrap the same kind of work
 * in a Callable that runs only when subscribed. Each write sits between beginTransaction and
 * endTransaction and is marked successful only when its statement returns normally. Reads bind a
 * pooled query, walk a cursor, and close it in a finally block.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps rows of tb_books to BookEntity and back. Every read lists the same 30 columns, so a schema
 * change must be applied to the insert, the update, and each mapping block alike.
 */
public final class ShelfBookDaoImpl implements ShelfBookDao {
   /**
    * The same __db instance is passed to every adapter and statement holder built in the
    * constructor, and it is used by every method.
    */
   private final RoomDatabase __db;

   /**
    * Writes whole entities with INSERT OR REPLACE and is called by insertBook, insertBooks and
    * insertBooksAsync. Its bind() reads thirty getters of BookEntity. A new entity field is
    * therefore stored only once it appears in the SQL column list, gets a placeholder, and gets a
    * bind call at the matching position. The same adapter object is shared by all three callers,
    * so they all write rows in exactly the same shape.
    */
   private final EntityInsertionAdapter<BookEntity> __insertionAdapterOfBookEntity;

   /**
    * Rewrites every column of an existing row, matched by book_id. Only updateBook uses it,
    * through handle(). handle() returns the number of rows it changed, but that count goes
    * nowhere, so a subscriber to updateBook cannot tell whether a row with that id existed. A book
    * that was never inserted stays absent after updateBook completes.
    */
   private final EntityDeletionOrUpdateAdapter<BookEntity> __updateAdapterOfBookEntity;

   /**
    * Holder for the single-column update of last_update, used only by updateLastUpdate. The new
    * value binds at position 1 and the key at position 2. Nothing else in the row changes, so
    * chapter_count, is_new and the reading progress keep whatever they held before.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateLastUpdate;

   /**
    * Holder for the delete by key, used only by deleteBook. Its one placeholder takes the id.
    * Every row whose book_id equals that value is removed in a single statement.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteBook;

   /**
    * Holder for the update of total_tts_time, used only by updateTtsTime. That method acquires and
    * releases it inside the Completable's call(), once per subscription, rather than on the thread
    * that built the Completable.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateTtsTime;

   /**
    * Holder for the update of total_reading_time, used only by updateTotalReadingTime. It is
    * separate from the tts holder, so writing the reading total leaves total_tts_time untouched,
    * and the reverse holds too.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateTotalReadingTime;

   /**
    * Holder for the update of book_location, used only by updateBookLocation. book_location is the
    * value the location queries filter on, so this statement decides which location lists a book
    * belongs to from then on.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateBookLocation;

   /**
    * Holder for the update of hide_chap_name, used only by updateHideChapName. The value comes
    * from an int parameter as given, unlike the entity writers, which turn the boolean into 0 or 1
    * before binding.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateHideChapName;

   /**
    * Holder for the three-column update used by updateChapterInfo. last_update, chapter_count and
    * is_new are set by one statement, so they change together or not at all, and a reader never
    * sees one of them new and the others old.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateChapterInfo;

   /**
    * Holder for the progress update used by updateReadingProgress. Five values are bound: chapter
    * title, percent, index, position and timestamp. A sixth column, is_new, is set to 0 by the SQL
    * itself.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateReadingProgress;

   /**
    * Holder for the lighter progress update used by updateChapterProgress. It sets the same four
    * progress columns in the same order as the reading-progress statement, and it binds the key at
    * position 5 instead of 6.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateChapterProgress;

   /**
    * Only creates objects and touches no data. Each adapter and holder keeps the database
    * reference and supplies its SQL through createQuery(). Room compiles that SQL when a statement
    * is first acquired, so a syntax error in one of these strings shows up at the first call of
    * the method that uses it, not here.
    */
   public ShelfBookDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      // The anonymous subclass provides the SQL text and the per-entity binding. The base class
      // acquires the compiled statement, calls bind() for each entity, executes the insert and
      // releases the statement. The whole adapter depends on the position numbers in bind()
      // agreeing with the order of the column list.
      this.__insertionAdapterOfBookEntity = new EntityInsertionAdapter<BookEntity>(__db) {
         @Override
         public String createQuery() {
            // There are 30 columns and 30 placeholders. The position numbers in bind() below run 1 to
            // 30 in the order of this column list, so adding, removing or reordering a column
            // means changing the list, the number of `?` and every position number together. On a
            // uniqueness conflict, SQLite's REPLACE deletes the existing row and inserts this one.
            // Every stored column then comes from the entity, and no value of the old row is kept
            // or merged.
            return "INSERT OR REPLACE INTO `tb_books` (`book_id`,`extension_id`,`name`,`author`,`name_trans`,`author_trans`,`cover`,`path`,`reference_path`,`book_source`,`book_location`,`percent`,`last_index`,`last_position`,`last_chapter`,`last_chapter_trans`,`timestamp`,`total_reading_time`,`total_tts_time`,`support_update`,`book_folder`,`last_update`,`follow_new_chap`,`book_type`,`book_status`,`chapter_count`,`is_new`,`nsfw`,`hide_chap_name`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Called once for every entity written through this adapter, possibly on a statement that
         // still holds the bindings of the previous entity. All thirty positions are set on each
         // call, with a value or with NULL, so nothing from an earlier entity can carry over into
         // this row.
         @Override
         public void bind(final SupportSQLiteStatement statement, final BookEntity entity) {
            // Each text column follows the same two-way pattern: a null getter result binds SQL
            // NULL, and any other value binds the string unchanged. Nothing here rejects a null
            // book_id. It reaches SQLite as NULL, and what happens then is up to the table
            // definition.
            if (entity.getBookId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getBookId());
            }
            if (entity.getExtensionId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getExtensionId());
            }
            if (entity.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getName());
            }
            if (entity.getAuthor() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getAuthor());
            }
            if (entity.getNameTrans() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getNameTrans());
            }
            if (entity.getAuthorTrans() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getAuthorTrans());
            }
            if (entity.getCover() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getCover());
            }
            if (entity.getPath() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getPath());
            }
            if (entity.getReferencePath() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getReferencePath());
            }
            if (entity.getBookSource() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getBookSource());
            }
            // The numeric columns are bound without a null branch, unlike the text columns.
            // Positions 12 and 14 (percent, last_position) use bindDouble, while the other numbers
            // use bindLong.
            statement.bindLong(11, entity.getBookLocation());
            // percent goes in through bindDouble, and every reader in this class takes it back out
            // with getFloat. A value stored in the column with more precision than a float, for
            // instance by SQL outside these methods, is rounded to the nearest float when it is
            // read into an entity.
            statement.bindDouble(12, entity.getPercent());
            statement.bindLong(13, entity.getLastIndex());
            statement.bindDouble(14, entity.getLastPosition());
            // The text columns are not contiguous. Positions 1 to 10, 15, 16 and 30 are strings,
            // and the numbers and flags lie between them. A new text column must be placed by its
            // position in the SQL list, not appended after the other strings.
            if (entity.getLastChapter() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getLastChapter());
            }
            if (entity.getLastChapterTrans() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getLastChapterTrans());
            }
            // Positions 17 to 19 are longs. timestamp is the sort key of every query here that
            // orders by timestamp DESC, so the value a full insert writes also fixes the book's
            // place in those lists. For example, a book inserted with timestamp 0 sorts after
            // every book with a positive stamp.
            statement.bindLong(17, entity.getTimestamp());
            statement.bindLong(18, entity.getTotalReadingTime());
            statement.bindLong(19, entity.getTotalTtsTime());
            // Booleans are written as exactly 1 or 0. The readers turn any nonzero value back into
            // true, but getUpdatableBooks filters with `= 1`. A flag written through other SQL as,
            // say, 2 would therefore read as true yet be skipped by that query.
            final int _tmp = entity.isSupportUpdate() ? 1 : 0;
            statement.bindLong(20, _tmp);
            // book_folder is bound and read as a long. book_location, book_type, book_status and
            // chapter_count are bound with bindLong but read back with getInt. Whatever an entity
            // holds in those four fields, the readers hand it back through the int accessor of the
            // cursor.
            statement.bindLong(21, entity.getBookFolder());
            statement.bindLong(22, entity.getLastUpdate());
            final int _tmp_1 = entity.isFollowNewChap() ? 1 : 0;
            statement.bindLong(23, _tmp_1);
            statement.bindLong(24, entity.getBookType());
            statement.bindLong(25, entity.getBookStatus());
            statement.bindLong(26, entity.getChapterCount());
            final int _tmp_2 = entity.isNew() ? 1 : 0;
            statement.bindLong(27, _tmp_2);
            final int _tmp_3 = entity.isNsfw() ? 1 : 0;
            statement.bindLong(28, _tmp_3);
            final int _tmp_4 = entity.isHideChapterName() ? 1 : 0;
            statement.bindLong(29, _tmp_4);
            // tags is stored as one text value. The tag queries search inside it with LIKE, so any
            // separator the caller uses becomes part of the stored text, and a tag that is part of
            // a longer tag matches too. For example, searching for "fan" also finds a book tagged
            // "fantasy".
            if (entity.getTags() == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, entity.getTags());
            }
         }
      };
      // handle() acquires the compiled update, calls bind() for the entity, executes it and
      // releases the statement. It returns the number of rows changed. Because of OR REPLACE, a
      // uniqueness conflict caused by the new values is resolved by removing the conflicting row
      // instead of failing the update.
      this.__updateAdapterOfBookEntity = new EntityDeletionOrUpdateAdapter<BookEntity>(__db) {
         @Override
         public String createQuery() {
            // There are 31 placeholders: the 30 SET values in the same column order as the insert,
            // then the WHERE key. Because book_id is set to the value it is matched on, the key of
            // the updated row never changes. Any change to this column list must be mirrored in
            // the insert text, in both bind() methods and in every reader below.
            return "UPDATE OR REPLACE `tb_books` SET `book_id` = ?,`extension_id` = ?,`name` = ?,`author` = ?,`name_trans` = ?,`author_trans` = ?,`cover` = ?,`path` = ?,`reference_path` = ?,`book_source` = ?,`book_location` = ?,`percent` = ?,`last_index` = ?,`last_position` = ?,`last_chapter` = ?,`last_chapter_trans` = ?,`timestamp` = ?,`total_reading_time` = ?,`total_tts_time` = ?,`support_update` = ?,`book_folder` = ?,`last_update` = ?,`follow_new_chap` = ?,`book_type` = ?,`book_status` = ?,`chapter_count` = ?,`is_new` = ?,`nsfw` = ?,`hide_chap_name` = ?,`tags` = ? WHERE `book_id` = ?";
         }

         // As with the insert, every position is rebound on each call, because successive entities
         // share one compiled statement. The thirty SET positions and the WHERE position must all
         // be bound. An unbound WHERE would leave the key from the previous entity in place.
         @Override
         public void bind(final SupportSQLiteStatement statement, final BookEntity entity) {
            if (entity.getBookId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getBookId());
            }
            if (entity.getExtensionId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getExtensionId());
            }
            if (entity.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getName());
            }
            if (entity.getAuthor() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getAuthor());
            }
            if (entity.getNameTrans() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getNameTrans());
            }
            if (entity.getAuthorTrans() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getAuthorTrans());
            }
            if (entity.getCover() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getCover());
            }
            if (entity.getPath() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getPath());
            }
            if (entity.getReferencePath() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getReferencePath());
            }
            if (entity.getBookSource() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getBookSource());
            }
            // The bind positions here match the insert's positions 1 to 30 exactly. Only position
            // 31 is extra.
            statement.bindLong(11, entity.getBookLocation());
            statement.bindDouble(12, entity.getPercent());
            statement.bindLong(13, entity.getLastIndex());
            statement.bindDouble(14, entity.getLastPosition());
            if (entity.getLastChapter() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getLastChapter());
            }
            if (entity.getLastChapterTrans() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getLastChapterTrans());
            }
            statement.bindLong(17, entity.getTimestamp());
            statement.bindLong(18, entity.getTotalReadingTime());
            statement.bindLong(19, entity.getTotalTtsTime());
            final int _tmp = entity.isSupportUpdate() ? 1 : 0;
            statement.bindLong(20, _tmp);
            statement.bindLong(21, entity.getBookFolder());
            statement.bindLong(22, entity.getLastUpdate());
            final int _tmp_1 = entity.isFollowNewChap() ? 1 : 0;
            statement.bindLong(23, _tmp_1);
            statement.bindLong(24, entity.getBookType());
            statement.bindLong(25, entity.getBookStatus());
            statement.bindLong(26, entity.getChapterCount());
            final int _tmp_2 = entity.isNew() ? 1 : 0;
            statement.bindLong(27, _tmp_2);
            final int _tmp_3 = entity.isNsfw() ? 1 : 0;
            statement.bindLong(28, _tmp_3);
            final int _tmp_4 = entity.isHideChapterName() ? 1 : 0;
            statement.bindLong(29, _tmp_4);
            if (entity.getTags() == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, entity.getTags());
            }
            // Position 31 is the WHERE placeholder. It is bound from the same getBookId() as
            // position 1, so the SET writes the key back to its own value and the row is found by
            // its current id. If the id is null, NULL is bound here. Since book_id = NULL matches
            // nothing, no row is updated and no error is raised.
            if (entity.getBookId() == null) {
               statement.bindNull(31);
            } else {
               statement.bindString(31, entity.getBookId());
            }
         }
      };
      // Each holder is created once per DAO and reused by every call to its method. The SQL text
      // returned by createQuery() is the only thing that distinguishes one holder from another.
      this.__preparedStmtOfUpdateLastUpdate = new SharedSQLiteStatement(__db) {
         // Two placeholders: the new last_update first and the key second, and updateLastUpdate
         // binds them in that order. Swapping the two bindings would store the id text as
         // last_update and search for a row whose id is the number.
         @Override
         public String createQuery() {
            final String _query = "UPDATE tb_books SET last_update = ? WHERE book_id = ?";
            return _query;
         }
      };
      // One placeholder, the key. Deleting an id that is not stored is not an error:
      // executeUpdateDelete reports zero rows, and deleteBook returns normally.
      this.__preparedStmtOfDeleteBook = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM tb_books WHERE book_id = ?";
            return _query;
         }
      };
      // Value first, key second. The last_update, reading-time, tts, location and hide holders
      // share this shape, so in all five methods position 1 is bound from the value parameter and
      // position 2 from bookId.
      this.__preparedStmtOfUpdateTtsTime = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE tb_books SET total_tts_time = ? WHERE book_id = ?";
            return _query;
         }
      };
      // Only total_reading_time is written. Because the tts total has its own statement, updating
      // reading time never resets total_tts_time. Neither statement touches timestamp, so neither
      // moves the book in the timestamp-ordered lists.
      this.__preparedStmtOfUpdateTotalReadingTime = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE tb_books SET total_reading_time = ? WHERE book_id = ?";
            return _query;
         }
      };
      // Statement for clearing the table; it is created but never stored or used.
      new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM tb_books";
            return _query;
         }
      };
      // Moving a book goes through this single-column update, and the row keeps its chapter_count.
      // Whether the book shows up in a location list after the move still depends on chapter_count
      // > 0 as well as on the new location.
      this.__preparedStmtOfUpdateBookLocation = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE tb_books SET book_location = ? WHERE book_id = ?";
            return _query;
         }
      };
      // hide_chap_name is also position 29 of the full-row writers. A later updateBook or insert
      // of an entity overwrites whatever this statement stored with the entity's flag, as 0 or 1.
      // Code that sets the flag here and then saves an older entity loses the change.
      this.__preparedStmtOfUpdateHideChapName = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE tb_books SET hide_chap_name = ? WHERE book_id = ?";
            return _query;
         }
      };
      // last_update is position 1, chapter_count 2 and is_new 3, with the key at 4. Unlike the
      // reading-progress statement, is_new here comes from a bound value, so this statement can
      // set the new mark as well as clear it.
      this.__preparedStmtOfUpdateChapterInfo = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE tb_books SET last_update = ?, chapter_count = ?, is_new = ? WHERE book_id = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateReadingProgress = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // is_new is set to 0 by the SQL itself, not by a bound value. Every save through this
            // statement also clears the new mark on the book. updateChapterProgress uses a similar
            // statement that touches neither is_new nor timestamp.
            final String _query = "UPDATE tb_books SET last_chapter = ?, percent = ?, last_index = ?, last_position = ?, timestamp = ?, is_new = 0 WHERE book_id = ?";
            return _query;
         }
      };
      // The four SET columns match the reading-progress statement in name and order, so both
      // methods bind title 1, percent 2, index 3 and position 4. Only the key position differs: 5
      // here, 6 there.
      this.__preparedStmtOfUpdateChapterProgress = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE tb_books SET last_chapter = ?, percent = ?, last_index = ?, last_position = ? WHERE book_id = ?";
            return _query;
         }
      };
   }

   /**
    * An empty list means no type converter takes part in any mapping here. Every column is written
    * and read as plain text, an integer, a floating value or a 0/1 flag.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Runs on the caller's thread. The suspending-transaction check comes first, then one insert
    * inside its own transaction. If the calling thread already has a transaction open, this one
    * nests inside it, and the row becomes permanent only when the outermost transaction ends
    * successfully.
    */
   @Override
   public void insertBook(final BookEntity book) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // Because of OR REPLACE, an entity whose key already exists replaces the whole row. For
         // example, inserting a book with total_reading_time 0 over a stored row holding 5000
         // leaves 0. A caller that wants to keep stored counters must read the row first and copy
         // them into the entity.
         __insertionAdapterOfBookEntity.insert(book);
         // setTransactionSuccessful() is reached only when the insert above returned without throwing. endTransaction() in the finally
         // runs in either case.
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Runs on the caller's thread and writes the list in one transaction. An empty list still opens
    * a transaction and commits it, with no statement inside.
    */
   @Override
   public void insertBooks(final List<BookEntity> books) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // All books in the list go through one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket rather than one per book. An
         // exception part way through skips setTransactionSuccessful(), and endTransaction() still runs.
         __insertionAdapterOfBookEntity.insert(books);
         // Reached only after every entity has been inserted. If the third of five inserts throws,
         // none of the five is kept, because endTransaction without this call rolls the whole
         // transaction back, and the exception propagates to the caller.
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Returns a Completable that writes the full row each time it is subscribed. Unlike insertBook,
    * it does not call assertNotSuspendingTransaction. The work runs on the subscribing thread
    * unless the subscriber applies a scheduler.
    */
   @Override
   public Completable updateBook(final BookEntity book) {
      // Nothing is written when this method returns; the update happens only when the Callable's
      // call() runs. book is captured by reference, so any change made to the entity before then
      // is what gets written.
      return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() {
          // The transaction is opened inside call(), so each subscription gets a transaction of
          // its own. A run that fails rolls back only its own update and leaves earlier successful
          // runs in place.
          __db.beginTransaction();
          try {
            // The row to change is found by the entity's book_id. When no row has that id, nothing
            // is written, and the Completable still completes normally, since the count handle()
            // returns is not examined.
            __updateAdapterOfBookEntity.handle(book);
            // setTransactionSuccessful() follows the update only when it returned normally. endTransaction() runs whether or not it
            // did.
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
          // Completable.fromCallable uses only whether call() returns or throws, and the returned
          // value is dropped. null is returned because the Callable is typed Void. A thrown
          // exception reaches the subscriber as onError.
          return null;
        }
      });
   }

   /**
    * Deferred like updateBook. Each subscription inserts the current contents of the list in one
    * transaction, so subscribing twice runs the whole insert twice, each time all or nothing.
    */
   @Override
   public Completable insertBooksAsync(final List<BookEntity> books) {
      // As in updateBook, the insert is deferred until call() runs. The list is captured by
      // reference, so entities added to it or removed from it before then change what is inserted.
      return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() {
          __db.beginTransaction();
          try {
            // If binding or inserting any entity throws, setTransactionSuccessful is skipped. The
            // finally rolls back every entity of this run, and the exception is delivered to the
            // subscriber as an error.
            __insertionAdapterOfBookEntity.insert(books);
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
          return null;
        }
      });
   }

   /**
    * This runs on the calling thread. A null bookId binds NULL, which matches no row, so the call
    * changes nothing.
    */
   @Override
   public void updateLastUpdate(final String bookId, final long lastUpdate) {
      // The check runs before the shared statement is acquired, so a call made inside a suspending
      // transaction fails without taking the statement, and nothing is left to release.
      __db.assertNotSuspendingTransaction();
      // The holder's statement is fetched and fully bound before beginTransaction(). Every exit from this method
      // passes it to release() in the finally.
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastUpdate.acquire();
      int _argIndex = 1;
      // Position 1 holds the new last_update and position 2 the key, matching the holder's SQL.
      // The int-like parameter is bound as a long, so the full range of the long argument is
      // stored.
      _stmt.bindLong(_argIndex, lastUpdate);
      _argIndex = 2;
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      __db.beginTransaction();
      try {
         // executeUpdateDelete returns how many rows changed, and that number is not looked at. An
         // unknown bookId changes 0 rows, and the method returns normally with no sign that
         // nothing was updated.
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // release(_stmt) comes after endTransaction() and runs even when executeUpdateDelete() throws. A new early return or catch
         // added above must keep every acquire() on a holder paired with this release().
         __preparedStmtOfUpdateLastUpdate.release(_stmt);
      }
   }

   /**
    * A null bookId binds NULL, and `book_id = NULL` matches nothing, so no row is deleted and no
    * error is raised.
    */
   @Override
   public void deleteBook(final String bookId) {
      // Same order as updateLastUpdate: the suspending-transaction check, then acquire, bind,
      // transaction and release.
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBook.acquire();
      int _argIndex = 1;
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      __db.beginTransaction();
      try {
         // Nothing can be read back after this commits. A later getBookById for the id returns
         // null, observeBookById ends in EmptyResultSetException, and the Flowable reads
         // registered on tb_books emit lists without the book.
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // This is the same pairing rule as in updateLastUpdate: the acquire() taken above is always
         // matched here, including when the delete throws.
         __preparedStmtOfDeleteBook.release(_stmt);
      }
   }

   /**
    * The bound value replaces total_tts_time; it is not added to the stored total. Callers must
    * pass the full new total. For example, a stored 300 followed by a call with 60 leaves 60, not
    * 360.
    */
   @Override
   public Completable updateTtsTime(final String bookId, final long ttsTime) {
      // The statement is fetched and bound inside call(). Each run therefore binds the captured
      // bookId and ttsTime again before executing.
      return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() {
          // acquire() is called inside call() and paired with release() in the finally, so the
          // holder's statement is in use only while this run executes. The Completable can
          // therefore be subscribed again later without anything left held.
          final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTtsTime.acquire();
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, ttsTime);
          _argIndex = 2;
          if (bookId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, bookId);
          }
          // Same shape as the synchronous writers: bind, transaction, execute, mark success, end
          // and release. The difference is that no assertNotSuspendingTransaction runs in this
          // path.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTtsTime.release(_stmt);
          }
          return null;
        }
      });
   }

   /**
    * As with updateTtsTime, the value overwrites total_reading_time rather than adding to it. A
    * caller that only knows the latest session length must add it to the current total first.
    */
   @Override
   public Completable updateTotalReadingTime(final String bookId, final long totalReadingTime) {
      return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() {
          // As an example of the overwrite rule, with 1200 stored and a new session of 300, the
          // caller passes 1500. Passing 300 leaves 300 in the column.
          final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTotalReadingTime.acquire();
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, totalReadingTime);
          _argIndex = 2;
          if (bookId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, bookId);
          }
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTotalReadingTime.release(_stmt);
          }
          return null;
        }
      });
   }

   /**
    * Each call builds a new BookEntity from the row. Changing it does nothing to the database
    * until it is passed to updateBook or to one of the inserts.
    */
   @Override
   public BookEntity getBookById(final String bookId) {
      // This runs on the calling thread, and the statement is passed to release() in the finally after
      // the cursor is closed. A null bookId binds NULL, matches no row, and yields null.
      final String _sql = "SELECT * FROM tb_books WHERE book_id = ?";
      // The 1 is the number of placeholders the pooled query has to hold. It must equal the count
      // of `?` in the SQL text, here a single one for book_id.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (bookId == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, bookId);
      }
      __db.assertNotSuspendingTransaction();
      // DBUtil.query executes the bound query and returns a cursor over the result. The false
      // argument leaves the rows unbuffered in that cursor, and the null argument means the query
      // cannot be cancelled from outside.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // These indices are computed once per cursor from the column names, before any row is
         // read, and reused for every row. The table's physical column order therefore does not
         // matter to this mapping. Each of the 30 names must still be present in the SELECT *
         // result.
         final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
         final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
         final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
         final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
         final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
         final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
         final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
         final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
         final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
         final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
         final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
         final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
         final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
         final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
         final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
         final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
         final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
         final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
         final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
         final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
         final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
         final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
         final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
         final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
         final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         final BookEntity _result;
         // Only the first row is mapped. Any further rows the query returns are ignored. When no
         // row matches, the method returns null rather than throwing.
         if (_cursor.moveToFirst()) {
            // All thirty setters below are called, so no field of the returned entity is left at
            // the value BookEntity's constructor gave it. Every value comes from the row.
            _result = new BookEntity();
            final String _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            }
            _result.setBookId(_tmpBookId);
            final String _tmpExtensionId;
            if (_cursor.isNull(_cursorIndexOfExtensionId)) {
              _tmpExtensionId = null;
            } else {
              _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
            }
            _result.setExtensionId(_tmpExtensionId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            _result.setAuthor(_tmpAuthor);
            final String _tmpNameTrans;
            if (_cursor.isNull(_cursorIndexOfNameTrans)) {
              _tmpNameTrans = null;
            } else {
              _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
            }
            _result.setNameTrans(_tmpNameTrans);
            final String _tmpAuthorTrans;
            if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
              _tmpAuthorTrans = null;
            } else {
              _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
            }
            _result.setAuthorTrans(_tmpAuthorTrans);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            _result.setCover(_tmpCover);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final String _tmpReferencePath;
            if (_cursor.isNull(_cursorIndexOfReferencePath)) {
              _tmpReferencePath = null;
            } else {
              _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
            }
            _result.setReferencePath(_tmpReferencePath);
            final String _tmpBookSource;
            if (_cursor.isNull(_cursorIndexOfBookSource)) {
              _tmpBookSource = null;
            } else {
              _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
            }
            _result.setBookSource(_tmpBookSource);
            // The numeric columns are read without an isNull check, unlike the text columns above.
            // Only the text fields of the entity can end up null.
            _result.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
            _result.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            _result.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
            // last_index is read with getInt, and percent and last_position with getFloat.
            // Together they record the place in the book that updateReadingProgress and
            // updateChapterProgress write, and a full insert or updateBook overwrites all three at
            // once.
            _result.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
            final String _tmpLastChapter;
            if (_cursor.isNull(_cursorIndexOfLastChapter)) {
              _tmpLastChapter = null;
            } else {
              _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
            }
            _result.setLastChapter(_tmpLastChapter);
            final String _tmpLastChapterTrans;
            if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
              _tmpLastChapterTrans = null;
            } else {
              _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
            }
            _result.setLastChapterTrans(_tmpLastChapterTrans);
            _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _result.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
            _result.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
            final boolean _tmpSupportUpdate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
            // Any nonzero integer reads as true. This matches the writers, which store 1 for true
            // and 0 for false.
            _tmpSupportUpdate = _tmp != 0;
            _result.setSupportUpdate(_tmpSupportUpdate);
            _result.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
            _result.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
            final boolean _tmpFollowNewChap;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
            _tmpFollowNewChap = _tmp_1 != 0;
            _result.setFollowNewChap(_tmpFollowNewChap);
            _result.setBookType(_cursor.getInt(_cursorIndexOfBookType));
            _result.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
            _result.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
            final boolean _tmpIsNew;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_2 != 0;
            _result.setNew(_tmpIsNew);
            final boolean _tmpNsfw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
            _tmpNsfw = _tmp_3 != 0;
            _result.setNsfw(_tmpNsfw);
            final boolean _tmpHideChapterName;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
            _tmpHideChapterName = _tmp_4 != 0;
            _result.setHideChapterName(_tmpHideChapterName);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _result.setTags(_tmpTags);
         } else {
            // The empty-cursor result. The finally below still closes the cursor and releases the
            // query before null reaches the caller.
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         // The cursor is closed first and the pooled query released second. Releasing hands
         // _statement back to Room's pool, so nothing may use it after this point. The result has
         // already been copied out of the cursor into the entity.
         _statement.release();
      }
   }

   /**
    * Builds the Single but does not query yet. Each subscription runs call() and reads the row as
    * it is at that moment. A Single emits once, so later changes to the row are not pushed to a
    * subscriber who is already done.
    */
   @Override
   public Single<BookEntity> observeBookById(final String bookId) {
      // The bookId is bound here, before the callable is built, so every later call() looks up
      // that same id. If no row matches, each call ends in the exception below rather than
      // returning null.
      final String _sql = "SELECT * FROM tb_books WHERE book_id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (bookId == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, bookId);
      }
      // createSingle emits what call() returns as the one item and delivers an exception thrown
      // from call() as the error. The EmptyResultSetException below reaches subscribers that way.
      return RxRoom.createSingle(new Callable<BookEntity>() {
        @Override
        public BookEntity call() {
          // No assertNotSuspendingTransaction runs here, unlike in getBookById. The query runs on
          // whatever thread performs the subscription.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
            final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
            final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
            final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
            final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
            final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
            final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
            final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
            final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
            final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
            final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
            final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final BookEntity _result;
            if (_cursor.moveToFirst()) {
              _result = new BookEntity();
              final String _tmpBookId;
              if (_cursor.isNull(_cursorIndexOfBookId)) {
                _tmpBookId = null;
              } else {
                _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
              }
              _result.setBookId(_tmpBookId);
              final String _tmpExtensionId;
              if (_cursor.isNull(_cursorIndexOfExtensionId)) {
                _tmpExtensionId = null;
              } else {
                _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
              }
              _result.setExtensionId(_tmpExtensionId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _result.setName(_tmpName);
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              _result.setAuthor(_tmpAuthor);
              final String _tmpNameTrans;
              if (_cursor.isNull(_cursorIndexOfNameTrans)) {
                _tmpNameTrans = null;
              } else {
                _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
              }
              _result.setNameTrans(_tmpNameTrans);
              final String _tmpAuthorTrans;
              if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
                _tmpAuthorTrans = null;
              } else {
                _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
              }
              _result.setAuthorTrans(_tmpAuthorTrans);
              final String _tmpCover;
              if (_cursor.isNull(_cursorIndexOfCover)) {
                _tmpCover = null;
              } else {
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
              }
              _result.setCover(_tmpCover);
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              _result.setPath(_tmpPath);
              final String _tmpReferencePath;
              if (_cursor.isNull(_cursorIndexOfReferencePath)) {
                _tmpReferencePath = null;
              } else {
                _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
              }
              _result.setReferencePath(_tmpReferencePath);
              final String _tmpBookSource;
              if (_cursor.isNull(_cursorIndexOfBookSource)) {
                _tmpBookSource = null;
              } else {
                _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
              }
              _result.setBookSource(_tmpBookSource);
              _result.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
              _result.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
              _result.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
              _result.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
              final String _tmpLastChapter;
              if (_cursor.isNull(_cursorIndexOfLastChapter)) {
                _tmpLastChapter = null;
              } else {
                _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
              }
              _result.setLastChapter(_tmpLastChapter);
              final String _tmpLastChapterTrans;
              if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
                _tmpLastChapterTrans = null;
              } else {
                _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
              }
              _result.setLastChapterTrans(_tmpLastChapterTrans);
              _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
              _result.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
              _result.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
              final boolean _tmpSupportUpdate;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
              _tmpSupportUpdate = _tmp != 0;
              _result.setSupportUpdate(_tmpSupportUpdate);
              _result.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
              _result.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
              final boolean _tmpFollowNewChap;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
              _tmpFollowNewChap = _tmp_1 != 0;
              _result.setFollowNewChap(_tmpFollowNewChap);
              _result.setBookType(_cursor.getInt(_cursorIndexOfBookType));
              _result.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
              _result.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
              final boolean _tmpIsNew;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_2 != 0;
              _result.setNew(_tmpIsNew);
              final boolean _tmpNsfw;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
              _tmpNsfw = _tmp_3 != 0;
              _result.setNsfw(_tmpNsfw);
              final boolean _tmpHideChapterName;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
              _tmpHideChapterName = _tmp_4 != 0;
              _result.setHideChapterName(_tmpHideChapterName);
              final String _tmpTags;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmpTags = null;
              } else {
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
              }
              _result.setTags(_tmpTags);
            } else {
              _result = null;
            }
            // Unlike getBookById, which returns null when no row matches, this path turns an empty
            // result into Room's EmptyResultSetException. A consumer of the returned value
            // therefore gets an error, never a null item. A null bookId always ends here, because
            // book_id = NULL is never true in SQL and no row can match.
            if (_result == null) {
              // The message carries the SQL text from getSql(), not the bound id, so it reads the
              // same whichever bookId was asked for.
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            return _result;
          } finally {
            // The cursor is closed whether the mapping succeeded, the lookup came back empty, or
            // getColumnIndexOrThrow failed on a missing column.
            _cursor.close();
          }
        }

        // The statement is built once in observeBookById and is read again by every run of call(),
        // so it cannot be passed to release() in call()'s finally the way the synchronous reads do. That
        // step is left to finalize(), which the JVM runs only when this callable becomes
        // unreachable and is collected. That can be long after the last query, or not at all
        // before the process ends.
        @Override
        public void finalize() {
          _statement.release();
        }
      });
    }

   /**
    * This runs on the calling thread and builds one BookEntity per row. It is the only read here
    * with no WHERE clause.
    */
   @Override
   public List<BookEntity> getAllBooks() {
      // Every row is returned with no filter and no ORDER BY. Books with chapter_count 0 are
      // included, unlike in the location queries, and the row order is unspecified by SQL.
      final String _sql = "SELECT * FROM tb_books";
      // No placeholders, so the pooled query is acquired with a count of 0 and nothing is bound
      // before it runs.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
         final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
         final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
         final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
         final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
         final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
         final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
         final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
         final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
         final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
         final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
         final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
         final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
         final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
         final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
         final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
         final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
         final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
         final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
         final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
         final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
         final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
         final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
         final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
         final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         // The list is presized to the row count. A query with no matches gives an empty list,
         // never null.
         final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
         // moveToNext starts before the first row, so the loop visits each row exactly once. An
         // empty cursor skips the loop entirely, and the presized empty list is returned.
         while (_cursor.moveToNext()) {
            final BookEntity _item;
            _item = new BookEntity();
            final String _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final String _tmpExtensionId;
            if (_cursor.isNull(_cursorIndexOfExtensionId)) {
              _tmpExtensionId = null;
            } else {
              _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
            }
            _item.setExtensionId(_tmpExtensionId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            _item.setAuthor(_tmpAuthor);
            final String _tmpNameTrans;
            if (_cursor.isNull(_cursorIndexOfNameTrans)) {
              _tmpNameTrans = null;
            } else {
              _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
            }
            _item.setNameTrans(_tmpNameTrans);
            final String _tmpAuthorTrans;
            if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
              _tmpAuthorTrans = null;
            } else {
              _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
            }
            _item.setAuthorTrans(_tmpAuthorTrans);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            _item.setCover(_tmpCover);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpReferencePath;
            if (_cursor.isNull(_cursorIndexOfReferencePath)) {
              _tmpReferencePath = null;
            } else {
              _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
            }
            _item.setReferencePath(_tmpReferencePath);
            final String _tmpBookSource;
            if (_cursor.isNull(_cursorIndexOfBookSource)) {
              _tmpBookSource = null;
            } else {
              _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
            }
            _item.setBookSource(_tmpBookSource);
            _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
            _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
            final String _tmpLastChapter;
            if (_cursor.isNull(_cursorIndexOfLastChapter)) {
              _tmpLastChapter = null;
            } else {
              _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
            }
            _item.setLastChapter(_tmpLastChapter);
            final String _tmpLastChapterTrans;
            if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
              _tmpLastChapterTrans = null;
            } else {
              _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
            }
            _item.setLastChapterTrans(_tmpLastChapterTrans);
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
            _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
            final boolean _tmpSupportUpdate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
            _tmpSupportUpdate = _tmp != 0;
            _item.setSupportUpdate(_tmpSupportUpdate);
            _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
            _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
            final boolean _tmpFollowNewChap;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
            _tmpFollowNewChap = _tmp_1 != 0;
            _item.setFollowNewChap(_tmpFollowNewChap);
            _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
            _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
            _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
            final boolean _tmpIsNew;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_2 != 0;
            _item.setNew(_tmpIsNew);
            final boolean _tmpNsfw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
            _tmpNsfw = _tmp_3 != 0;
            _item.setNsfw(_tmpNsfw);
            final boolean _tmpHideChapterName;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
            _tmpHideChapterName = _tmp_4 != 0;
            _item.setHideChapterName(_tmpHideChapterName);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(_tmpTags);
            // Each row gets a new entity object. The list is an ArrayList owned by the caller, and
            // changes to it or to its entities do not affect the table.
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         // As in getBookById, the cursor is closed before the query goes back to the pool, and
         // both steps run even when mapping throws.
         _statement.release();
      }
   }

   /**
    * location is bound once, here, and the statement is shared by every call() of the returned
    * callable.
    */
   @Override
   public Single<List<BookEntity>> getBooksByLocation(final int location) {
      // Only rows at the given location with chapter_count greater than 0 are returned, newest
      // timestamp first. A book whose count is 0, negative or NULL never appears, even at the
      // matching location. Setting chapter_count through updateChapterInfo can therefore add a
      // book to this list or drop it.
      final String _sql = "SELECT * FROM tb_books WHERE book_location = ? AND chapter_count > 0 ORDER BY timestamp DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // location is bound as a long, so any int is accepted. A location with no stored books, or
      // with only books that have no chapters, gives an empty list rather than an error.
      _statement.bindLong(_argIndex, location);
      // Each subscription reruns the query with the location captured above and emits one list.
      // Unlike observeBooksByLocation, later changes to the table produce no new list for a
      // subscriber who has already received one.
      return RxRoom.createSingle(new Callable<List<BookEntity>>() {
        @Override
        public List<BookEntity> call() {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
            final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
            final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
            final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
            final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
            final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
            final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
            final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
            final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
            final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
            final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
            final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            // An empty result emits an empty list rather than an error. observeBookById, by
            // contrast, turns an empty result into a failed Single.
            final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BookEntity _item;
              _item = new BookEntity();
              final String _tmpBookId;
              if (_cursor.isNull(_cursorIndexOfBookId)) {
                _tmpBookId = null;
              } else {
                _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
              }
              _item.setBookId(_tmpBookId);
              final String _tmpExtensionId;
              if (_cursor.isNull(_cursorIndexOfExtensionId)) {
                _tmpExtensionId = null;
              } else {
                _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
              }
              _item.setExtensionId(_tmpExtensionId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              _item.setAuthor(_tmpAuthor);
              final String _tmpNameTrans;
              if (_cursor.isNull(_cursorIndexOfNameTrans)) {
                _tmpNameTrans = null;
              } else {
                _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
              }
              _item.setNameTrans(_tmpNameTrans);
              final String _tmpAuthorTrans;
              if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
                _tmpAuthorTrans = null;
              } else {
                _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
              }
              _item.setAuthorTrans(_tmpAuthorTrans);
              final String _tmpCover;
              if (_cursor.isNull(_cursorIndexOfCover)) {
                _tmpCover = null;
              } else {
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
              }
              _item.setCover(_tmpCover);
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              _item.setPath(_tmpPath);
              final String _tmpReferencePath;
              if (_cursor.isNull(_cursorIndexOfReferencePath)) {
                _tmpReferencePath = null;
              } else {
                _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
              }
              _item.setReferencePath(_tmpReferencePath);
              final String _tmpBookSource;
              if (_cursor.isNull(_cursorIndexOfBookSource)) {
                _tmpBookSource = null;
              } else {
                _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
              }
              _item.setBookSource(_tmpBookSource);
              _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
              _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
              _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
              _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
              final String _tmpLastChapter;
              if (_cursor.isNull(_cursorIndexOfLastChapter)) {
                _tmpLastChapter = null;
              } else {
                _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
              }
              _item.setLastChapter(_tmpLastChapter);
              final String _tmpLastChapterTrans;
              if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
                _tmpLastChapterTrans = null;
              } else {
                _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
              }
              _item.setLastChapterTrans(_tmpLastChapterTrans);
              _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
              _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
              _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
              final boolean _tmpSupportUpdate;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
              _tmpSupportUpdate = _tmp != 0;
              _item.setSupportUpdate(_tmpSupportUpdate);
              _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
              _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
              final boolean _tmpFollowNewChap;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
              _tmpFollowNewChap = _tmp_1 != 0;
              _item.setFollowNewChap(_tmpFollowNewChap);
              _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
              _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
              _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
              final boolean _tmpIsNew;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_2 != 0;
              _item.setNew(_tmpIsNew);
              final boolean _tmpNsfw;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
              _tmpNsfw = _tmp_3 != 0;
              _item.setNsfw(_tmpNsfw);
              final boolean _tmpHideChapterName;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
              _tmpHideChapterName = _tmp_4 != 0;
              _item.setHideChapterName(_tmpHideChapterName);
              final String _tmpTags;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmpTags = null;
              } else {
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
              }
              _item.setTags(_tmpTags);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // The statement is bound once in getBooksByLocation and reused by every run of call(). For
        // that reason only the cursor is closed per call. release() waits until the callable is
        // collected, as in observeBookById.
        @Override
        public void finalize() {
          _statement.release();
        }
      });
    }

   @Override
   public Flowable<List<BookEntity>> observeBooksByLocation(final int location) {
      // This has the same filter and ordering as getBooksByLocation. The location is bound here,
      // once, before the callable is created, so it stays fixed for every later call().
      final String _sql = "SELECT * FROM tb_books WHERE book_location = ? AND chapter_count > 0 ORDER BY timestamp DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, location);
      // tb_books is the only table named, and it is the only table this query reads. A query that
      // joined another table would need that table listed here too.
      return RxRoom.createFlowable(__db, false, new String[] {"tb_books"}, new Callable<List<BookEntity>>() {
        @Override
        public List<BookEntity> call() {
          // call() runs on subscription and again each time Room reports a change to tb_books.
          // Every run queries afresh and builds new entities, so a list emitted earlier is never
          // modified afterwards. The false passed to createFlowable means call() is not wrapped in
          // a transaction.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
            final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
            final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
            final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
            final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
            final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
            final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
            final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
            final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
            final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
            final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
            final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            // The list is rebuilt from the current rows on every run. For example, after
            // updateReadingProgress gives a book the newest timestamp, the next emitted list puts
            // that book first.
            final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BookEntity _item;
              _item = new BookEntity();
              final String _tmpBookId;
              if (_cursor.isNull(_cursorIndexOfBookId)) {
                _tmpBookId = null;
              } else {
                _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
              }
              _item.setBookId(_tmpBookId);
              final String _tmpExtensionId;
              if (_cursor.isNull(_cursorIndexOfExtensionId)) {
                _tmpExtensionId = null;
              } else {
                _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
              }
              _item.setExtensionId(_tmpExtensionId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              _item.setAuthor(_tmpAuthor);
              final String _tmpNameTrans;
              if (_cursor.isNull(_cursorIndexOfNameTrans)) {
                _tmpNameTrans = null;
              } else {
                _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
              }
              _item.setNameTrans(_tmpNameTrans);
              final String _tmpAuthorTrans;
              if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
                _tmpAuthorTrans = null;
              } else {
                _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
              }
              _item.setAuthorTrans(_tmpAuthorTrans);
              final String _tmpCover;
              if (_cursor.isNull(_cursorIndexOfCover)) {
                _tmpCover = null;
              } else {
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
              }
              _item.setCover(_tmpCover);
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              _item.setPath(_tmpPath);
              final String _tmpReferencePath;
              if (_cursor.isNull(_cursorIndexOfReferencePath)) {
                _tmpReferencePath = null;
              } else {
                _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
              }
              _item.setReferencePath(_tmpReferencePath);
              final String _tmpBookSource;
              if (_cursor.isNull(_cursorIndexOfBookSource)) {
                _tmpBookSource = null;
              } else {
                _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
              }
              _item.setBookSource(_tmpBookSource);
              _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
              _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
              _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
              _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
              final String _tmpLastChapter;
              if (_cursor.isNull(_cursorIndexOfLastChapter)) {
                _tmpLastChapter = null;
              } else {
                _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
              }
              _item.setLastChapter(_tmpLastChapter);
              final String _tmpLastChapterTrans;
              if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
                _tmpLastChapterTrans = null;
              } else {
                _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
              }
              _item.setLastChapterTrans(_tmpLastChapterTrans);
              _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
              _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
              _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
              final boolean _tmpSupportUpdate;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
              _tmpSupportUpdate = _tmp != 0;
              _item.setSupportUpdate(_tmpSupportUpdate);
              _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
              _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
              final boolean _tmpFollowNewChap;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
              _tmpFollowNewChap = _tmp_1 != 0;
              _item.setFollowNewChap(_tmpFollowNewChap);
              _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
              _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
              _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
              final boolean _tmpIsNew;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_2 != 0;
              _item.setNew(_tmpIsNew);
              final boolean _tmpNsfw;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
              _tmpNsfw = _tmp_3 != 0;
              _item.setNsfw(_tmpNsfw);
              final boolean _tmpHideChapterName;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
              _tmpHideChapterName = _tmp_4 != 0;
              _item.setHideChapterName(_tmpHideChapterName);
              final String _tmpTags;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmpTags = null;
              } else {
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
              }
              _item.setTags(_tmpTags);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // As in getBooksByLocation, the one bound statement outlives each call(), so it is passed
        // to release() only when this callable is collected.
        @Override
        public void finalize() {
          _statement.release();
        }
      });
    }

   /**
    * location and tag are bound once, here. Every call() of the returned callable reruns the query
    * with these same values.
    */
   @Override
   public Single<List<BookEntity>> getBooksByLocationAndTag(final int location, final String tag) {
      // `'%' || ? || '%'` builds the pattern in SQL, so the tag is found anywhere inside the tags
      // text. A null tag makes the pattern NULL. LIKE against NULL is never true, so every row is
      // excluded and the list comes back empty. Rows whose tags column is NULL never match either.
      // SQLite's LIKE ignores case for ASCII letters by default.
      final String _sql = "SELECT * FROM tb_books WHERE book_location = ? AND chapter_count > 0 AND tags LIKE '%' || ? || '%' ORDER BY timestamp DESC";
      // Two placeholders, location at 1 and tag at 2, so the pooled query is acquired with room
      // for 2 arguments.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, location);
      _argIndex = 2;
      // The tag is bound as a value, so quotes in it cannot change the SQL. % and _ inside it
      // still act as LIKE wildcards, though: a tag of "a_c" also matches a stored "abc".
      if (tag == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, tag);
      }
      // Emits one list per subscription, newest timestamp first, filtered by the location and tag
      // captured above.
      return RxRoom.createSingle(new Callable<List<BookEntity>>() {
        @Override
        public List<BookEntity> call() {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
            final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
            final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
            final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
            final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
            final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
            final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
            final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
            final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
            final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
            final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
            final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BookEntity _item;
              _item = new BookEntity();
              final String _tmpBookId;
              if (_cursor.isNull(_cursorIndexOfBookId)) {
                _tmpBookId = null;
              } else {
                _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
              }
              _item.setBookId(_tmpBookId);
              final String _tmpExtensionId;
              if (_cursor.isNull(_cursorIndexOfExtensionId)) {
                _tmpExtensionId = null;
              } else {
                _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
              }
              _item.setExtensionId(_tmpExtensionId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              _item.setAuthor(_tmpAuthor);
              final String _tmpNameTrans;
              if (_cursor.isNull(_cursorIndexOfNameTrans)) {
                _tmpNameTrans = null;
              } else {
                _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
              }
              _item.setNameTrans(_tmpNameTrans);
              final String _tmpAuthorTrans;
              if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
                _tmpAuthorTrans = null;
              } else {
                _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
              }
              _item.setAuthorTrans(_tmpAuthorTrans);
              final String _tmpCover;
              if (_cursor.isNull(_cursorIndexOfCover)) {
                _tmpCover = null;
              } else {
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
              }
              _item.setCover(_tmpCover);
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              _item.setPath(_tmpPath);
              final String _tmpReferencePath;
              if (_cursor.isNull(_cursorIndexOfReferencePath)) {
                _tmpReferencePath = null;
              } else {
                _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
              }
              _item.setReferencePath(_tmpReferencePath);
              final String _tmpBookSource;
              if (_cursor.isNull(_cursorIndexOfBookSource)) {
                _tmpBookSource = null;
              } else {
                _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
              }
              _item.setBookSource(_tmpBookSource);
              _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
              _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
              _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
              _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
              final String _tmpLastChapter;
              if (_cursor.isNull(_cursorIndexOfLastChapter)) {
                _tmpLastChapter = null;
              } else {
                _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
              }
              _item.setLastChapter(_tmpLastChapter);
              final String _tmpLastChapterTrans;
              if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
                _tmpLastChapterTrans = null;
              } else {
                _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
              }
              _item.setLastChapterTrans(_tmpLastChapterTrans);
              _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
              _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
              _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
              final boolean _tmpSupportUpdate;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
              _tmpSupportUpdate = _tmp != 0;
              _item.setSupportUpdate(_tmpSupportUpdate);
              _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
              _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
              final boolean _tmpFollowNewChap;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
              _tmpFollowNewChap = _tmp_1 != 0;
              _item.setFollowNewChap(_tmpFollowNewChap);
              _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
              _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
              _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
              final boolean _tmpIsNew;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_2 != 0;
              _item.setNew(_tmpIsNew);
              final boolean _tmpNsfw;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
              _tmpNsfw = _tmp_3 != 0;
              _item.setNsfw(_tmpNsfw);
              final boolean _tmpHideChapterName;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
              _tmpHideChapterName = _tmp_4 != 0;
              _item.setHideChapterName(_tmpHideChapterName);
              final String _tmpTags;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmpTags = null;
              } else {
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
              }
              _item.setTags(_tmpTags);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // The statement with both location and tag bound is shared by every call(). Releasing it
        // here rather than in call() keeps repeated calls working on the same bound values.
        @Override
        public void finalize() {
          _statement.release();
        }
      });
    }

   @Override
   public Flowable<List<BookEntity>> observeBooksByLocationAndTag(final int location, final String tag) {
      // This uses the same filter and order as getBooksByLocationAndTag. location and tag are
      // bound once here, so every later call() uses the values given when this method ran. A null
      // tag gives an empty list on every call.
      final String _sql = "SELECT * FROM tb_books WHERE book_location = ? AND chapter_count > 0 AND tags LIKE '%' || ? || '%' ORDER BY timestamp DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, location);
      _argIndex = 2;
      if (tag == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, tag);
      }
      // Registered on tb_books only, which holds the tags text this filter reads. Changing a
      // book's tags through updateBook or an insert reruns the query, and that can add the book to
      // the emitted list or drop it.
      return RxRoom.createFlowable(__db, false, new String[] {"tb_books"}, new Callable<List<BookEntity>>() {
        @Override
        public List<BookEntity> call() {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
            final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
            final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
            final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
            final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
            final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
            final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
            final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
            final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
            final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
            final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
            final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BookEntity _item;
              _item = new BookEntity();
              final String _tmpBookId;
              if (_cursor.isNull(_cursorIndexOfBookId)) {
                _tmpBookId = null;
              } else {
                _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
              }
              _item.setBookId(_tmpBookId);
              final String _tmpExtensionId;
              if (_cursor.isNull(_cursorIndexOfExtensionId)) {
                _tmpExtensionId = null;
              } else {
                _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
              }
              _item.setExtensionId(_tmpExtensionId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              _item.setAuthor(_tmpAuthor);
              final String _tmpNameTrans;
              if (_cursor.isNull(_cursorIndexOfNameTrans)) {
                _tmpNameTrans = null;
              } else {
                _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
              }
              _item.setNameTrans(_tmpNameTrans);
              final String _tmpAuthorTrans;
              if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
                _tmpAuthorTrans = null;
              } else {
                _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
              }
              _item.setAuthorTrans(_tmpAuthorTrans);
              final String _tmpCover;
              if (_cursor.isNull(_cursorIndexOfCover)) {
                _tmpCover = null;
              } else {
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
              }
              _item.setCover(_tmpCover);
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              _item.setPath(_tmpPath);
              final String _tmpReferencePath;
              if (_cursor.isNull(_cursorIndexOfReferencePath)) {
                _tmpReferencePath = null;
              } else {
                _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
              }
              _item.setReferencePath(_tmpReferencePath);
              final String _tmpBookSource;
              if (_cursor.isNull(_cursorIndexOfBookSource)) {
                _tmpBookSource = null;
              } else {
                _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
              }
              _item.setBookSource(_tmpBookSource);
              _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
              _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
              _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
              _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
              final String _tmpLastChapter;
              if (_cursor.isNull(_cursorIndexOfLastChapter)) {
                _tmpLastChapter = null;
              } else {
                _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
              }
              _item.setLastChapter(_tmpLastChapter);
              final String _tmpLastChapterTrans;
              if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
                _tmpLastChapterTrans = null;
              } else {
                _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
              }
              _item.setLastChapterTrans(_tmpLastChapterTrans);
              _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
              _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
              _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
              final boolean _tmpSupportUpdate;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
              _tmpSupportUpdate = _tmp != 0;
              _item.setSupportUpdate(_tmpSupportUpdate);
              _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
              _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
              final boolean _tmpFollowNewChap;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
              _tmpFollowNewChap = _tmp_1 != 0;
              _item.setFollowNewChap(_tmpFollowNewChap);
              _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
              _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
              _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
              final boolean _tmpIsNew;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_2 != 0;
              _item.setNew(_tmpIsNew);
              final boolean _tmpNsfw;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
              _tmpNsfw = _tmp_3 != 0;
              _item.setNsfw(_tmpNsfw);
              final boolean _tmpHideChapterName;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
              _tmpHideChapterName = _tmp_4 != 0;
              _item.setHideChapterName(_tmpHideChapterName);
              final String _tmpTags;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmpTags = null;
              } else {
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
              }
              _item.setTags(_tmpTags);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // Same rule as the other callables built on a statement created outside call(): release() runs
        // only on collection, never after a single query.
        @Override
        public void finalize() {
          _statement.release();
        }
      });
    }

   @Override
   public Flowable<List<BookEntity>> observeBooksWithChapters() {
      // This filter ignores book_location, unlike the location queries, so books at every location
      // appear as long as they have at least one chapter.
      final String _sql = "SELECT * FROM tb_books WHERE chapter_count > 0";
      // No arguments. The query is acquired with 0 placeholders and is shared by every run of
      // call() below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // There is no ORDER BY, so SQL leaves the row order unspecified and it may differ between
      // calls. Any caller that needs a stable order has to sort the list itself. Rows with
      // chapter_count 0 or NULL are excluded.
      return RxRoom.createFlowable(__db, false, new String[] {"tb_books"}, new Callable
          <List<BookEntity>>() {
        @Override
        public List<BookEntity> call() {
          // Each emission reflects chapter_count at that moment. For example, after
          // updateChapterInfo moves a book from 0 to 12 chapters, the next list includes it, and
          // setting the count back to 0 removes it from the list after that.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
            final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
            final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
            final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
            final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
            final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
            final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
            final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
            final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
            final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
            final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
            final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BookEntity _item;
              _item = new BookEntity();
              final String _tmpBookId;
              if (_cursor.isNull(_cursorIndexOfBookId)) {
                _tmpBookId = null;
              } else {
                _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
              }
              _item.setBookId(_tmpBookId);
              final String _tmpExtensionId;
              if (_cursor.isNull(_cursorIndexOfExtensionId)) {
                _tmpExtensionId = null;
              } else {
                _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
              }
              _item.setExtensionId(_tmpExtensionId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              _item.setAuthor(_tmpAuthor);
              final String _tmpNameTrans;
              if (_cursor.isNull(_cursorIndexOfNameTrans)) {
                _tmpNameTrans = null;
              } else {
                _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
              }
              _item.setNameTrans(_tmpNameTrans);
              final String _tmpAuthorTrans;
              if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
                _tmpAuthorTrans = null;
              } else {
                _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
              }
              _item.setAuthorTrans(_tmpAuthorTrans);
              final String _tmpCover;
              if (_cursor.isNull(_cursorIndexOfCover)) {
                _tmpCover = null;
              } else {
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
              }
              _item.setCover(_tmpCover);
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              _item.setPath(_tmpPath);
              final String _tmpReferencePath;
              if (_cursor.isNull(_cursorIndexOfReferencePath)) {
                _tmpReferencePath = null;
              } else {
                _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
              }
              _item.setReferencePath(_tmpReferencePath);
              final String _tmpBookSource;
              if (_cursor.isNull(_cursorIndexOfBookSource)) {
                _tmpBookSource = null;
              } else {
                _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
              }
              _item.setBookSource(_tmpBookSource);
              _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
              _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
              _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
              _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
              final String _tmpLastChapter;
              if (_cursor.isNull(_cursorIndexOfLastChapter)) {
                _tmpLastChapter = null;
              } else {
                _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
              }
              _item.setLastChapter(_tmpLastChapter);
              final String _tmpLastChapterTrans;
              if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
                _tmpLastChapterTrans = null;
              } else {
                _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
              }
              _item.setLastChapterTrans(_tmpLastChapterTrans);
              _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
              _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
              _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
              final boolean _tmpSupportUpdate;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
              _tmpSupportUpdate = _tmp != 0;
              _item.setSupportUpdate(_tmpSupportUpdate);
              _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
              _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
              final boolean _tmpFollowNewChap;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
              _tmpFollowNewChap = _tmp_1 != 0;
              _item.setFollowNewChap(_tmpFollowNewChap);
              _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
              _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
              _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
              final boolean _tmpIsNew;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_2 != 0;
              _item.setNew(_tmpIsNew);
              final boolean _tmpNsfw;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
              _tmpNsfw = _tmp_3 != 0;
              _item.setNsfw(_tmpNsfw);
              final boolean _tmpHideChapterName;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
              _tmpHideChapterName = _tmp_4 != 0;
              _item.setHideChapterName(_tmpHideChapterName);
              final String _tmpTags;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmpTags = null;
              } else {
                _tmpTags = _cursor.getString(_cursorIndexOfTags);
              }
              _item.setTags(_tmpTags);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // Same rule as the other callables: the statement is created once outside call(), so it is
        // handed to release() only when this callable is collected.
        @Override
        public void finalize() {
          _statement.release();
        }
      });
    }

   /**
    * This runs on the calling thread. It returns every row at the fixed location 2, including rows
    * with no chapters.
    */
   @Override
   public List<BookEntity> getLocalBooks() {
      // The location value 2 is written into the SQL rather than bound, unlike getBooksByLocation,
      // which takes it as an argument. There is no chapter_count filter and no ORDER BY.
      final String _sql = "SELECT * FROM tb_books WHERE book_location = 2";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      // The whole list is built before the cursor is closed, so the returned entities do not
      // depend on the cursor afterwards.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
         final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
         final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
         final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
         final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
         final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
         final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
         final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
         final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
         final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
         final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
         final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
         final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
         final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
         final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
         final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
         final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
         final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
         final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
         final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
         final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
         final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
         final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
         final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
         final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         // The result list starts at the cursor's row count. No rows give an empty list, never
         // null.
         final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
         // Each row becomes its own entity. A local book with chapter_count 0 still arrives here,
         // with chapterCount 0, because this query has no chapter filter.
         while (_cursor.moveToNext()) {
            final BookEntity _item;
            _item = new BookEntity();
            final String _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final String _tmpExtensionId;
            if (_cursor.isNull(_cursorIndexOfExtensionId)) {
              _tmpExtensionId = null;
            } else {
              _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
            }
            _item.setExtensionId(_tmpExtensionId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            _item.setAuthor(_tmpAuthor);
            final String _tmpNameTrans;
            if (_cursor.isNull(_cursorIndexOfNameTrans)) {
              _tmpNameTrans = null;
            } else {
              _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
            }
            _item.setNameTrans(_tmpNameTrans);
            final String _tmpAuthorTrans;
            if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
              _tmpAuthorTrans = null;
            } else {
              _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
            }
            _item.setAuthorTrans(_tmpAuthorTrans);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            _item.setCover(_tmpCover);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpReferencePath;
            if (_cursor.isNull(_cursorIndexOfReferencePath)) {
              _tmpReferencePath = null;
            } else {
              _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
            }
            _item.setReferencePath(_tmpReferencePath);
            final String _tmpBookSource;
            if (_cursor.isNull(_cursorIndexOfBookSource)) {
              _tmpBookSource = null;
            } else {
              _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
            }
            _item.setBookSource(_tmpBookSource);
            _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
            _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
            final String _tmpLastChapter;
            if (_cursor.isNull(_cursorIndexOfLastChapter)) {
              _tmpLastChapter = null;
            } else {
              _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
            }
            _item.setLastChapter(_tmpLastChapter);
            final String _tmpLastChapterTrans;
            if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
              _tmpLastChapterTrans = null;
            } else {
              _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
            }
            _item.setLastChapterTrans(_tmpLastChapterTrans);
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
            _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
            final boolean _tmpSupportUpdate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
            _tmpSupportUpdate = _tmp != 0;
            _item.setSupportUpdate(_tmpSupportUpdate);
            _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
            _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
            final boolean _tmpFollowNewChap;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
            _tmpFollowNewChap = _tmp_1 != 0;
            _item.setFollowNewChap(_tmpFollowNewChap);
            _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
            _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
            _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
            final boolean _tmpIsNew;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_2 != 0;
            _item.setNew(_tmpIsNew);
            final boolean _tmpNsfw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
            _tmpNsfw = _tmp_3 != 0;
            _item.setNsfw(_tmpNsfw);
            final boolean _tmpHideChapterName;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
            _tmpHideChapterName = _tmp_4 != 0;
            _item.setHideChapterName(_tmpHideChapterName);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(_tmpTags);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * This runs on the calling thread. The statement is passed to release() after the cursor is closed.
    */
   @Override
   public List<BookEntity> getUpdatableBooks() {
      // All three conditions must hold: support_update exactly 1, book_location exactly 1, and
      // follow_new_chap exactly 1. Rows come back newest timestamp first. The location value 1 is
      // fixed in the text and is not taken from a parameter.
      final String _sql = "SELECT * FROM tb_books WHERE support_update = 1 AND book_location = 1 AND follow_new_chap = 1 ORDER BY timestamp DESC";
      // Acquired with 0 arguments because all three tested values are literals in the SQL text.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
         final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
         final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
         final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
         final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
         final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
         final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
         final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
         final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
         final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
         final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
         final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
         final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
         final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
         final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
         final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
         final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
         final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
         final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
         final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
         final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
         final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
         final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
         final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
         final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         // The list is sized to the row count. When no row passes all three conditions, an empty
         // list is returned.
         final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
         // chapter_count is not filtered here. A book that passes the three tests is returned even
         // with 0 chapters, unlike in the location lists.
         while (_cursor.moveToNext()) {
            final BookEntity _item;
            _item = new BookEntity();
            final String _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final String _tmpExtensionId;
            if (_cursor.isNull(_cursorIndexOfExtensionId)) {
              _tmpExtensionId = null;
            } else {
              _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
            }
            _item.setExtensionId(_tmpExtensionId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            _item.setAuthor(_tmpAuthor);
            final String _tmpNameTrans;
            if (_cursor.isNull(_cursorIndexOfNameTrans)) {
              _tmpNameTrans = null;
            } else {
              _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
            }
            _item.setNameTrans(_tmpNameTrans);
            final String _tmpAuthorTrans;
            if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
              _tmpAuthorTrans = null;
            } else {
              _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
            }
            _item.setAuthorTrans(_tmpAuthorTrans);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            _item.setCover(_tmpCover);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpReferencePath;
            if (_cursor.isNull(_cursorIndexOfReferencePath)) {
              _tmpReferencePath = null;
            } else {
              _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
            }
            _item.setReferencePath(_tmpReferencePath);
            final String _tmpBookSource;
            if (_cursor.isNull(_cursorIndexOfBookSource)) {
              _tmpBookSource = null;
            } else {
              _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
            }
            _item.setBookSource(_tmpBookSource);
            _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
            _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
            final String _tmpLastChapter;
            if (_cursor.isNull(_cursorIndexOfLastChapter)) {
              _tmpLastChapter = null;
            } else {
              _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
            }
            _item.setLastChapter(_tmpLastChapter);
            final String _tmpLastChapterTrans;
            if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
              _tmpLastChapterTrans = null;
            } else {
              _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
            }
            _item.setLastChapterTrans(_tmpLastChapterTrans);
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
            _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
            final boolean _tmpSupportUpdate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
            _tmpSupportUpdate = _tmp != 0;
            _item.setSupportUpdate(_tmpSupportUpdate);
            _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
            _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
            final boolean _tmpFollowNewChap;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
            _tmpFollowNewChap = _tmp_1 != 0;
            _item.setFollowNewChap(_tmpFollowNewChap);
            _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
            _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
            _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
            final boolean _tmpIsNew;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_2 != 0;
            _item.setNew(_tmpIsNew);
            final boolean _tmpNsfw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
            _tmpNsfw = _tmp_3 != 0;
            _item.setNsfw(_tmpNsfw);
            final boolean _tmpHideChapterName;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
            _tmpHideChapterName = _tmp_4 != 0;
            _item.setHideChapterName(_tmpHideChapterName);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(_tmpTags);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * This runs on the calling thread, with all three values bound before the query runs.
    */
   @Override
   public List<BookEntity> searchBooks(final String keyword, final int limit) {
      // The keyword fills two placeholders, so it is bound twice, at positions 1 and 2, with the
      // same null handling. A null keyword turns both LIKE tests into NULL, and no row is
      // returned. SQLite's LIKE ignores case for ASCII letters by default.
      final String _sql = "SELECT * FROM tb_books WHERE (name LIKE '%' || ? || '%' OR path LIKE '%' || ? || '%') AND chapter_count > 0 LIMIT ?";
      // Three placeholders, the keyword twice and the limit once, so the pooled query is acquired
      // with room for 3.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      // Either column alone is enough because of the OR. For keyword "sea", a book named "Deep
      // Sea" matches through name whatever its path holds, and a book whose path contains "sea"
      // matches whatever its name is.
      if (keyword == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, keyword);
      }
      _argIndex = 2;
      // Each anonymous `?` takes its own binding, so any change to how the keyword is bound must
      // be made at both positions, 1 and 2.
      if (keyword == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, keyword);
      }
      _argIndex = 3;
      // The limit fills the third placeholder. In SQLite a negative LIMIT means no limit, and 0
      // returns no rows. With limit 20, at most 20 rows come back. There is no ORDER BY, so which
      // rows make up those 20 is not fixed.
      _statement.bindLong(_argIndex, limit);
      __db.assertNotSuspendingTransaction();
      // As in the tag queries, % and _ in the keyword act as wildcards. A keyword of "50%" matches
      // every name or path containing "50".
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
         final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
         final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
         final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
         final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
         final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
         final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
         final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
         final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
         final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
         final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
         final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
         final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
         final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
         final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
         final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
         final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
         final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
         final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
         final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
         final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
         final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
         final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
         final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
         final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         // The list holds at most limit rows when limit is not negative, and it is empty when
         // nothing matches.
         final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final BookEntity _item;
            _item = new BookEntity();
            final String _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final String _tmpExtensionId;
            if (_cursor.isNull(_cursorIndexOfExtensionId)) {
              _tmpExtensionId = null;
            } else {
              _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
            }
            _item.setExtensionId(_tmpExtensionId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            _item.setAuthor(_tmpAuthor);
            final String _tmpNameTrans;
            if (_cursor.isNull(_cursorIndexOfNameTrans)) {
              _tmpNameTrans = null;
            } else {
              _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
            }
            _item.setNameTrans(_tmpNameTrans);
            final String _tmpAuthorTrans;
            if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
              _tmpAuthorTrans = null;
            } else {
              _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
            }
            _item.setAuthorTrans(_tmpAuthorTrans);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            _item.setCover(_tmpCover);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpReferencePath;
            if (_cursor.isNull(_cursorIndexOfReferencePath)) {
              _tmpReferencePath = null;
            } else {
              _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
            }
            _item.setReferencePath(_tmpReferencePath);
            final String _tmpBookSource;
            if (_cursor.isNull(_cursorIndexOfBookSource)) {
              _tmpBookSource = null;
            } else {
              _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
            }
            _item.setBookSource(_tmpBookSource);
            _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
            _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
            final String _tmpLastChapter;
            if (_cursor.isNull(_cursorIndexOfLastChapter)) {
              _tmpLastChapter = null;
            } else {
              _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
            }
            _item.setLastChapter(_tmpLastChapter);
            final String _tmpLastChapterTrans;
            if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
              _tmpLastChapterTrans = null;
            } else {
              _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
            }
            _item.setLastChapterTrans(_tmpLastChapterTrans);
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
            _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
            final boolean _tmpSupportUpdate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
            _tmpSupportUpdate = _tmp != 0;
            _item.setSupportUpdate(_tmpSupportUpdate);
            _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
            _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
            final boolean _tmpFollowNewChap;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
            _tmpFollowNewChap = _tmp_1 != 0;
            _item.setFollowNewChap(_tmpFollowNewChap);
            _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
            _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
            _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
            final boolean _tmpIsNew;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_2 != 0;
            _item.setNew(_tmpIsNew);
            final boolean _tmpNsfw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
            _tmpNsfw = _tmp_3 != 0;
            _item.setNsfw(_tmpNsfw);
            final boolean _tmpHideChapterName;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
            _tmpHideChapterName = _tmp_4 != 0;
            _item.setHideChapterName(_tmpHideChapterName);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(_tmpTags);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * timestamp is bound as the only placeholder. All other conditions are literals in the SQL.
    */
   @Override
   public List<BookEntity> getLocalBooksBefore(final long timestamp) {
      // The comparison is strict. With timestamp 1000, a row stamped 1000 is left out and one
      // stamped 999 is included. As in getLocalBooks, the location value 2 is fixed in the SQL
      // text rather than bound.
      final String _sql = "SELECT * FROM tb_books WHERE book_location = 2 AND timestamp < ?";
      // One placeholder, the cutoff, bound as a long.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // There is no ORDER BY and no chapter_count filter, as in getLocalBooks. The result is the
      // subset of getLocalBooks whose timestamp is below the cutoff.
      _statement.bindLong(_argIndex, timestamp);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
         final int _cursorIndexOfExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_id");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
         final int _cursorIndexOfNameTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "name_trans");
         final int _cursorIndexOfAuthorTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "author_trans");
         final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
         final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         final int _cursorIndexOfReferencePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_path");
         final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
         final int _cursorIndexOfBookLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "book_location");
         final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
         final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_index");
         final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
         final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter");
         final int _cursorIndexOfLastChapterTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chapter_trans");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reading_time");
         final int _cursorIndexOfTotalTtsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tts_time");
         final int _cursorIndexOfSupportUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "support_update");
         final int _cursorIndexOfBookFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "book_folder");
         final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
         final int _cursorIndexOfFollowNewChap = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_new_chap");
         final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
         final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "book_status");
         final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
         final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
         final int _cursorIndexOfNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "nsfw");
         final int _cursorIndexOfHideChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_chap_name");
         final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         // The list starts at the cursor's row count. No local rows older than the cutoff give an
         // empty list.
         final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final BookEntity _item;
            _item = new BookEntity();
            final String _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final String _tmpExtensionId;
            if (_cursor.isNull(_cursorIndexOfExtensionId)) {
              _tmpExtensionId = null;
            } else {
              _tmpExtensionId = _cursor.getString(_cursorIndexOfExtensionId);
            }
            _item.setExtensionId(_tmpExtensionId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            _item.setAuthor(_tmpAuthor);
            final String _tmpNameTrans;
            if (_cursor.isNull(_cursorIndexOfNameTrans)) {
              _tmpNameTrans = null;
            } else {
              _tmpNameTrans = _cursor.getString(_cursorIndexOfNameTrans);
            }
            _item.setNameTrans(_tmpNameTrans);
            final String _tmpAuthorTrans;
            if (_cursor.isNull(_cursorIndexOfAuthorTrans)) {
              _tmpAuthorTrans = null;
            } else {
              _tmpAuthorTrans = _cursor.getString(_cursorIndexOfAuthorTrans);
            }
            _item.setAuthorTrans(_tmpAuthorTrans);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            _item.setCover(_tmpCover);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpReferencePath;
            if (_cursor.isNull(_cursorIndexOfReferencePath)) {
              _tmpReferencePath = null;
            } else {
              _tmpReferencePath = _cursor.getString(_cursorIndexOfReferencePath);
            }
            _item.setReferencePath(_tmpReferencePath);
            final String _tmpBookSource;
            if (_cursor.isNull(_cursorIndexOfBookSource)) {
              _tmpBookSource = null;
            } else {
              _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
            }
            _item.setBookSource(_tmpBookSource);
            _item.setBookLocation(_cursor.getInt(_cursorIndexOfBookLocation));
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            _item.setLastIndex(_cursor.getInt(_cursorIndexOfLastIndex));
            _item.setLastPosition(_cursor.getFloat(_cursorIndexOfLastPosition));
            final String _tmpLastChapter;
            if (_cursor.isNull(_cursorIndexOfLastChapter)) {
              _tmpLastChapter = null;
            } else {
              _tmpLastChapter = _cursor.getString(_cursorIndexOfLastChapter);
            }
            _item.setLastChapter(_tmpLastChapter);
            final String _tmpLastChapterTrans;
            if (_cursor.isNull(_cursorIndexOfLastChapterTrans)) {
              _tmpLastChapterTrans = null;
            } else {
              _tmpLastChapterTrans = _cursor.getString(_cursorIndexOfLastChapterTrans);
            }
            _item.setLastChapterTrans(_tmpLastChapterTrans);
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setTotalReadingTime(_cursor.getLong(_cursorIndexOfTotalReadingTime));
            _item.setTotalTtsTime(_cursor.getLong(_cursorIndexOfTotalTtsTime));
            final boolean _tmpSupportUpdate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSupportUpdate);
            _tmpSupportUpdate = _tmp != 0;
            _item.setSupportUpdate(_tmpSupportUpdate);
            _item.setBookFolder(_cursor.getLong(_cursorIndexOfBookFolder));
            _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
            final boolean _tmpFollowNewChap;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFollowNewChap);
            _tmpFollowNewChap = _tmp_1 != 0;
            _item.setFollowNewChap(_tmpFollowNewChap);
            _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
            _item.setBookStatus(_cursor.getInt(_cursorIndexOfBookStatus));
            _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
            final boolean _tmpIsNew;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_2 != 0;
            _item.setNew(_tmpIsNew);
            final boolean _tmpNsfw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNsfw);
            _tmpNsfw = _tmp_3 != 0;
            _item.setNsfw(_tmpNsfw);
            final boolean _tmpHideChapterName;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideChapterName);
            _tmpHideChapterName = _tmp_4 != 0;
            _item.setHideChapterName(_tmpHideChapterName);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(_tmpTags);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * The new location decides which getBooksByLocation and observeBooksByLocation lists include
    * the book. A null bookId matches no row, so nothing changes.
    */
   @Override
   public Completable updateBookLocation(final String bookId, final int location) {
      // The row is written only when call() runs, not when this method returns. bookId and
      // location are captured as they were at call time.
      return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() {
          final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookLocation.acquire();
          int _argIndex = 1;
          // Position 1 takes the location and position 2 the key. Once committed, the book leaves
          // the lists for its old location and, if chapter_count > 0, joins the lists for the new
          // one the next time they are queried.
          _stmt.bindLong(_argIndex, location);
          _argIndex = 2;
          if (bookId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, bookId);
          }
          __db.beginTransaction();
          try {
            // Nothing reports whether a row matched. Moving an unknown id completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateBookLocation.release(_stmt);
          }
          return null;
        }
      });
   }

   /**
    * hide is stored exactly as passed. The readers map 0 to false and any other value to true.
    */
   @Override
   public Completable updateHideChapName(final String bookId, final int hide) {
      // Deferred like the other Completable writes. Nothing is stored until the Completable is
      // subscribed, and each subscription writes the value again.
      return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() {
          final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHideChapName.acquire();
          int _argIndex = 1;
          // The int is widened by bindLong and stored as given. hide 1 stores 1 and reads back as
          // true, hide 0 stores 0 and reads back as false.
          _stmt.bindLong(_argIndex, hide);
          _argIndex = 2;
          if (bookId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, bookId);
          }
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateHideChapName.release(_stmt);
          }
          return null;
        }
      });
   }

   /**
    * This runs on the calling thread, unlike most writes in this class, which are wrapped in a
    * Callable. isNew is stored as given, and the readers treat any nonzero value as true. Setting
    * chapterCount to 0 removes the book from every query that requires chapter_count > 0.
    */
   @Override
   public void updateChapterInfo(final String bookId, final long lastUpdate, final int chapterCount,
       final int isNew) {
      __db.assertNotSuspendingTransaction();
      // Acquired after the suspending-transaction check and released in the finally below, the
      // same order updateLastUpdate and deleteBook follow.
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChapterInfo.acquire();
      int _argIndex = 1;
      // The bind order follows the SET list: lastUpdate 1, chapterCount 2, isNew 3, bookId 4. Here
      // it also matches the order of the parameters.
      _stmt.bindLong(_argIndex, lastUpdate);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, chapterCount);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, isNew);
      _argIndex = 4;
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      __db.beginTransaction();
      try {
         // All three columns are committed together. For example, chapterCount 0 with isNew 1
         // marks the book new yet drops it from every list filtered on chapter_count > 0, while a
         // later call with chapterCount 15 brings it back.
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // The statement taken from __preparedStmtOfUpdateChapterInfo is handed back to release() on
         // every path, after endTransaction().
         __preparedStmtOfUpdateChapterInfo.release(_stmt);
      }
   }

   /**
    * The parameter list and the bind order differ. Values are bound in the SQL's order:
    * chapterTitle (1), percent (2), index (3), position (4), timestamp (5), bookId (6). If the SET
    * list is reordered, the position numbers below must follow it; the method's parameters do not
    * decide the order. The timestamp written here moves the book in every list sorted by
    * `timestamp DESC`.
    */
   @Override
   public Completable updateReadingProgress(final String bookId, final int index,
       final float position, final float percent, final String chapterTitle,
       final long timestamp) {
      // Every value is bound inside call(). The captured arguments are used each time it runs, and
      // timestamp is the value passed in, not a clock reading.
      return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() {
          // Acquired once per run of call(). The finally below always hands it back, whether or
          // not the update succeeds.
          final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadingProgress.acquire();
          int _argIndex = 1;
          if (chapterTitle == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, chapterTitle);
          }
          _argIndex = 2;
          // percent and position are declared float here and bound with bindDouble. A float
          // widened to double converts exactly, and the readers narrow it back with getFloat, so
          // these two values read back exactly as passed.
          _stmt.bindDouble(_argIndex, percent);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, index);
          _argIndex = 4;
          _stmt.bindDouble(_argIndex, position);
          _argIndex = 5;
          // timestamp is written as given. Passing a value older than other books moves this book
          // down the timestamp DESC lists: for example, 1000 against other books at 2000 places it
          // after them.
          _stmt.bindLong(_argIndex, timestamp);
          _argIndex = 6;
          if (bookId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, bookId);
          }
          __db.beginTransaction();
          try {
            // The literal is_new = 0 is part of the same statement, so the new progress and the
            // cleared new mark commit together or not at all.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
            // release() runs on every exit from call(), so the next run of this callable can take the
            // statement from the holder again.
            __preparedStmtOfUpdateReadingProgress.release(_stmt);
          }
          return null;
        }
      });
   }

   /**
    * chapterTitle is the third parameter here but the fifth in updateReadingProgress, so calls
    * cannot be copied between the two unchanged. Binding follows the SQL: chapterTitle (1),
    * percent (2), index (3), position (4), bookId (5). Neither timestamp nor is_new is written, so
    * the book keeps its place in the timestamp-ordered lists and keeps its new mark.
    */
   @Override
   public Completable updateChapterProgress(final String bookId, final int index,
       final String chapterTitle, final float position, final float percent) {
      return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() {
          // Acquired per run and released in the finally, like the statements of the other
          // Completable writes built on a holder.
          final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChapterProgress.acquire();
          int _argIndex = 1;
          if (chapterTitle == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, chapterTitle);
          }
          _argIndex = 2;
          // Bound at position 2, as in updateReadingProgress, although percent is the last
          // parameter of this method.
          _stmt.bindDouble(_argIndex, percent);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, index);
          _argIndex = 4;
          _stmt.bindDouble(_argIndex, position);
          _argIndex = 5;
          if (bookId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, bookId);
          }
          __db.beginTransaction();
          try {
            // Writes last_chapter, percent, last_index and last_position only. Flowable reads on
            // tb_books still rerun because the table changed, but the book keeps its place in the
            // timestamp order.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateChapterProgress.release(_stmt);
          }
          return null;
        }
      });
   }
}
