package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyvivia.app.reader.core.views.share.Share;
import com.cyvivia.app.reader.core.views.share.ShareFragment;

import java.util.List;

/**
 * One page per Share, in list order. The list is kept, not copied, so the page count follows
 * shares.size().
 */
public class SharePagerAdapter extends xe {

    public final List<Share> shares;

    public SharePagerAdapter(@NonNull FragmentManager fm, List<Share> shares) {
        super(fm);
        this.shares = shares;
    }

    @Override
    public int e() {
        return shares.size();
    }

    @Nullable
    @Override
    public CharSequence g(int position) {
        // Titles count from 1, so position 0 is shown as "Nền 1".
        return "Nền " +(position+1);
    }

    @Override
    @NonNull
    public Fragment v(int position) {
        return ShareFragment.newInstance(shares.get(position));
    }

    public Fragment getCurrentFragment(ViewPager container) {
        return (Fragment) j(container, container.getCurrentItem());
    }
}
