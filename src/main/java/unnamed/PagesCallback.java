/*
 * Callback receiving a list of Bookmark objects through onPagesLoaded.
 */
package unnamed;

import java.util.List;

public interface PagesCallback {
    void onPagesLoaded(List<Bookmark> pages);
}
