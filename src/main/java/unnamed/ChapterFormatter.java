package unnamed;

import java.util.List;

/**
 * Gets the book's chapter list.
 */
public interface ChapterFormatter {
    void setChapters(List<TitledLink> chapters);
}
