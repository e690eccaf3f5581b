package unnamed;

/**
 * Told the comic reader's scroll mode (0 webtoon, 1 page horizontal, 2 page vertical) and reading
 * direction (true = right to left) when they change.
 */
public interface ReaderCallback {
    void onScrollSettingChanged(int scrollMode, boolean rtl);
}
