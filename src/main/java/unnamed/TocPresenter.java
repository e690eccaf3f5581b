package unnamed;

import java.util.List;

/**
 * Turns the book's table-of-contents tree into the rows of the drawer list.
 */
public interface TocPresenter {
    void attach(TocView view);

    void detach();

    /** Flips the list order. */
    void reload();

    void setGroups(List<ChapterGroup> groups);

    /** A row without a chapter of its own: its part is opened or closed. */
    void openChapter(BookInfo book);

    void setCurrentChapter(String link);
}
