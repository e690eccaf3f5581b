/*
 * Builds each emoji page on demand from the category at that position, passing only its id. The
 * first item from EmoPresenterImpl is the recent tab, with id -1.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvivia.app.emoij.ui.page.EmoPageFragment;

import java.util.List;

/**
 * One emoji grid page per category tab, in the tabs' order.
 */
public class EmoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference as passed in; getCount reads its current size.
     */
    public final List<CategoryItem> categories;

    public EmoPagerAdapter(FragmentManager fm, List<CategoryItem> categories) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categories = categories;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return EmoPageFragment.newInstance(categories.get(position).getId());
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
