/*
 * Supplies the community hub's pages to a pager, with the page count taken from the titles array.
 * Position 2 is a ReportFragment, and every other position is a CommunityFragment for category
 * position + 1. setPrimaryItem records the page the pager makes current, so getCurrentFragment
 * returns null until that has happened once.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvivia.app.ui.community.community.CommunityFragment;
import com.cyvivia.app.ui.community.report.ReportFragment;

/**
 * Pages of the community hub, one per title of R.array.community_tabs: shared books (category 1),
 * discussions (category 2) and reports. Keeps the page on screen for getCurrentFragment.
 */
public class CommunityPagerAdapter extends FragmentPagerAdapter {

    public final String[] titles;
    public Fragment currentFragment;

    public CommunityPagerAdapter(FragmentManager fm, String[] titles) {
        // With this behaviour only the visible page is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 2) {
            return new ReportFragment();
        }
        // For example, 0 gives category 1 and 1 gives category 2; a fourth title would give
        // category 4.
        return CommunityFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // object is the fragment getItem returned for this position, so the cast holds.
        currentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
