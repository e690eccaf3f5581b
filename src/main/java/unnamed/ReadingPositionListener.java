package unnamed;

/**
 * Told when the reader moves to a chapter and a position in it (0 to 1), or to an anchor in it.
 */
public interface ReadingPositionListener {
    void onPositionChanged(int chapterIndex, float position);

    void onAnchorSelected(int chapterIndex, String anchor);
}
