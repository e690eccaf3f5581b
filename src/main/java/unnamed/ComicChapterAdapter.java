package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivia.app.reader.comic.views.chap.page.PageFragment;
import com.cyvivia.app.reader.comic.views.chap.webtoon.WebtoonFragment;

import java.util.List;

/**
 * One page per chapter of the comic reader's pager. Render type 0 (webtoon) scrolls the chapter's
 * images as one strip; types 1 and 2 (paged, vertical or horizontal) show one image per page.
 */
public class ComicChapterAdapter extends CurrentFragmentPagerAdapter {
    public final int renderType;
    public final List<TitledLink> chapters;

    public ComicChapterAdapter(int renderType, List<TitledLink> chapters, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.renderType = renderType;
        this.chapters = chapters;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = renderType == 0 ? new WebtoonFragment() : new PageFragment();
        TitledLink chapter = chapters.get(position);
        Bundle args = new Bundle();
        args.putInt("book.chap.chapIndex", position);
        args.putInt("book.chap.total", chapters.size());
        args.putString("book.chap.title", chapter.getTitle());
        args.putString("book.chap.id", chapter.getLink());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pager finds a chapter's fragment again by its id: a new render type must not get the old
     * type's fragments back.
     */
    @Override
    public long getItemId(int position) {
        return ((long) renderType << 32) + position;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }
}
