/*
 * Room builds the SQL for each method from its annotation. Every write except insert returns a
 * Completable that runs only when subscribed. The two reads return Flowables that emit again
 * whenever tb_notifications changes.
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
 * Room DAO of tb_notifications (new-chapter notices and their read state).
 */
@Dao
public interface UnreadDao {
    /**
     * With REPLACE, a record that clashes with a stored row on its key or a unique column
     * overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NotificationRecord record);

    @Query("DELETE FROM tb_notifications")
    Completable deleteAll();

    @Query("DELETE FROM tb_notifications WHERE timestamp < :timestamp")
    Completable deleteOlderThan(long timestamp);

    @Query("UPDATE tb_notifications SET read = 1 WHERE book_id = :bookId")
    Completable markAsRead(String bookId);

    @Query("UPDATE tb_notifications SET read = 1")
    Completable markAllAsRead();

    @Query("SELECT COUNT(*) FROM tb_notifications WHERE read = 0")
    Flowable<Integer> observeUnreadCount();

    @Query("SELECT * FROM tb_notifications ORDER BY timestamp DESC")
    Flowable<List<NotificationRecord>> observeNotifications();
}
