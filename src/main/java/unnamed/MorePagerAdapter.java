/*
 * Supplies the More screen's three tab pages and their titles to a ViewPager through
 * FragmentPagerAdapter. Both the page count and the titles come from TITLES, and getItem builds a
 * new fragment for each position it is asked for.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.home.more.download.DownloadFragment;
import com.cyvivia.app.ui.home.more.follow.FollowFragment;
import com.cyvivia.app.ui.home.more.notification.NotificationFragment;

/**
 * Pages of the More screen: 0 new-chapter notifications, 1 the download queue, 2 followed books.
 */
public class MorePagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.notification, R.string.download, R.string.follow};

    public MorePagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the
        // other pages stay no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NotificationFragment();
            case 1:
                return new DownloadFragment();
            // Any position other than 0 or 1 lands here, so position 2 and any out-of-range value
            // both get FollowFragment.
            default:
                return new FollowFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title string is resolved through the application instance rather than a fragment
        // context. The position must lie in 0..2, or the array lookup throws.
        return App.getInstance().getString(TITLES[position]);
    }
}
