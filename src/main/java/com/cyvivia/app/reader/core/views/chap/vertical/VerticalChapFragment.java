/*
 * Shows a chapter as a single vertically scrolling RecyclerView of rows, with header and footer
 * text for chapter name, chapter index, time, a level shown as a percentage, reading position and
 * read percent. initViews wires the list to a scroll listener that keeps currentPosition on the
 * visible row and saves it. showPages, moveToPage and scrollToPage move the list. handleTouch
 * resolves taps against rendered text chunks to open links, and the paging commands scroll by
 * about one screen. Typography and layout setting changes call showPopup, while colour changes
 * redraw rows through the adapter.
 */
package com.cyvivia.app.reader.core.views.chap.vertical;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.chap.ChapterFragment;
import com.cyvivia.app.widget.justify.JustifyTextView;

import java.util.List;
import java.util.Locale;

import unnamed.ReadClock;
import unnamed.TouchZones;
import unnamed.ViewUtils;
import unnamed.TimeAndBrightnessListener;
import unnamed.ChapterAdapter;
import unnamed.DisplayUtils;
import unnamed.ConvertedChunk;
import unnamed.PageInfo;

public class VerticalChapFragment extends ChapterFragment implements TimeAndBrightnessListener {

    @BindView(R.id.tv_chap_name)
    public TextView tvChapName;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.tv_pr)
    public TextView tvPr;

    @BindView(R.id.tv_battery)
    public TextView tvBattery;


    @BindView(R.id.list_page)
    public RecyclerView listPage;

    @BindView(R.id.tv_stt)
    public TextView tvStt;

    @BindView(R.id.tv_position)
    public TextView tvPosition;

    @BindView(R.id.tv_read_percent)
    public TextView tvReadPercent;


    public ChapterAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Adapter index of the first visible row, or of the last one when no first is reported;
     * updateCurrentPosition keeps it current, and setPagePosition and getTtsText read it.
     */
    public int currentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_vertical;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(requireContext());
        listPage.setLayoutManager(layoutManager);

        adapter = new ChapterAdapter();
        listPage.setAdapter(adapter);
        // Every scroll, even of one pixel, recomputes the position and saves it.
        listPage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateCurrentPosition();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped on an empty list, where no row is visible to report.
        if (adapter != null && adapter.getItemCount() > 0) {
            updateCurrentPosition();
        }
    }

    @Override
    public void showPages(int position, List<Object> contents) {
        // Padding is the configured margin plus 20 dp on each side, converted to pixels; a top
        // margin of 10 gives 30 dp. nextPage and previousPage subtract this padding from their
        // scroll step.
        listPage.setPadding(0, DisplayUtils.dpToPx(novelConfig.getMarginTop() + 20),
                0, DisplayUtils.dpToPx(novelConfig.getMarginBottom() + 20));
        adapter.setItems(contents);

        // A negative position leaves the scroll offset where it is.
        if (position >= 0) {
            listPage.scrollToPosition(position);
        }
    }

    @Override
    public void onSelected(int color) {
        super.onSelected(color);
        tvChapName.setTextColor(color);
        tvStt.setTextColor(color);
        tvBattery.setTextColor(color);
        tvTime.setTextColor(color);
        tvPosition.setTextColor(color);
        tvPr.setTextColor(color);
        tvReadPercent.setTextColor(color);
    }

    /**
     * Checks run in this order. Outside a reader it returns 0. The check-new-chapter button returns 2.
     * A link, and zones 0 or 2 when tap zones are on, return -1. Anything else returns 0.
     */
    @Override
    public int handleTouch(MotionEvent ev, View parent) {
        if (readListener == null) {
            return 0;
        }

        if (ViewUtils.isTouchInside(ev, parent, listPage.findViewById(R.id.bt_check_new_chap))) {
            return 2;
        }

        final ConvertedChunk span = findTouchedSpan(ev, parent);
        if (span != null && span.getLink() != null) {
            presenter.openLink(span.getLink());
            return -1;
        }

        if (ReadClock.getInstance().isVerticalTouchAllowed()) {
            int zone = TouchZones.getZone(ev, readListener.getPageWidth(),
                    readListener.getPageHeight(), ReadClock.getInstance().getTouchType());
            if (zone == 0 || zone == 2) {
                return -1;
            }
        }

        return 0;
    }

    @Override
    public void setTime(String txt) {
        tvTime.setText(txt);
    }

    @Override
    public void showChapterInfo(int index, int total, String chapName) {
        tvChapName.setText(chapName);
        // The index is zero-based and is shown one-based: index 4 of 12 shows 5/12.
        tvStt.setText(String.format(Locale.US, "%d/%d", index + 1, total));
    }

    @Override
    public void setBrightness(int lv) {
        tvBattery.setText(String.format(Locale.US, "%d%%", lv));
    }

    @Override
    public void refreshPage(Integer position) {
        // The Boolean.TRUE payload asks RecyclerView for a partial rebind of that one row instead
        // of a full rebind.
        adapter.notifyItemChanged(position, Boolean.TRUE);
    }

    @Override
    public void setPagePosition(int position) {
        // Moving only on a change avoids a redundant scroll and save when the list is already on
        // that row.
        if (currentPosition != position) {
            moveToPage(position);
        }
    }

    @Override
    public void onTextSizeChanged(int speed) {
        showPopup();
    }

    @Override
    public void onLineHeightChanged(int speed) {
        showPopup();
    }

    @Override
    public void showProgress(int current, int size, float percentRead) {
        // percentRead is already a percentage, so 42.5 shows as 42.50%, and the position is shown
        // one-based.
        tvReadPercent.setText(String.format(Locale.US, "%.2f%%", percentRead));
        tvPosition.setText(String.format(Locale.US, "%d/%d", current + 1, size));
    }

    @Override
    public void reloadPage() {
        presenter.retry();
    }

    @Override
    public void onTextColorChanged(String path) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void moveToPage(int position) {
        // currentPosition is set before scrolling, then updateCurrentPosition replaces it with
        // whatever the layout manager reports at that moment.
        currentPosition = position;
        listPage.scrollToPosition(position);
        updateCurrentPosition();
    }

    @Override
    public void scrollToPage(int position) {
        // Unlike moveToPage, this leaves currentPosition and saving to the scroll listener.
        listPage.scrollToPosition(position);
    }

    /**
     * Returns the start offset of the first chunk that reaches below the window's top, taken from
     * the first qualifying row with any of the three content views. Finding no chunk, or any
     * exception, gives 0.
     */
    @Override
    public int getTextPosition() {
        try {
            for (int i = 0; i < listPage.getChildCount(); i++) {
                View tiv = listPage.getChildAt(i);
                JustifyTextView edit = tiv.findViewById(R.id.tv_content);
                if (edit == null) {
                    edit = tiv.findViewById(R.id.tv_content1);
                    if (edit == null) {
                        edit = tiv.findViewById(R.id.tv_content2);
                    }
                }
                if (edit != null) {
                    final int[] location = new int[2];
                    edit.getLocationInWindow(location);
                    final int y1 = location[1];
                    // A row whose text starts at or above the top and reaches at least the page
                    // height is skipped.
                    if (y1 <= 0 && edit.getHeight() + y1 >= readListener.getPageHeight()) {
                        continue;
                    }

                    PageInfo pageInfo = edit.getPage();
                    for (ConvertedChunk span : pageInfo.getPages()) {
                        // Example: a row at y1 = -300 with chunk bottoms 200 and 350 skips the
                        // first (200 - 300 = -100) and returns the second (350 - 300 = 50 > 0).
                        if (span.getBottom() + y1 > 0) {
                            return span.getStart();
                        }
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    @Override
    public String getTtsText() {
        final List<Object> list = adapter.getItems();
        if (currentPosition >= list.size()) {
            return null;
        }
        final Object item = list.get(currentPosition);
        if (item instanceof PageInfo) {
            final StringBuilder builder = new StringBuilder();
            List<ConvertedChunk> snippets = ((PageInfo) item).getPages();
            if (snippets != null) {
                for (ConvertedChunk span : snippets) {
                    builder.append(span.getText());
                }
            }
            return builder.toString();
        }
        return null;
    }

    @Override
    public boolean checkNextChapter() {
        return listPage.canScrollVertically(1);
    }

    @Override
    public boolean checkPreviousChapter() {
        return listPage.canScrollVertically(-1);
    }

    @Override
    public boolean nextPage(boolean iSpanEvent) {
        int viewHeight = listPage.getHeight() - listPage.getPaddingTop()
                - listPage.getPaddingBottom() - DisplayUtils.dpToPx(40.0F);
        listPage.scrollBy(0, viewHeight);
        return true;
    }

    @Override
    public boolean previousPage(boolean usePageMode) {
        int viewHeight = listPage.getHeight() - listPage.getPaddingTop()
                - listPage.getPaddingBottom() - DisplayUtils.dpToPx(40.0F);
        listPage.scrollBy(0, -viewHeight);
        return true;
    }

    @Override
    public void onParagraphSpaceChanged(int speed) {
        showPopup();
    }

    @Override
    public void onCharacterSpaceChanged(int level) {
        showPopup();
    }

    @Override
    public void onIndentChanged(int level) {
        showPopup();
    }

    /** The book's hide-chapter-names flag: the chapter is laid out again with or without its heading. */
    @Override
    public void onResult(boolean hideTitle) {
        presenter.setShowTitle(hideTitle);
        showPopup();
    }

    @Override
    public void onFontChanged(String level) {
        showPopup();
    }

    @Override
    public void onLayoutChanged() {
        showPopup();
    }


    @Nullable
    public final ConvertedChunk findTouchedSpan(MotionEvent ev, View parent) {
        for (int i = 0; i < listPage.getChildCount(); i++) {
            View tiv = listPage.getChildAt(i);
            JustifyTextView edit = tiv.findViewById(R.id.tv_content);
            if (edit != null) {
                if (ViewUtils.isTouchInside(ev, parent, edit)) {
                    return findSpanInView(ev, parent, edit, edit.getPage());
                }
            }
        }
        return null;
    }

    /**
     * Chunk bounds are relative to v, so v's window offset from parent (dX, dY) moves them into
     * parent's frame, the frame the event coordinates are tested in. Example: v at y 500 and
     * parent at y 100 give dY = 400, so a chunk with bottom 60 and height 40 covers y 420 to 460.
     */
    public final ConvertedChunk findSpanInView(MotionEvent ev, View parent, View v, PageInfo contentPage) {
        final int[] location = new int[2];
        final int[] location2 = new int[2];

        parent.getLocationInWindow(location);
        v.getLocationInWindow(location2);

        List<ConvertedChunk> chars = contentPage.getPages();
        int dX = location2[0] - location[0];
        int dY = location2[1] - location[1];

        for (ConvertedChunk tsp : chars) {
            if (ev.getX() < tsp.getLeft() + dX
                    || ev.getX() > tsp.getLeft() + dX + tsp.getWidth()
                    || ev.getY() < tsp.getBottom() + dY - tsp.getHeight()
                    || ev.getY() > tsp.getBottom() + dY) {
                continue;
            }
            return tsp;
        }
        return null;
    }

    /**
     * If both lookups give NO_POSITION, that value is saved together with the item count.
     */
    public final void updateCurrentPosition() {
        currentPosition = layoutManager.findFirstVisibleItemPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            currentPosition = layoutManager.findLastVisibleItemPosition();
        }
        savePosition(currentPosition, adapter.getItemCount());
    }
}
