/*
 * Pager adapter with one page per Tab, each titled by the tab's name. A tab whose isSelected
 * returns true gets a GenreFragment built from key; every other tab gets a TabFragment built from
 * key and the tab. The list passed in is kept by reference, so changing it changes the page count.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivia.app.ui.discovery.genre.GenreFragment;
import com.cyvivia.app.ui.discovery.models.Tab;
import com.cyvivia.app.ui.discovery.tab.TabFragment;

import java.util.List;

public class TabPagerAdapter extends BasePagerAdapter {

    public final List<Tab> tabs;
    public final String key;

    public TabPagerAdapter(@NonNull FragmentManager fm, String key, List<Tab> tabs) {
        super(fm, 1);
        this.tabs = tabs;
        this.key = key;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Tab tab = tabs.get(position);
        if (tab.isSelected()) {
            // special tab for genres
            return GenreFragment.newInstance(key);
        } else {
            return TabFragment.newInstance(key, tab);
        }
    }
}
