/*
 * Pages the repository manager. The tab count and titles come from the repository_tabs string
 * array, page 0 is AllRepositoryFragment and every other position is RepositoryInstalledFragment.
 */
package unnamed;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.extensions.manager.all.AllRepositoryFragment;
import com.cyvivia.app.ui.extensions.manager.installed.RepositoryInstalledFragment;

/**
 * The repository manager's two pages: the known repositories and the added ones.
 */
public class RepositoryPagerAdapter extends FragmentPagerAdapter {
    public CharSequence[] tabTitles;

    public RepositoryPagerAdapter(@NonNull FragmentManager fm) {
        // Only the visible page is resumed, and pages off screen stay at most started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        Resources resources = App.getInstance().getResources();
        // Read once from the application resources, so the titles follow the locale in force when
        // the adapter was built.
        tabTitles = resources.getTextArray(R.array.repository_tabs);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position but 0 gives the installed page, so an array of more than two titles repeats
        // that page.
        return position == 0 ? new AllRepositoryFragment() : new RepositoryInstalledFragment();
    }
}
