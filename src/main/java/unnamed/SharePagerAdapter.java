/*
 * Pages one ShareFragment per Share in the list given at construction, titling each page from a
 * formatted string resource.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.share.Share;
import com.cyvivia.app.reader.core.views.share.ShareFragment;

import java.util.List;

public class SharePagerAdapter extends FragmentPagerAdapter {

    public final List<Share> shares;

    public SharePagerAdapter(@NonNull FragmentManager fm, List<Share> shares) {
        // With this behavior only the fragment on screen is resumed, while the others stay merely
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.shares = shares;
    }

    @Override
    public int getCount() {
        return shares.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from 1, so position 0 is shown as "Background 1".
        return App.getInstance().getString(R.string.share_background, position + 1);
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet.
        return ShareFragment.newInstance(shares.get(position));
    }

    /**
     * instantiateItem returns the fragment already added for the current position, or creates it
     * through getItem.
     */
    public Fragment getCurrentFragment(ViewPager container) {
        return (Fragment) instantiateItem(container, container.getCurrentItem());
    }
}
