package unnamed;

/**
 * A reader panel that shows whether the current page is bookmarked.
 */
public interface BookmarkListener {
    void setBookmarked(boolean bookmarked);
}
