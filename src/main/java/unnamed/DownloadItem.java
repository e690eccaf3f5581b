/*
 * Holds one row of the downloads table and serves it to the download list. Besides a getter and
 * setter per column, several alias accessors read or write the same few fields. A write through
 * any alias is therefore seen through all of them: setUrl, setPath and setId all change bookId.
 * The three DiffableItem methods let the list's differ do three things: tell download rows from
 * other row types, match rows by bookId, and treat a row as changed only when its status or
 * chapter counts change.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_downloads in books.db: one queued or running book download. The screens name
 * some fields differently: id/url/path for book_id, status/state for download_status, and
 * update/hide flag/follow/download complete for from_last_read.
 */
@Entity(tableName = "tb_downloads")
public class DownloadItem implements DiffableItem<DownloadItem> {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "book_id")
    public String bookId = "";

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "cover")
    public String cover;

    @ColumnInfo(name = "download_status")
    public int downloadStatus;

    @ColumnInfo(name = "downloaded")
    public int downloaded;

    @ColumnInfo(name = "chapter_count")
    public int chapterCount;

    @ColumnInfo(name = "from_last_read")
    public boolean fromLastRead;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public boolean isFromLastRead() {
        return fromLastRead;
    }

    public void setFromLastRead(boolean fromLastRead) {
        this.fromLastRead = fromLastRead;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return bookId;
    }

    public void setId(String bookId) {
        this.bookId = bookId;
    }

    public int getStatus() {
        return downloadStatus;
    }

    public void setStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getState() {
        return downloadStatus;
    }

    public void setState(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return name;
    }

    public String getCoverUrl() {
        return cover;
    }

    public int getTotalChapters() {
        return chapterCount;
    }

    public int getTotal() {
        return chapterCount;
    }

    public void setTotal(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getProgress() {
        return downloaded;
    }

    public int getCurrentChapter() {
        return downloaded;
    }

    public boolean isResume() {
        return fromLastRead;
    }

    // A row of the download list (DownloadAdapter).
    @Override
    public boolean isSameInstance(Object item) {
        // True for any DownloadItem whatever its content, which is how a download row is told
        // apart from other item types in the same list, such as DownloadHeader.
        return item instanceof DownloadItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull DownloadItem item) {
        // Rows are the same entry when their book ids match. A null bookId on the other item gives
        // false, while a null bookId on this item throws NullPointerException.
        return bookId.equals(item.bookId);
    }

    @Override
    public boolean areContentsTheSame(@NonNull DownloadItem item) {
        // Only the status and the two chapter counts are compared, so a change to name, cover,
        // timestamp or fromLastRead alone does not count as changed content.
        return downloadStatus == item.downloadStatus && downloaded == item.downloaded
                && chapterCount == item.chapterCount;
    }

    public void setPath(String bookId) {
        this.bookId = bookId;
    }

    public void setUrl(String bookId) {
        this.bookId = bookId;
    }

    public String getUrl() {
        return bookId;
    }

    public void setDownloadComplete(boolean fromLastRead) {
        this.fromLastRead = fromLastRead;
    }

    public void setHideFlag(boolean fromLastRead) {
        this.fromLastRead = fromLastRead;
    }

    public void setUpdate(boolean fromLastRead) {
        this.fromLastRead = fromLastRead;
    }

    public void setFollowNewChap(boolean fromLastRead) {
        this.fromLastRead = fromLastRead;
    }
}
