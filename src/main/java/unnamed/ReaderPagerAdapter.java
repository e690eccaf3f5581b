package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivia.app.reader.core.views.chap.horizontal.HorizontalChapFragment;
import com.cyvivia.app.reader.core.views.chap.vertical.VerticalChapFragment;

import java.util.List;

/**
 * One page per chapter of the reader pager. Page modes 1 (vertical) and 2 (continuous) scroll the
 * chapter as a list; the other modes split it into pages.
 */
public class ReaderPagerAdapter extends CurrentFragmentPagerAdapter {
    public final int type;
    public final List<TitledLink> chapters;

    public ReaderPagerAdapter(int type, List<TitledLink> chapters, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.type = type;
        this.chapters = chapters;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = type == 1 || type == 2 ? new VerticalChapFragment() : new HorizontalChapFragment();
        TitledLink chapter = chapters.get(position);
        Bundle args = new Bundle();
        args.putInt("book.chap.chapIndex", position);
        args.putInt("book.chap.total", chapters.size());
        args.putString("book.chap.title", chapter.getTitle());
        args.putString("book.chap.id", chapter.getLink());
        args.putBoolean("book.chap.enable.tap", true);
        fragment.setArguments(args);
        return fragment;
    }

    /** Pages of another mode are other fragments: the pager must not take back those of the last mode. */
    @Override
    public long getItemId(int position) {
        return ((long) type << 32) + position;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }
}
