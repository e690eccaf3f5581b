package unnamed;

/**
 * Told the page mode (1 vertical, 2 continuous, 3 none, 4 horizontal, 5 slide, 6 curl).
 */
public interface TextSizeListener {
    void setPageMode(int mode);
}
