/*
 * Holds a PagerScrollTracker and answers isReady by asking it directly, with no state of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerHelper {
    public final PagerScrollTracker delegate;

    public PagerHelper(ViewPager2 viewPager, PagerScrollTracker pagerAdapter, RecyclerView itemList) {
        delegate = pagerAdapter;
    }

    public boolean isReady() {
        return delegate.isReady();
    }
}
