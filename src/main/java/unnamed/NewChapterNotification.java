/*
 * Flattens a stored notification record and its Gson-parsed JSON payload into immutable fields for
 * a diffing list. Rows are matched by record id. Only a change of the read flag counts as changed
 * contents, so a new title or cover under the same id is not reported as a change.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

/**
 * One "new chapter" row of the notification list, read from a stored notification record.
 * getChapterUrl is the key the presenter opens the row by (the record id).
 */
public class NewChapterNotification implements DiffableItem<NewChapterNotification> {
    public final String id;
    public final String bookId;
    public final String title;
    public final String cover;
    public final long time;
    public final boolean read;
    public final int chapterIndex;

    public NewChapterNotification(NotificationRecord record) {
        // Gson returns null for null or empty data, and the fields below then fall back to an
        // empty title, a null cover and chapter index 0. Malformed JSON makes fromJson throw out
        // of the constructor.
        NotificationPayload payload = new Gson().fromJson(record.getData(), NotificationPayload.class);
        id = String.valueOf(record.getId());
        bookId = record.getBookId();
        // Book title "A" and chapter title "B" give "A: B". A null title inside a present payload
        // prints as "null".
        title = payload == null ? "" : payload.getBookTitle() + ": " + payload.getChapterTitle();
        cover = payload == null ? null : payload.getCover();
        time = record.getTimestamp();
        read = record.isRead();
        chapterIndex = payload == null ? 0 : payload.getChapterIndex();
    }

    public String getChapterUrl() {
        return id;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public boolean isSameInstance(Object item) {
        // Any NewChapterNotification counts as the same kind of item, whatever its id.
        // areItemsTheSame then decides by id.
        return item instanceof NewChapterNotification;
    }

    @Override
    public boolean areItemsTheSame(@NonNull NewChapterNotification item) {
        return id.equals(item.id);
    }

    @Override
    public boolean areContentsTheSame(@NonNull NewChapterNotification item) {
        return read == item.read;
    }
}
