/*
 * Shows one chapter as horizontally swiped pages in a ViewPager2 backed by a PageAdapter, with a
 * status strip for chapter name, counters, time, battery and read percent. The inherited chapter
 * logic pushes content in through showPages, showChapterInfo and showProgress, and drives paging
 * through nextPage, previousPage, moveToPage and scrollToPage. When the selected page changes, by
 * swipe or by code, the callback registered in initViews passes the new index to savePosition.
 * Touches are matched against the text views of the laid-out pages to find a tapped link chunk,
 * and most settings callbacks only call showPopup. initViews must run before any method that uses
 * adapter.
 */
package com.cyvivia.app.reader.core.views.chap.horizontal;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.chap.ChapterFragment;
import com.cyvivia.app.widget.justify.JustifyTextView;

import java.util.List;
import java.util.Locale;

import unnamed.ConvertedChunk;
import unnamed.DisplayUtils;
import unnamed.PageAdapter;
import unnamed.PageGroup;
import unnamed.PageInfo;
import unnamed.TimeAndBrightnessListener;
import unnamed.ViewUtils;

public class HorizontalChapFragment extends ChapterFragment implements TimeAndBrightnessListener {
    @BindView(R.id.tv_chap_name)
    public TextView tvChapName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_pr)
    public TextView tvPr;
    @BindView(R.id.tv_battery)
    public TextView tvBattery;
    @BindView(R.id.list_page)
    public ViewPager2 listPage;
    @BindView(R.id.tv_stt)
    public TextView tvStt;
    @BindView(R.id.tv_position)
    public TextView tvPosition;
    @BindView(R.id.tv_read_percent)
    public TextView tvReadPercent;
    @BindView(R.id.chap_content)
    public FrameLayout chapContent;
    @BindView(R.id.status_content)
    public FrameLayout statusContent;
    /**
     * Created in initViews and null until then; onPause checks for null, but the other methods
     * that use it do not.
     */
    public PageAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_read_horizontal;
    }

    @Override
    public void showPages(int position, List<Object> pages) {
        // Top and bottom padding are the configured margins plus 20 dp, converted to pixels; for
        // example, marginTop 10 gives 30 dp of top padding.
        listPage.setPadding(0, DisplayUtils.dpToPx(novelConfig.getMarginTop() + 20), 0, DisplayUtils.dpToPx(novelConfig.getMarginBottom() + 20));
        adapter.setItems(pages);

        // Nếu position hợp lệ thì đặt trang hiện tại, nếu không thì giữ giá trị currentitem
        if (position >= 0) {
            listPage.setCurrentItem(position, false);
        }
    }

    @Override
    public void moveToPage(int position) {
        // Jumps without animation, then saves the index together with the page count. If the index
        // really changed, onPageSelected also saves it, so one move can save twice.
        listPage.setCurrentItem(position, false);
        savePosition(position, adapter.getItemCount());
    }


    @Override
    public void onSelected(int textColor) {
        super.onSelected(textColor);
        tvChapName.setTextColor(textColor);
        tvStt.setTextColor(textColor);
        tvBattery.setTextColor(textColor);
        tvTime.setTextColor(textColor);
        tvPosition.setTextColor(textColor);
        tvPr.setTextColor(textColor);
        tvReadPercent.setTextColor(textColor);
    }

    @Override
    public void showChapterInfo(int index, int total, String chapName) {
        tvChapName.setText(chapName);
        // The index is zero-based, so index 0 of 12 chapters shows 1/12.
        tvStt.setText(String.format(Locale.US, "%d/%d", (index + 1), total));
    }

    @Override
    public void onTextColorChanged(String content) {
        adapter.refresh();
    }

    @Override
    public void refreshPage(Integer index) {
        adapter.updateItem(index, true);
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        getArguments().getBoolean("book.chap.enable.tap");
        adapter = new PageAdapter();
        listPage.setAdapter(adapter);
        listPage.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps one page on each side of the current one laid out. Those neighbours are ready for
        // a swipe, and they are also among the children that findTouchedSegment searches.
        listPage.setOffscreenPageLimit(1);

        listPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every selection change, from a swipe or from setCurrentItem, saves the new index
                // with the current item count.
                savePosition(position, adapter.getItemCount());
            }
        });
    }

    @Override
    public void setBrightness(int level) {
        // The level is shown as a percentage; for example, 80 becomes "80%", because %% prints a
        // literal percent sign.
        tvBattery.setText(String.format(Locale.US, "%d%%", level));
    }

    @Override
    public void setTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void openLink(String link) {
        showPopup();
    }

    @Override
    public void onParagraphSpaceChanged(int size) {
        showPopup();
    }

    @Override
    public void onLineHeightChanged(int lineSpace) {
        showPopup();
    }

    @Override
    public void onTextSizeChanged(int textSize) {
        showPopup();
    }

    @Override
    public void onCharacterSpaceChanged(int brightness) {
        showPopup();
    }

    @Override
    public void onIndentChanged(int textColor) {
        showPopup();
    }

    @Override
    public boolean nextPage(boolean smooth) {
        // There is no bounds check here. ViewPager2 clamps the index to the adapter range, so on
        // the last page the page stays put and the method still returns true.
        listPage.setCurrentItem(listPage.getCurrentItem() + 1, smooth);
        return true;
    }

    @Override
    public boolean previousPage(boolean smooth) {
        listPage.setCurrentItem(listPage.getCurrentItem() - 1, smooth);
        return true;
    }

    @Override
    public boolean checkNextChapter() {
        // True while the current page is not the last one. With 5 pages, item 3 gives true and
        // item 4 gives false; an empty adapter gives false.
        return listPage.getCurrentItem() < adapter.getItemCount() - 1;
    }

    @Override
    public boolean checkPreviousChapter() {
        return listPage.getCurrentItem() > 0;
    }

    @Override
    public void scrollToPage(int pos) {
        // Skipping a move to the page already shown avoids a redundant save.
        if (listPage.getCurrentItem() != pos) {
            moveToPage(pos);
        }
    }

    @Override
    public int getTextPosition() {
        // Returns the start offset of the first chunk on the current page. It falls back to 0 when
        // the item is not a PageInfo, and the catch also turns an out-of-range index or an empty
        // chunk list into 0.
        Object item;
        int position = 0;

        try {
            item = adapter.getItems().get(listPage.getCurrentItem());
            if (item instanceof PageInfo) {
                position = ((PageInfo) item).getPages().get(0).getStart();
            }
        } catch (Exception ignore) {

        }

        return position;
    }

    @Override
    public void setPagePosition(int pageIndex) {
        listPage.setCurrentItem(pageIndex, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only when there is at least one page, so an empty or uninitialised adapter never
        // writes a position.
        if (adapter != null && adapter.getItemCount() > 0) {
            presenter.savePosition(
                    listPage.getCurrentItem(),
                    adapter.getItemCount()
            );
        }
    }

    @Override
    public int handleTouch(MotionEvent event, View touchArea) {
        // Result codes: 2 when the touch lands on the check-new-chapter button, -1 when a link
        // chunk was hit and handed to the presenter, and 0 when the touch is not handled here.
        View btNew = listPage.findViewById(R.id.bt_check_new_chap);
        if (ViewUtils.isEventInside(event, touchArea, btNew)) {
            return 2;
        }

        ConvertedChunk segment = findTouchedSegment(event, touchArea);
        if (segment != null && segment.getLink() != null) {
            presenter.openLink(segment.getLink());
            return -1;
        }

        return 0;
    }

    public final ConvertedChunk findTouchedSegment(MotionEvent event, View view) {
        // ViewPager2's first child is its internal RecyclerView, so the children scanned here are
        // the pages currently laid out, including offscreen neighbours.
        ViewGroup pageList = (ViewGroup) listPage.getChildAt(0);
        for (int i = 0; i < pageList.getChildCount(); i++) {
            View child = pageList.getChildAt(i);
            // The ids are tried in the order tv_content, tv_content1, tv_content2. The first id a
            // page contains decides whether that page is hit-tested; the later ids are not
            // checked.
            JustifyTextView tvContent = child.findViewById(R.id.tv_content);

            if (tvContent != null) {
                if (ViewUtils.isEventInside(event, view, tvContent)) {
                    return hitTestSegment(event, view, tvContent, tvContent.getPage());
                }
                continue;
            }
            tvContent = child.findViewById(R.id.tv_content1);
            if (tvContent != null) {
                if (ViewUtils.isEventInside(event, view, tvContent)) {
                    return hitTestSegment(event, view, tvContent, tvContent.getPage());
                }
                continue;
            }
            tvContent = child.findViewById(R.id.tv_content2);
            if (tvContent != null) {
                if (ViewUtils.isEventInside(event, view, tvContent)) {
                    return hitTestSegment(event, view, tvContent, tvContent.getPage());
                }
            }
        }

        return null;
    }

    public final ConvertedChunk hitTestSegment(MotionEvent event, View root, View page, PageInfo pageInfo) {
        int[] rootPos = new int[2];
        int[] pagePos = new int[2];
        root.getLocationInWindow(rootPos);
        page.getLocationInWindow(pagePos);
        List<ConvertedChunk> body = pageInfo.getPages();
        // The offsets translate chunk coordinates, which are relative to the page view, into the
        // space of root that the event coordinates use.
        int offsetX = pagePos[0] - rootPos[0];
        int offsetY = pagePos[1] - rootPos[1];
        for (ConvertedChunk segment : body) {
            // Each chunk is a box from x to x+width and from bottom-height to bottom. For example,
            // with the page at window (40,200) and root at (0,100), a chunk with x=10, width=50,
            // bottom=30 and height=20 matches x in 50..100 and y in 110..130. The first match in
            // list order wins.
            if (    event.getX() >= segment.getX() + offsetX &&
                    event.getX() <= segment.getX() + offsetX + segment.getWidth() &&
                    event.getY() >= segment.getBottom() + offsetY - segment.getHeight() &&
                    event.getY() <= segment.getBottom() + offsetY
            ) {
                return segment;
            }
        }
        return null;
    }

    @Override
    public void onLayoutChanged() {
        showPopup();
    }

    @Override
    public void showProgress(int page, int total, float readPercent) {
        // Two decimals are shown; for example, 42.5 becomes "42.50%". The page number is shown
        // one-based, like the chapter counter.
        tvReadPercent.setText(String.format(Locale.US, "%.2f%%", readPercent));
        tvPosition.setText(String.format(Locale.US, "%d/%d", (page + 1), total));
    }

    @Override
    public void setLocked(boolean lock) {
        showPopup();
    }

    @Override
    public String getTtsText() {
        List<Object> pages = adapter.getItems();
        // Guards against a current index past the item list, for example while the list is being
        // replaced.
        if (listPage.getCurrentItem() >= pages.size()) {
            return null;
        }

        Object item = pages.get(listPage.getCurrentItem());
        if (item instanceof PageInfo) {
            StringBuilder text = new StringBuilder();
            List<ConvertedChunk> segments = ((PageInfo) item).getPages();
            // Chunk texts are joined with no separator, so any spacing must already be inside the
            // chunks.
            if (segments != null) {
                for (ConvertedChunk segment : segments) {
                    String raw = segment.getText();
                    text.append(raw);
                }
            }
            return text.toString();
        }

        // A PageGroup wraps two pages; the text of its first page is joined the same way.
        if (item instanceof PageGroup) {
            StringBuilder text = new StringBuilder();
            List<ConvertedChunk> segments = ((PageGroup) item).getFirstPage().getPages();
            if (segments != null) {
                for (ConvertedChunk segment : segments) {
                    String raw = segment.getText();
                    text.append(raw);
                }
            }
            return text.toString();
        }

        // Items that are neither a PageInfo nor a PageGroup have no speakable text.
        return null;
    }

    @Override
    public void reloadPage() {
        presenter.retry();
    }
}
