package unnamed;

import java.util.List;

/**
 * Shows the book's table of contents.
 */
public interface ChapterGroupsListener {
    void setChapterGroups(List<ChapterGroup> groups);
}
