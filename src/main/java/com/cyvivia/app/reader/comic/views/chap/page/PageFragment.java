/*
 * Shows one comic chapter as a ViewPager2 of images that pages vertically or horizontally, with a
 * bottom bar for chapter name, page position and read percent. onViewReady creates the
 * ComicPageAdapter and registers a page callback, so each page selection is passed to
 * updateProgress along with the adapter's item count. showPages loads the page list and jumps to
 * the start page, and the navigation methods then move the pager by index. The adapter field is
 * only set in onViewReady, so applyTheme, showPages and the navigation calls need that to have run
 * first.
 */
package com.cyvivia.app.reader.comic.views.chap.page;

import unnamed.ReaderCallback;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.views.chap.ChapterFragment;
import com.cyvivia.app.widget.FontTextView;

import java.util.List;
import java.util.Locale;

import unnamed.ComicChapterView;
import unnamed.ComicPageAdapter;
import unnamed.ReaderSettings;
import unnamed.ViewUtils;

public class PageFragment extends ChapterFragment implements ComicChapterView, ReaderCallback {

    @BindView(R.id.page_view)
    public ViewPager2 pageView;

    @BindView(R.id.tv_chap_name)
    public FontTextView tvChapName;

    @BindView(R.id.tv_position)
    public FontTextView tvPosition;

    @BindView(R.id.tv_read_percent)
    public FontTextView tvReadPercent;

    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    public ComicPageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_comic_page;
    }

    @Override
    public void handleTouchContent(MotionEvent ev, View touchView) {
    }

    // Returns 2 when the new-chapter button was hit, -1 when a reload button consumed the touch, 0 otherwise.
    @Override
    public int dispatchTouchResult(MotionEvent ev, View touchView) {
        // Checked first, so a touch on the new-chapter button wins over any reload button under
        // the same point.
        final View newChapButton = pageView.findViewById(R.id.bt_check_new_chap);
        if (ViewUtils.isEventInside(ev, touchView, newChapButton)) {
            return 2;
        }

        // ViewPager2's first child is its internal RecyclerView, so only the pages it has laid out
        // are searched for a reload button under the touch.
        final ViewGroup pageList = (ViewGroup) pageView.getChildAt(0);
        for (int i = 0; i < pageList.getChildCount(); i++) {
            final View page = pageList.getChildAt(i);
            final View reloadButton = page.findViewById(R.id.btn_reload_image);
            if (ViewUtils.isEventInside(ev, touchView, reloadButton)) {
                // The click is fired here directly, and -1 tells the caller the touch is already
                // handled.
                reloadButton.performClick();
                return -1;
            }
        }

        return 0;
    }

    @Override
    public boolean hasNextChapter() {
        // True while the current item is not the last one: with 10 items, items 0 to 8 give true
        // and item 9 gives false.
        return pageView.getCurrentItem() < adapter.getItemCount() - 1;
    }

    @Override
    public boolean hasPreviousChapter() {
        return pageView.getCurrentItem() > 0;
    }

    @Override
    public void onChapterChanged(int chapIndex, int fakeChapIndex, String chapName) {
        super.onChapterChanged(chapIndex, fakeChapIndex, chapName);
        tvChapName.setText(chapName);
    }

    @Override
    public void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new ComicPageAdapter();
        pageView.setAdapter(adapter);
        pageView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateProgress(position, adapter.getItemCount());
            }
        });
        // Keeps one page on each side of the current one laid out, so the neighbours start loading
        // before they are shown.
        pageView.setOffscreenPageLimit(1);

        // Page touches from the adapter are handed to showImagePopup with the touched view, the
        // event and the page.
        adapter.setListener((view1, event, page) -> showImagePopup(view1, event, page));
    }

    @Override
    public void onProgressChanged(int page, int count, float percent) {
        super.onProgressChanged(page, count, percent);
        // percent is printed as given, with two decimals, so 37.5 becomes 37.50%; page is
        // zero-based, so page 4 of 20 reads 5/20.
        tvReadPercent.setText(String.format(Locale.US,"%.2f%%", percent));
        tvPosition.setText(String.format(Locale.US,"%d/%d", (page + 1), count));
    }

    @Override
    public void applyTheme(int mode, int color) {
        super.applyTheme(mode, color);
        // The theme color is passed to the adapter as well as to the bar's labels.
        adapter.setPageMode(color);
        tvChapName.setTextColor(color);
        tvPosition.setTextColor(color);
        tvReadPercent.setTextColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before onViewReady has created the adapter and while the chapter has no pages.
        if (adapter != null && adapter.getItemCount() > 0) {
            readerController.onPagePositionChanged(chapterIndex, pageView.getCurrentItem(), adapter.getItemCount());
        }
    }

    // Mode 1 pages vertically, mode 2 horizontally; right-to-left only applies to mode 2.
    @Override
    public void onScrollSettingChanged(int mode, boolean rightToLeftV2) {
        // For example, mode 1 with the right-to-left flag set still lays out left-to-right; the
        // direction is only set when it differs from the current one.
        final boolean rightToLeft = rightToLeftV2 && mode == 2;
        final int newLayoutDirection = rightToLeft ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        if (newLayoutDirection != pageView.getLayoutDirection()) {
            pageView.setLayoutDirection(newLayoutDirection);
        }

        // Any mode other than 1 or 2 leaves the orientation as it was.
        if (mode == 1) {
            pageView.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        } else if (mode == 2) {
            pageView.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        }
    }

    @Override
    public void showPages(int start, List<Object> pages) {
        // start is an adapter index, and the jump is not animated.
        adapter.setItems(pages);
        pageView.setCurrentItem(start, false);
    }

    public void restoreOffset(int offset) {
        pageView.setCurrentItem(offset, false);
        // Unlike scrollToPage, this reports the page itself. Progress then updates even if the
        // pager fires no change for this offset.
        updateProgress(offset, adapter.getItemCount());
    }

    @Override
    public void scrollToPage(int offset) {
        // Progress for this jump comes only from the pager's page-selected callback.
        pageView.setCurrentItem(offset, false);
    }

    @Override
    public boolean showNextPage(boolean smoothScroll) {
        // ViewPager2 clamps the target into the adapter's range, so on the last page this stays
        // put yet still returns true.
        pageView.setCurrentItem(pageView.getCurrentItem() + 1, smoothScroll);
        return true;
    }

    @Override
    public boolean showPreviousPage(boolean smoothScroll) {
        pageView.setCurrentItem(pageView.getCurrentItem() - 1, smoothScroll);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so a change to the page-info setting shows once the fragment starts
        // again.
        final boolean pageInfo = ReaderSettings.getInstance().isPageInfo();
        llBottom.setVisibility(pageInfo ? View.VISIBLE : View.GONE);
    }
}
