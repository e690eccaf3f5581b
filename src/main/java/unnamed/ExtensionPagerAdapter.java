/*
 * Pager adapter for the extension screen. The tab count and titles come from a string array
 * resource, and a page fragment is created for each position.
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
import com.cyvivia.app.ui.extensions.all.AllExtensionFragment;
import com.cyvivia.app.ui.extensions.updated.UpdateExtensionFragment;

public class ExtensionPagerAdapter extends CurrentFragmentPagerAdapter {
    public CharSequence[] tabTitles;

    public ExtensionPagerAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the visible page's fragment is moved to the resumed state.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        Resources resources = App.getInstance().getResources();
        tabTitles = resources.getTextArray(R.array.extension_tabs);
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
        // Position 0 gives the updated-extensions page. Every other position, including 1, falls
        // to the default branch and gives the page of all extensions.
        switch (position) {
            default:
                return new AllExtensionFragment();
            case 0:
                return new UpdateExtensionFragment();
        }
    }
}
