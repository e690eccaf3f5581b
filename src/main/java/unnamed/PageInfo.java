/*
 * Holds a list of ConvertedChunk pages and an int total, with plain getters and setters. total is
 * stored separately from the list rather than derived from its size.
 */
package unnamed;

import java.util.List;

public class PageInfo {
    public List<ConvertedChunk> pages;
    public int total;

    public List<ConvertedChunk> getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public void setPages(List<ConvertedChunk> pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
