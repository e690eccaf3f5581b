package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivia.app.reader.core.views.chap.vertical.VerticalChapFragment;

import java.util.List;

/**
 * The chapter pager of the Chinese reader: the same pages as ReaderPagerAdapter, but each chapter
 * is shown converted in the current translation mode (VietPhrase, Hán Việt or raw Chinese).
 */
public class ChinesePagerAdapter extends ReaderPagerAdapter {

    public ChinesePagerAdapter(int type, List<TitledLink> chapters, FragmentManager fm) {
        super(type, chapters, fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment page = super.getItem(position);
        Fragment fragment = page instanceof VerticalChapFragment
                ? new ChineseVerticalChapFragment() : new ChineseHorizontalChapFragment();
        fragment.setArguments(page.getArguments());
        return fragment;
    }
}
