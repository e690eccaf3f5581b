package unnamed;

import java.util.List;

/**
 * Two pages shown side by side (landscape with two columns).
 */
public class PageGroup {
    public final List<PageInfo> pages;

    public PageGroup(List<PageInfo> pages) {
        this.pages = pages;
    }

    public List<PageInfo> getPages() {
        return pages;
    }

    public PageInfo getFirstPage() {
        return pages.get(0);
    }

    /** The right-hand page, or null when the chapter ends on the left one. */
    public PageInfo getSecondPage() {
        return pages.size() > 1 ? pages.get(1) : null;
    }
}
