/*
 * Shows one chapter as a vertical strip of pages in a zoomable RecyclerView, with a bottom bar for
 * the chapter name, page position and percent read. onViewReady builds the layout manager and
 * adapter that updateProgress, applyTheme and showPages use, so it has to run first. Each scroll
 * calls updateProgress, which takes the first fully visible item as currentPage and passes it with
 * the item count to the inherited two-argument updateProgress. onProgressChanged writes the
 * figures it receives into the bar. Touches go through dispatchTouchResult, which answers 2, -1 or
 * 0, and handleTouchContent, which opens an image popup for a touched page.
 */
package com.cyvivia.app.reader.comic.views.chap.webtoon;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.WebtoonLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.views.chap.ChapterFragment;
import com.cyvivia.app.reader.core.customviews.ZoomRecyclerView;
import com.cyvivia.app.widget.FontTextView;

import java.util.List;
import java.util.Locale;

import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.ImagePage;
import unnamed.ReaderSettings;
import unnamed.TouchZones;
import unnamed.ViewUtils;
import unnamed.WebtoonAdapter;

public class WebtoonFragment extends ChapterFragment {
    @BindView(R.id.list_page)
    public ZoomRecyclerView listImage;

    @BindView(R.id.tv_chap_name)
    public FontTextView tvChapName;
    @BindView(R.id.tv_position)
    public FontTextView tvPosition;
    @BindView(R.id.tv_read_percent)
    public FontTextView tvReadPercent;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * Index of the page taken as current. It is written by updateProgress, setCurrentPage and
     * onResume, and scrollToPage reads it to skip a scroll to that same index.
     */
    public int currentPage;
    public LinearLayoutManager layoutManager;
    public WebtoonAdapter pageAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_read_comic_webtoon;
    }

    @Override
    public void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState) {
        layoutManager = new WebtoonLayoutManager(getContext());
        listImage.setLayoutManager(layoutManager);
        listImage.setEnableScale(true);

        pageAdapter = new WebtoonAdapter();
        listImage.setAdapter(pageAdapter);

        listImage.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Runs for every scroll, including the scrollBy calls of showNextPage and
                        // showPreviousPage, so the bottom bar follows both touch scrolling and key
                        // paging.
                        updateProgress();
                    }
                });
    }

    public final void updateProgress() {
        currentPage = layoutManager.findFirstCompletelyVisibleItemPosition();
        // -1: no position found, fall back to the other end
        if (currentPage == -1) {
            // A page taller than the list is never completely visible, so while it fills the
            // screen the last partly visible item is used instead. With no items both queries give
            // -1, and -1 is passed on with a count of 0.
            currentPage = layoutManager.findLastVisibleItemPosition();
        }
        updateProgress(currentPage, pageAdapter.getItemCount());
    }

    @Override
    public void applyTheme(int backgroundColor, int textColor) {
        super.applyTheme(backgroundColor, textColor);
        pageAdapter.setColor(textColor);
        tvChapName.setTextColor(textColor);
        tvPosition.setTextColor(textColor);
        tvReadPercent.setTextColor(textColor);
        llBottom.setBackgroundColor(ReaderColorUtils.withAlpha(backgroundColor, 150));
    }

    @Override
    public void showPages(int position, List<Object> newPages) {
        // The items go in before the scroll, so the target position refers to the new list.
        pageAdapter.setItems(newPages);
        listImage.scrollToPosition(position);
    }

    @Override
    public boolean hasNextChapter() {
        // Direction 1 is down: this is true while the strip can still scroll further down, and
        // false once its end is on screen.
        return listImage.canScrollVertically(1);
    }

    @Override
    public boolean hasPreviousChapter() {
        return listImage.canScrollVertically(-1);
    }

    @Override
    public void handleTouchContent(MotionEvent event, View contentView) {
        // Checks each child now on screen. A child's tag, when it is an Integer, is used as its
        // adapter index, and only ImagePage items open the popup.
        for (int i = 0; i < listImage.getChildCount(); i++) {
            View child = listImage.getChildAt(i);
            if (ViewUtils.isEventInside(event, contentView, child)) {
                Object tag = child.getTag();
                if (tag instanceof Integer) {
                    Object item = pageAdapter.getItem((Integer) tag);
                    if (item instanceof ImagePage) {
                        showImagePopup(contentView, event, (ImagePage) item);
                    }
                }
            }
        }
    }

    @Override
    public int dispatchTouchResult(MotionEvent event, View contentView) {
        // A touch on the check-new-chapter button, wherever it sits in the list, is tested before
        // anything else and returns 2.
        if (ViewUtils.isEventInside(event, contentView, listImage.findViewById(R.id.bt_check_new_chap))) {
            return 2;
        }

        for (int i = 0; i < listImage.getChildCount(); i++) {
            View child = listImage.getChildAt(i);
            // Each visible page may hold a reload button. A touch on it clicks the button, which
            // reloads that page's image for a WebtoonViewHolder, and then returns -1.
            View btnReload = child.findViewById(R.id.btn_reload_image);
            if (ViewUtils.isEventInside(event, contentView, btnReload)) {
                btnReload.performClick();
                return -1;
            }
        }

        // Zone checks apply only when vertical touch is not allowed. TouchZones maps the event to
        // a zone from the reader view's size and the chosen touch type.
        if (!ReaderSettings.getInstance().isAllowTouchVertical()) {
            int specialZone = TouchZones.getZone(event, readerController.getViewWidth(), readerController.getViewHeight(), ReaderSettings.getInstance().getTouchType());
            // touches in zones 0 and 2 are consumed here
            switch (specialZone) {
                case 0:
                case 2:
                    return -1;
            }
            return 0;
        }

        return 0;
    }

    @Override
    public boolean showNextPage(boolean bySpaceKey) {
        // Scrolls by the list's inner height less 40 dp, so that much of the old screen stays in
        // view. With a 2000 px list, no padding and dpToPx(40) giving 100, it moves 1900 px. It
        // returns true even at the end of the strip.
        listImage.scrollBy(0,
                listImage.getHeight()
                        - listImage.getPaddingTop()
                        - listImage.getPaddingBottom()
                        - DisplayUtils.dpToPx(40));
        return true;
    }

    @Override
    public boolean showPreviousPage(boolean bySpaceKey) {
        // Mirror of showNextPage: the same distance, upward.
        listImage.scrollBy(0,
                -(listImage.getHeight()
                        - listImage.getPaddingTop()
                        - listImage.getPaddingBottom()
                        - DisplayUtils.dpToPx(40)));
        return true;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        listImage.scrollToPosition(currentPage);
        // Sets currentPage again from what the layout manager reports and pushes the new progress.
        updateProgress();
    }

    /**
     * Another page than the one on screen comes to the top of the strip, also when it already shows
     * in part. The page on screen stays where it is: the progress that scrolling reports comes back
     * here with it.
     */
    @Override
    public void scrollToPage(int pos) {
        if (pos != currentPage) {
            layoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    @Override
    public void onChapterChanged(int title, int source, String chapterName) {
        super.onChapterChanged(title, source, chapterName);
        tvChapName.setText(chapterName);
    }

    @Override
    public void onProgressChanged(int currentPage, int totalPages, float progress) {
        super.onProgressChanged(currentPage, totalPages, progress);
        // Locale.US keeps a dot as the decimal separator. For page index 4 of 20 at progress 25,
        // the bar reads "5/20" and "25.00%", because the position is shown one-based.
        tvReadPercent.setText(String.format(Locale.US, "%.2f%%", progress));
        tvPosition.setText(String.format(Locale.US, "%d/%d", currentPage + 1, totalPages));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on each start, so a page-info setting changed elsewhere applies when the reader
        // comes back into view.
        llBottom.setVisibility(ReaderSettings.getInstance().isPageInfo() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // pageAdapter is null before onViewReady, and an empty list has no position to report.
        if (pageAdapter != null && pageAdapter.getItemCount() > 0) {
            currentPage = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (currentPage == -1) {
                currentPage = layoutManager.findLastVisibleItemPosition();
            }

            // Finds currentPage the same way updateProgress does, but reports straight to
            // readerController together with the chapter index.
            readerController.onPagePositionChanged(chapterIndex, currentPage, pageAdapter.getItemCount());
        }
    }
}
