package unnamed;

import java.util.List;

/**
 * Told the book's chapter groups once the comic reader has loaded them.
 */
public interface ReaderStateListener {
    void showChapters(List<ChapterGroup> groups);
}
