/*
 * Declares inserts, a progress and status update, lookups and deletion by book id, and one-shot or
 * Flowable views of all rows and of an active count.
 */
package unnamed;

import androidx.room.Dao;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Room DAO of tb_downloads (queued book downloads) in books.db; implemented by DownloadDao.
 */
@Dao
public interface DownloadRepository {
    void insert(DownloadItem item);

    void insertAll(List<DownloadItem> items);

    /**
     * Takes the downloaded count before the status code.
     */
    void updateStatus(String bookId, int downloaded, int status);

    void deleteByBookId(String bookId);

    DownloadItem findByBookId(String bookId);

    DownloadItem findFirstByStatus(int status);

    List<DownloadItem> getAll();

    int countActive();

    Flowable<List<DownloadItem>> observeAll();

    Flowable<Integer> observeActiveCount();
}
