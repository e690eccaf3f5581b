/*
 * Supplies the reader drawer's pager with a new fragment and a localized title for each of three
 * positions, reading titles through the application context.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.drawer.bookmark.BookmarkFragment;
import com.cyvivia.app.reader.core.views.drawer.note.NoteFragment;
import com.cyvivia.app.reader.core.views.drawer.toc.TableOfContentFragment;

/**
 * The three pages of the reader's drawer: table of contents, bookmarks and notes.
 */
public class DrawerPagerAdapter extends CurrentFragmentPagerAdapter {
    /**
     * Order must match getItem: index 0 is contents, 1 bookmarks, 2 notes. Its length is the page
     * count.
     */
    public static final int[] TITLES = {R.string.toc_title, R.string.bookmarks_title, R.string.notes_title};

    public DrawerPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new BookmarkFragment();
            case 2:
                return new NoteFragment();
            // Position 0, and any position other than 1 or 2, gets the table of contents.
            default:
                return new TableOfContentFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException here, rather than
        // falling back as getItem does.
        return AppContextHolder.getContext().getString(TITLES[position]);
    }
}
