/*
 * Pager adapter that remembers the fragment most recently made primary, so callers can reach the
 * page on screen through getCurrentFragment; subclasses supply the pages.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class CurrentFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter
{

    public Fragment currentFragment;

    public CurrentFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior)
    {
        super(fm, behavior);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object item)
    {
        // Compares by reference and casts the item to Fragment, so the pager's items must be
        // fragments.
        if (getCurrentFragment() != item)
        {
            currentFragment = (Fragment) item;
        }
        super.setPrimaryItem(container, position, item);
    }

    public Fragment getCurrentFragment()
    {
        return currentFragment;
    }
}
