package unnamed;

/**
 * Told when the reader moves to another chapter.
 */
public interface ChapterChangeListener {
    void onChapterChanged(int index, int total, String title, String link);
}
