package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.home.history.HistoryFragment;
import com.cyvivia.app.ui.home.shelf.grid2.ShelfGrid2Fragment;
import com.cyvivia.app.ui.home.shelf.grid3.ShelfGrid3Fragment;
import com.cyvivia.app.ui.home.shelf.list.ShelfListFragment;

/**
 * Pages of the home screen: the shelf, drawn in the style chosen in the shelf settings
 * (AppConfig shelf.type: 0 and 1 the grid with the recent banner, 2 the folder grid, 3 the list),
 * then the reading history. The style-0 grid (shelf/grid) is another version of shelf/grid2 and
 * stays out of the build.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    public HomePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new HistoryFragment();
        }
        switch (AppConfig.getInstance().getShelfType()) {
            case 2:
                return new ShelfGrid3Fragment();
            case 3:
                return new ShelfListFragment();
            default:
                return new ShelfGrid2Fragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return App.getInstance().getString(position == 0 ? R.string.shelf : R.string.history);
    }
}
