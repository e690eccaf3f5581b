package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.home.history.HistoryFragment;
import com.cyvivia.app.ui.home.shelf.grid.ShelfGridFragment;
import com.cyvivia.app.ui.home.shelf.grid2.ShelfGrid2Fragment;
import com.cyvivia.app.ui.home.shelf.grid3.ShelfGrid3Fragment;
import com.cyvivia.app.ui.home.shelf.list.ShelfListFragment;

/**
 * Pages of the home screen: the shelf, drawn in the style chosen in the shelf settings
 * (AppConfig shelf.type: 0 and 1 the grids with the recent banner, 2 the folder grid, 3 the list),
 * then the reading history. A change of the style swaps the shelf page at once.
 */
public class HomePagerAdapter extends FragmentPagerAdapter
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public HomePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The preferences keep listeners weakly; the pager that holds this adapter keeps it alive.
        AppConfig.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("shelf.type".equals(key)) {
            notifyDataSetChanged();
        }
    }

    /**
     * The shelf page's id follows the style, so a new style gets a new fragment.
     */
    @Override
    public long getItemId(int position) {
        return position == 0 ? 100 + AppConfig.getInstance().getShelfType() : position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return object instanceof HistoryFragment ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new HistoryFragment();
        }
        switch (AppConfig.getInstance().getShelfType()) {
            case 0:
                return new ShelfGridFragment();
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
