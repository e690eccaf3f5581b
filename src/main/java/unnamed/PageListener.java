package unnamed;

/**
 * Told the page shown inside the current chapter and the chapter's page count.
 */
public interface PageListener {
    void onPageChanged(int page, int total);
}
