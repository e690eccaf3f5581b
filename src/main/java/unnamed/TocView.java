package unnamed;

import java.util.List;

/**
 * The table of contents in the reader's drawer, as TocPresenter drives it.
 */
public interface TocView {
    /** The rows to show and the row of the chapter being read. */
    void showChapters(List<BookInfo> books, int position);

    /** The list order (newest first or oldest first) changed. */
    void onOrderChanged();
}
