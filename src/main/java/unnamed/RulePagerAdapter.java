package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivia.app.R;

/**
 * The two tabs of the name replacement screen: the rules for every book (SettingPageFragment) and
 * the rules of this book (TrashPageFragment, given the book id under "book.id").
 */
public class RulePagerAdapter extends BasePagerAdapter {
    private final BookEntity book;

    public RulePagerAdapter(@NonNull FragmentManager fm, @Nullable BookEntity book) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.book = book;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SettingPageFragment();
        }
        TrashPageFragment fragment = new TrashPageFragment();
        Bundle args = new Bundle();
        args.putString("book.id", book.getBookId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return book == null ? 1 : 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return AppContextHolder.getContext().getString(position == 0 ? R.string.name_rules_general : R.string.name_rules_book);
    }
}
