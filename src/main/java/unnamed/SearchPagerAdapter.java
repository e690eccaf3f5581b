/*
 * Serves the home search's tab pages from a fixed string array. The page count and titles both
 * come from home_search_tabs, and getItem makes a new fragment for each page requested.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

/**
 * The home search's result pages: all extensions, and the web search.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {

    public final CharSequence[] titles;

    public SearchPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = App.getInstance().getResources().getTextArray(R.array.home_search_tabs);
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

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only position 0 is special: every other index, however long the array is, gets a new
        // instance of the second fragment class.
        return position == 0 ? new SiteSearchFragment() : new GoogleSearchFragment();
    }
}
