/*
 * Shows a chapter's pages as one vertical, continuously scrolling strip in a RecyclerView, with
 * two overlay panels on top: an auto-scroll speed panel at the start edge and a progress panel at
 * the end edge with chapter buttons and a page seek bar. Every touch passes through pinch-scale
 * and fling detectors that forward to the recycler before normal dispatch. Taps are routed by
 * state: auto-scroll, open menu or tap zone. Each scroll event reports the current chapter and
 * page to the ReaderListener and keeps the progress bar in step. New pages arrive through
 * setPages, which posts applyPages onto the recycler's message queue.
 */
package com.cyvivia.app.reader.image.comic.views.chap.webtoon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.WebtoonLayoutManager;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.AnimationLinearLayout;

import java.util.List;

import unnamed.AutoScroller;
import unnamed.ChapterPage;
import unnamed.ChapterViewer;
import unnamed.DisplayUtils;
import unnamed.ImagePage;
import unnamed.ReaderListener;
import unnamed.ReaderPage;
import unnamed.ReaderSettings;
import unnamed.TapZones;
import unnamed.ViewHitUtils;

public class WebtoonViewer extends FrameLayout implements ChapterViewer, PageAdapter.PageView {

    // @formatter:off
    public ReaderListener listener;
    /**
     * Created near the end of the constructor; the seek bar and scroll listeners registered
     * earlier only read it later, when the user acts.
     */
    public PageAdapter adapter;
    /**
     * The position from o2() is used throughout as the current index into the adapter's page list.
     */
    public WebtoonLayoutManager layoutManager;
    public WebtoonRecyclerView recyclerView;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public AutoScroller autoScroller;
    public AnimationLinearLayout autoScrollLayout;
    public AnimationLinearLayout progressLayout;

    public TextView scrollSpeedText;
    public VerticalSeekBar scrollSpeedBar;
    public ImageView scrollStatusIcon;
    public ImageView stopScrollButton;

    public ImageView prevChapButton;
    public ImageView nextChapButton;
    public ImageView tocButton;
    public VerticalSeekBar progressSeekBar;

    // @formatter:on
    public WebtoonViewer(@NonNull Context context, ReaderListener listener) {
        // Children are added in order recycler, speed panel, progress panel, so both panels draw
        // above the pages.
        super(context);
        this.listener = listener;

        // Quick scale is off, so a double-tap-and-drag does not start pinch scaling; double-tap
        // zoom is left to the recycler setting below.
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        scaleDetector.setQuickScaleEnabled(false);
        gestureDetector = new GestureDetector(context, new FlingListener());

        recyclerView = new WebtoonRecyclerView(getContext());
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setDoubleTapScaleEnabled(ReaderSettings.getInstance().isDoubleTapZoomEnabled());

        autoScroller = new AutoScroller(recyclerView);

        // Turning off change animations stops rebound items from cross-fading when the adapter
        // reports changes.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
            itemAnimator.A(0L);
            itemAnimator.w(0L);
            itemAnimator.x(0L);
            itemAnimator.z(0L);
        }

        //scroll layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout params given to addView below decide its size.
        autoScrollLayout = (AnimationLinearLayout) inflater.inflate(R.layout.layout_auto_scroll_vertical_chapter,
                null);
        scrollSpeedText = autoScrollLayout.findViewById(R.id.tv_scroll_speed);
        scrollSpeedBar = autoScrollLayout.findViewById(R.id.sb_scroll_speed);
        scrollStatusIcon = autoScrollLayout.findViewById(R.id.iv_scroll_status);
        stopScrollButton = autoScrollLayout.findViewById(R.id.btn_stop_scroll);
        // No gravity is set, so the panel sits at the frame's top-start corner and spans its full
        // height.
        addView(autoScrollLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        scrollSpeedBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        scrollSpeedBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        stopScrollButton.setOnClickListener(this::onStopScrollClick);
        scrollStatusIcon.setOnClickListener(this::onPlayPauseClick);
        //restore last speed
        int speed = Math.min(300, Math.max(1, ReaderSettings.getInstance().getAutoScrollSpeed()));
        scrollSpeedText.setText(String.valueOf(speed));
        scrollSpeedBar.setProgressAndThumb(speed);
        autoScroller.setSpeed(speed);
        scrollSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the label follows the drag; the speed itself is applied and saved on
                // release.
                scrollSpeedText.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clamped again to 1..300, then both saved for later sessions and applied to the
                // running scroller.
                int speed = Math.max(1, Math.min(seekBar.getProgress(), 300));
                ReaderSettings.getInstance().setAutoScrollSpeed(speed);
                autoScroller.setSpeed(speed);
            }
        });

        inflater = LayoutInflater.from(context);
        progressLayout = (AnimationLinearLayout) inflater.inflate(R.layout.layout_progess_vertical_chapter, null);
        prevChapButton = progressLayout.findViewById(R.id.btn_chap_prev);
        nextChapButton = progressLayout.findViewById(R.id.btn_chap_next);
        progressSeekBar = progressLayout.findViewById(R.id.progress_seekbar);
        tocButton = progressLayout.findViewById(R.id.btn_table_of_content);
        // END gravity puts this panel on the edge opposite the speed panel.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        addView(progressLayout, params);

        nextChapButton.setOnClickListener(v -> onNextChapClick(listener, v));
        prevChapButton.setOnClickListener(v -> onPrevChapClick(listener, v));
        tocButton.setOnClickListener(v -> onTocClick(listener, v));
        progressSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        progressSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress;
                // The bar's maximum is the page count while page indices start at 0; with 20
                // pages, dragging to 20 becomes 19, the last page.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    progress = seekBar.getMax() - 1;
                } else {
                    progress = seekBar.getProgress();
                }

                List<ReaderPage> pages = adapter.getPages();
                if (pages == null) {
                    return;
                }
                // The search is limited to the chapter at the current position, since the list can
                // hold pages from several chapters.
                int curPageChapter = adapter.getPage(layoutManager.o2()).getChapterIndex();

                for (int i = 0; i < pages.size(); i++) {
                    ReaderPage page = pages.get(i);
                    if (page instanceof ImagePage) {
                        ImagePage imagePage = (ImagePage) page;

                        // The first image page of that chapter whose index equals the bar value is
                        // passed to w1; if none matches, nothing happens.
                        if (curPageChapter == imagePage.getChapterIndex() && imagePage.getPageIndex() == progress) {
                            recyclerView.w1(i);
                            break;
                        }
                    }
                }
            }
        });

        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager = new WebtoonLayoutManager(context));
        recyclerView.setAdapter(adapter = new PageAdapter());
        // Lets the adapter call back into onPageSelected, onPageChanged and onRequestPrevious,
        // which pass straight to the listener.
        adapter.setPageView(this);
        adapter.setPageBackgroundColor(ReaderSettings.getInstance().isWhiteBackground() ? Color.WHITE : Color.BLACK);
        recyclerView.setOnTapListener(event -> this.onTap(listener, event));
        recyclerView.setOnLongTapListener(this::onLongTap);

        recyclerView.n(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //recyclerview auto hide control bar when scroll
                if (Math.abs(dy) > 100) {
                    listener.hideMenu();
                    if (!progressLayout.isAnimating() && progressLayout.isShowing()) {
                        progressLayout.hide();
                    }
                }
                int position = layoutManager.o2();

                ReaderPage currentPage = adapter.getPage(position);
                // Sent on every scroll callback, not only when the chapter index actually changes.
                listener.onChapterChanged(currentPage.getChapterIndex());
                if (currentPage instanceof ImagePage) {
                    ImagePage currentImage = (ImagePage) currentPage;
                    int maxValue = currentImage.getPageCount();
                    listener.onPageProgress(currentImage.getChapterIndex(), currentImage.getPageIndex(), maxValue);

                    // The maximum is reset only when it differs, so scrolling within one chapter
                    // leaves the bar's range alone.
                    if (progressSeekBar.getMaximum() != maxValue) {
                        progressSeekBar.setMaximum(maxValue);
                    }
                    progressSeekBar.setProgressAndThumb(currentImage.getPageIndex());
                } else if (currentPage instanceof ChapterPage) {
                    ChapterPage chapterPage = (ChapterPage) currentPage;
                    int maxValue = chapterPage.getPageCount();
                    // For a chapter page the reported page index is pageCount - 1, the last page,
                    // and the bar's thumb is not moved.
                    listener.onPageProgress(chapterPage.getChapterIndex(), chapterPage.getPageCount() - 1, maxValue);

                    if (progressSeekBar.getMaximum() != maxValue) {
                        progressSeekBar.setMaximum(maxValue);
                    }
                }
            }
        });
    }

    /**
     * These three handlers are static and take the listener as an argument, so they use only the
     * listener passed in.
     */
    public static void onTocClick(ReaderListener listener, View view) {
        listener.openTableOfContents();
    }

    public static void onNextChapClick(ReaderListener listener, View view) {
        listener.nextChapter();
    }

    public static void onPrevChapClick(ReaderListener listener, View view) {
        listener.previousChapter();
    }

    /**
     * Priority order: an active auto-scroll toggles its speed panel, otherwise an open menu is
     * closed, and only then does the tap zone act.
     */
    public final void onTap(ReaderListener listener, MotionEvent rawEvent) {
        if (autoScroller != null && autoScroller.isActive()) {
            if (this.autoScrollLayout.isShowing()) {
                this.autoScrollLayout.hide();
            } else {
                this.autoScrollLayout.show();
            }
        } else if (listener.isMenuShowing()) {
            listener.hideMenu();
            if (!progressLayout.isAnimating() && progressLayout.isShowing()) {
                progressLayout.hide();
            }
        } else {
            handleTapZone(rawEvent);
        }
    }

    @Override
    public void onResume() {
        // Any open menu is closed first so it does not cover the strip once auto-scroll starts.
        if (listener.isMenuShowing()) {
            listener.hideMenu();
            if (!progressLayout.isAnimating() && progressLayout.isShowing()) {
                progressLayout.hide();
            }
        }

        // The pause icon is shown while scrolling runs, so the icon shows the action a tap will
        // take.
        if (autoScroller != null && !autoScroller.isActive()) {
            scrollStatusIcon.setImageResource(R.drawable.ic_notification_pause);
            autoScroller.start();
        }
    }

    /**
     * Always returns true, consuming the long tap whether or not the setting lets handleLongTap
     * act.
     */
    public final boolean onLongTap(MotionEvent e) {
        handleLongTap(e);
        return true;
    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocities are cut to whole pixels per second before reaching the recycler.
            return recyclerView.onFling((int) velocityX, (int) velocityY);
        }
    }

    /**
     * A negative index keeps the current scroll position; the callback runs after the adapter has
     * the new list.
     */
    public final void applyPages(List<ReaderPage> pages, int currentSlavePageIdx, Runnable onPageSet) {
        adapter.setPages(pages);

        if (currentSlavePageIdx >= 0) {
            recyclerView.w1(currentSlavePageIdx);
        }

        onPageSet.run();
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is the change since the previous scale event, not the total since the
            // gesture began.
            recyclerView.onScale(detector.getScaleFactor());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            recyclerView.onScaleBegin();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            recyclerView.onScaleEnd();
        }

    }

    public final void handleLongTap(MotionEvent event) {
        if (!ReaderSettings.getInstance().isLongTapEnabled()) {
            return;
        }

        // Every visible child tagged with an ImagePage and under the touch gets a callback, so
        // overlapping children could each report.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ImagePage) {
                ImagePage page = (ImagePage) tag;
                if (ViewHitUtils.isTouchInside(event, recyclerView, child)) {
                    listener.onImageLongTap(event, page);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int page) {
        listener.onPageSelected(page);
    }

    @Override
    public void onPageChanged(int chapterId) {
        listener.onPageChanged(chapterId);
    }

    @Override
    public void onRequestPrevious() {
        listener.onRequestPrevious();
    }

    @Override
    public void updateTheme() {
        // Rebinding all items is needed because the colour is applied when pages are bound.
        adapter.setPageBackgroundColor(ReaderSettings.getInstance().isWhiteBackground() ? Color.WHITE : Color.BLACK);
        adapter.notifyDataSetChanged();
    }

    // ================================
    // CALLBACK
    // ================================

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Both detectors see every event and their results are ignored, so the recycler and panels
        // still get the full touch stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    // ================================
    // INTERFACE
    // ================================
    @Override
    public void scrollPageBack(boolean isReverse) {
        if (isReverse) {
            // The distance is the visible height inside padding less 40 dp, so a strip of the old
            // view stays on screen; at 2000 px height, no padding and density 3, that is 2000 -
            // 120 = 1880 px.
            recyclerView.B1(0, -(recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom() - DisplayUtils.dpToPx(40.0F)));
        } else {
            // Plain scrollBy moves the content at once by the same distance.
            recyclerView.scrollBy(0, -(recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom() - DisplayUtils.dpToPx(40.0F)));
        }
    }

    @Override
    public void scrollPageForward(boolean isReverse) {
        // Same distance as scrollPageBack, in the forward direction.
        if (isReverse) {
            recyclerView.B1(0, (recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom() - DisplayUtils.dpToPx(40.0F)));
        } else {
            recyclerView.scrollBy(0, (recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom() - DisplayUtils.dpToPx(40.0F)));
        }
    }

    @Override
    public List<ReaderPage> getPages() {
        return adapter.getPages();
    }

    @Override
    public int getPosition() {
        // Same position the scroll listener uses to find the current page.
        return layoutManager.o2();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        // Only stops the scroller; the speed panel and its icon are left as they are.
        if (autoScroller != null && autoScroller.isActive()) {
            autoScroller.stop();
        }
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPages(List<ReaderPage> pages, int currentSlavePageIdx, Runnable onPagesSet) {
        // Deferred until the recycler handles its queued work, so the caller's callback runs
        // later, not before setPages returns.
        recyclerView.post(() -> applyPages(pages, currentSlavePageIdx, onPagesSet));
    }

    public final void handleTapZone(MotionEvent event) {
        // The value named isReverse comes from the smooth-scroll setting and picks B1 over
        // scrollBy in the scroll methods.
        boolean isReverse = ReaderSettings.getInstance().isSmoothScroll();
        // Zones are measured against this frame's size, not the recycler's.
        int tapZone = TapZones.getZone(event, getWidth(), getHeight(), ReaderSettings.getInstance().getTapZoneMode());
        // 0 = previous zone, 1 = center zone, 2 = next zone
        if (tapZone == 0) {
            // With tap-to-scroll off, side taps do nothing, and only the centre zone still opens
            // the menu.
            if (!ReaderSettings.getInstance().isTapToScrollEnabled()) {
                return;
            }
            scrollPageBack(isReverse);
        } else if (tapZone == 2) {
            if (!ReaderSettings.getInstance().isTapToScrollEnabled()) {
                return;
            }
            scrollPageForward(isReverse);
        } else if (tapZone == 1) {

            listener.showMenu();
            // Skipped while the panel is animating, so repeated taps during a transition do not
            // restart it.
            if (!this.progressLayout.isAnimating() && !this.progressLayout.isShowing()) {
                this.progressLayout.show();
            }
        }
    }

    public final void onStopScrollClick(View view) {
        // Paused before being stopped; the panel is hidden, but the status icon keeps its last
        // image.
        autoScroller.pause();
        autoScroller.stop();
        this.autoScrollLayout.hide();
    }

    public final void onPlayPauseClick(View view) {
        // Toggles on the scroller's own state, so the icon always switches to the opposite action.
        if (autoScroller.isScrolling()) {
            scrollStatusIcon.setImageResource(R.drawable.ic_notification_play);
            autoScroller.pause();
        } else {
            scrollStatusIcon.setImageResource(R.drawable.ic_notification_pause);
            autoScroller.resume();
        }
    }

}
