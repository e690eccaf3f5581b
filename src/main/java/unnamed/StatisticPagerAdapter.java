/*
 * The page count follows the length of the tabs array, while getItem returns the reading page for
 * position 0 and a storage page for every other position. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed state.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvivia.app.ui.statistic.storage.StatisticStorageFragment;
import com.cyvivia.app.ui.statistic.time.StatisticReadingFragment;

/**
 * Pages of the statistics screen: reading time, then storage; titles from R.array.statistic_tabs.
 */
public class StatisticPagerAdapter extends FragmentPagerAdapter {
    private final String[] tabs;

    public StatisticPagerAdapter(FragmentManager fm, String[] tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentPagerAdapter calls getItem only when no
        // fragment exists yet for that position.
        return position == 0 ? new StatisticReadingFragment() : new StatisticStorageFragment();
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }
}
