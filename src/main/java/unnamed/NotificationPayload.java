/*
 * Plain holder of the titles, cover and chapter index of one new chapter. The fields are public
 * and are also exposed through getters; the class has no setters and no logic.
 */
package unnamed;

/**
 * Payload of a new-chapter notification, stored as JSON in tb_notifications.data.
 */
public class NotificationPayload {
    public String chapterTitle;

    public String bookTitle;

    public String cover;

    public int chapterIndex;

    public NotificationPayload(String chapterTitle, String bookTitle, String cover, int chapterIndex) {
        this.chapterTitle = chapterTitle;
        this.bookTitle = bookTitle;
        this.cover = cover;
        this.chapterIndex = chapterIndex;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getCover() {
        return cover;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }
}
