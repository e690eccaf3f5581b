package unnamed;

/**
 * Gets a text chosen in the reader (the selection to search for).
 */
public interface ChapterTitleListener {
    void setTitle(String title);
}
