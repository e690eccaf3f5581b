/*
 * Declares the queries over tb_notes, whose rows map to Bookmark objects: a live stream per book
 * ordered by chapter and position, blocking reads and deletes, and a single-row insert and delete
 * returned as Completable so they run only when subscribed.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * Room DAO of tb_notes (reader notes) in books.db; implemented by NoteDaoImpl.
 */
@Dao
public interface NoteDao {
    @Query("SELECT * FROM tb_notes WHERE book_id = :bookId ORDER BY chap_index, position")
    Flowable<List<Bookmark>> observeByBook(String bookId);

    @Query("SELECT * FROM tb_notes")
    List<Bookmark> findAll();

    @Query("SELECT * FROM tb_notes WHERE book_id = :bookId")
    List<Bookmark> findByBook(String bookId);

    @Query("DELETE FROM tb_notes")
    void clear();

    @Query("DELETE FROM tb_notes WHERE book_id = :bookId")
    void deleteByBook(String bookId);

    @Query("DELETE FROM tb_notes WHERE id = :id")
    Completable deleteById(long id);

    /**
     * REPLACE means a row that conflicts with an existing one overwrites it instead of failing the
     * batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Bookmark> bookmarks);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertBookmark(Bookmark bookmark);
}
