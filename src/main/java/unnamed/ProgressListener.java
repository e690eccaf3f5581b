package unnamed;

/**
 * Told the chapter on screen and the reading progress (0 to 1) inside it.
 */
public interface ProgressListener {
    void onProgressChanged(int chapterIndex, float progress);
}
