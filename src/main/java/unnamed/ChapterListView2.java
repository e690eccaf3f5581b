package unnamed;

import java.util.List;

/**
 * Shows the book's table of contents.
 */
public interface ChapterListView2 {
    void setChapterGroups(List<ChapterGroup> groups);
}
