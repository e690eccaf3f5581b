/*
 * Supplies the two pages of the browser home screen. Position 0 is the history page with the home
 * title, and any other position gives the extension page with the plugin title. Each getItem call
 * creates a new fragment.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.browser.view.homeext.HomeExtensionFragment;
import com.cyvivia.app.ui.browser.view.homehistory.HomeHistoryFragment;

public class BrowserHomePagerAdapter extends BasePagerAdapter {

    public BrowserHomePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, 1);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return App.getInstance().getString(position == 0 ? R.string.home : R.string.plugin);
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        if (position == 0) {
            return new HomeHistoryFragment();
        } else {
            return new HomeExtensionFragment();
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the two cases that getItem and getPageTitle tell apart.
        return 2;
    }
}
