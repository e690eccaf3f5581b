package unnamed;

import java.util.List;

/**
 * Gets the book's bookmarks (reading records), or null when they are cleared.
 */
public interface ChapterListListener {
    void setRecords(List<ReadRecord> records);
}
