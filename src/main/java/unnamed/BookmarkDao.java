/*
 * Declares the bookmark operations on ReadRecord rows: single and bulk inserts, deletes by id, by
 * book or of all rows, and blocking or Flowable reads by book.
 */
package unnamed;

import androidx.room.Dao;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Room DAO of tb_bookmarks in books.db; implemented by BookmarkDaoImpl.
 */
@Dao
public interface BookmarkDao {
    void insertAll(List<ReadRecord> records);

    void deleteAll();

    List<ReadRecord> getAll();

    void deleteByBookId(String bookId);

    void deleteById(long id);

    void insert(ReadRecord record);

    Flowable<List<ReadRecord>> observeByBookId(String bookId);

    List<ReadRecord> getByBookId(String bookId);
}
