/*
 * Hosts a ViewPager2 of reader pages along with three overlays: an auto-scroll speed panel, a
 * chapter progress panel and a thin progress bar. User input is routed to a ReaderListener
 * controller. The constructor builds every child, wires the seek bars and buttons, attaches the
 * adapter chosen by createAdapter, and defines page-change handlers that keep the progress seek
 * bar and the controller in step with the current page. Touches pass through a wrapper
 * FrameLayout, which feeds a GestureDetector before the pager handles them. Single taps toggle the
 * speed panel, close the menu or navigate by tap zone, and long presses report the image page
 * under the finger. Subclasses fix layout direction and orientation and decide what turnPageLeft
 * and turnPageRight do.
 */
package com.cyvivia.app.reader.image.comic.views.chap.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.AnimationLinearLayout;
import com.cyvivia.app.reader.image.comic.views.chap.webtoon.VerticalSeekBar;
import com.cyvivia.app.widget.LineProgressBar;

import java.util.List;

import unnamed.AutoScroller;
import unnamed.ChapterPage;
import unnamed.ChapterViewer;
import unnamed.ColorBlender;
import unnamed.DisplayUtils;
import unnamed.ImagePage;
import unnamed.ReaderListener;
import unnamed.ReaderPage;
import unnamed.ReaderSettings;
import unnamed.TapZones;
import unnamed.ViewHitUtils;

public abstract class PageViewer extends FrameLayout implements ChapterViewer, PageAdapter.PageView {
    /**
     * Receives chapter loads, page and chapter changes, menu show and hide calls, and long
     * presses. The panel buttons call it directly.
     */
    public ReaderListener controller;
    public ViewPager2 viewPager;
    public LineProgressBar progressBar;
    /**
     * Takes both the pager and the progress bar, so it is built only after progressBar exists.
     */
    public AutoScroller autoScroller;
    public AnimationLinearLayout verticalPanel;
    public TextView scrollSpeedText;
    public VerticalSeekBar speedSeekBar;
    public ImageView scrollStatusIcon;
    public ImageView stopScrollButton;
    public AnimationLinearLayout progressPanel;
    public ImageView prevChapterButton;
    public ImageView nextChapterButton;
    public AppCompatSeekBar progressSeekBar;
    public ImageView tocButton;
    /**
     * Created through createAdapter during construction, so a subclass that overrides it picks the
     * adapter type.
     */
    public PageAdapter adapter;
    /**
     * Fed every touch event by the wrapper FrameLayout before the pager sees it.
     */
    public GestureDetector gestureDetector;

    /**
     * These three helpers ignore the clicked view and forward straight to the controller.
     */
    private static void goPrevChapter(ReaderListener controller, View sender) {
        controller.loadPreviousChapter();
    }

    private static void goNextChapter(ReaderListener controller, View sender) {
        controller.loadNextChapter();
    }

    private static void openTableOfContents(ReaderListener controller, View sender) {
        controller.showTableOfContents();
    }

    public PageViewer(@NonNull Context context, int layoutDirection, int orientation, ReaderListener controller) {
        super(context);
        this.controller = controller;
        this.viewPager = new ViewPager2(context);
        // ViewPager2 keeps its internal RecyclerView as its first child. The cast and the null
        // checks guard the item-animator settings below.
        RecyclerView recyclerView = (RecyclerView) this.viewPager.getChildAt(0);
        if (recyclerView != null) {
            SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            if (animator != null) {
                // With change animations off, the notifyDataSetChanged calls in applyTheme and
                // refreshPages rebind pages without cross-fading them.
                animator.setSupportsChangeAnimations(false);
                animator.A(0);
                animator.w(0);
                animator.x(0);
                animator.z(0);
            }
        }
        this.progressBar = new LineProgressBar(context);
        this.progressBar.setMax(100);
        // White on a dark theme and black otherwise. The same rule sets the adapter's foreground
        // color below and in applyTheme.
        final int color = ReaderSettings.getInstance().isDarkTheme() ? Color.WHITE : Color.BLACK;
        this.progressBar.setProgressBackground(ColorBlender.withAlpha(color, 20));
        this.progressBar.setProgressColor(color);
        this.progressBar.setLayoutDirection(layoutDirection);
        // Stays hidden until startAutoScroll shows it, and stopAutoScroll hides it again.
        this.progressBar.setVisibility(GONE);
        // The bar is 2 dp tall. It is added first, so every later child of this FrameLayout draws
        // above it.
        addView(this.progressBar, ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(2.0F));
        this.autoScroller = new AutoScroller(viewPager, progressBar);

        // Inflated with a null parent, so its layout params come from the addView calls at the end
        // of the constructor.
        this.verticalPanel = (AnimationLinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_auto_scroll_vertical_chapter, null);
        this.scrollSpeedText = this.verticalPanel.findViewById(R.id.tv_scroll_speed);
        this.speedSeekBar = this.verticalPanel.findViewById(R.id.sb_scroll_speed);
        this.scrollStatusIcon = this.verticalPanel.findViewById(R.id.iv_scroll_status);
        this.stopScrollButton = this.verticalPanel.findViewById(R.id.btn_stop_scroll);
        this.speedSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        this.speedSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        stopScrollButton.setOnClickListener(this::stopAutoScroll);
        scrollStatusIcon.setOnClickListener(this::toggleAutoScroll);
        // The stored speed is clamped to 1..300 before use, so a stored 0 becomes 1 and 500
        // becomes 300. The clamped value then seeds the label, the seek bar and the scroller
        // alike.
        int speed = Math.min(300, Math.max(1, ReaderSettings.getInstance().getAutoScrollSpeed()));
        scrollSpeedText.setText(String.valueOf(speed));
        speedSeekBar.setProgressAndThumb(speed);
        autoScroller.setSpeed(speed);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag. The speed is saved and applied when the touch
                // ends, so dragging from 50 to 120 shows every value but calls setSpeed once, with
                // 120.
                scrollSpeedText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int val = seekBar.getProgress();
                ReaderSettings.getInstance().setAutoScrollSpeed(val);
                autoScroller.setSpeed(val);
            }
        });

        this.progressPanel = (AnimationLinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_progess_horizontal_chapter, null);
        this.prevChapterButton = this.progressPanel.findViewById(R.id.btn_chap_prev);
        this.nextChapterButton = this.progressPanel.findViewById(R.id.btn_chap_next);
        this.progressSeekBar = this.progressPanel.findViewById(R.id.progress_seekbar);
        this.tocButton = this.progressPanel.findViewById(R.id.btn_table_of_content);
        nextChapterButton.setOnClickListener(sender -> goNextChapter(controller, sender));
        prevChapterButton.setOnClickListener(sender -> goPrevChapter(controller, sender));
        tocButton.setOnClickListener(sender -> openTableOfContents(controller, sender));
        this.progressSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        this.progressSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        this.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max is the page count, so a drag to the very end maps to the last
                // index, max - 1. For example, with 20 pages, progress 20 selects index 19.
                int position = seekBar.getProgress() == seekBar.getMax() ? seekBar.getMax() - 1 : seekBar.getProgress();
                List<ReaderPage> pages = adapter.getPageList();
                if (pages != null) {
                    // The search covers only image pages of the chapter the current item belongs
                    // to, so the jump never leaves that chapter. If no page has the index, the
                    // pager stays where it is.
                    int targetChapterId = adapter.getPage(viewPager.getCurrentItem()).getChapterId();
                    for (int i = 0; i < pages.size(); i++) {
                        ReaderPage readerPage = pages.get(i);
                        if (readerPage instanceof ImagePage) {
                            ImagePage imagePage = (ImagePage) readerPage;
                            if (targetChapterId == imagePage.getChapterId()) {
                                if (imagePage.getPageIndex() == position) {
                                    viewPager.setCurrentItem(i, false);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });

        this.viewPager.setOrientation(orientation);
        this.viewPager.setLayoutDirection(layoutDirection);
        // One offscreen page on each side keeps the neighbouring pages laid out, ready for a turn.
        this.viewPager.setOffscreenPageLimit(1);

        // createAdapter runs while a subclass constructor has not yet finished, so overrides must
        // not depend on subclass fields.
        this.adapter = createAdapter(layoutDirection);
        this.viewPager.setAdapter(adapter);
        adapter.setPageView(this);
        adapter.setForegroundColor(ReaderSettings.getInstance().isDarkTheme() ? Color.WHITE : Color.BLACK);

        this.viewPager.g(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void a(int i) {
                super.a(i);
                if (controller.isMenuVisible()) {
                    controller.hideMenu();
                    if (!progressPanel.isAnimating()) {
                        if (progressPanel.isShowing()) {
                            progressPanel.hide();
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                super.onPageScrolled(i, v, i1);
                // An offset of zero means the pager rests exactly on item i, so the controller is
                // told which chapter is fully shown. This can repeat for the same chapter.
                if (v == 0) {
                    ReaderPage page = adapter.getPage(i);
                    controller.onChapterShown(page.getChapterId());
                }
            }

            @Override
            public void c(int i) {
                // For an image page, the bar's max becomes the chapter's page count and its
                // progress the page index. For a chapter page, the controller gets the last index,
                // total - 1, and the bar's progress is left unchanged; a 12-page chapter reports
                // index 11 of 12. Other page types are ignored.
                ReaderPage readerPage = adapter.getPage(i);
                if (readerPage instanceof ImagePage) {
                    ImagePage imagePage = (ImagePage) readerPage;
                    int maxPage = imagePage.getPageCount();
                    controller.onPageChanged(imagePage.getChapterId(), imagePage.getPageIndex(), maxPage);
                    // Max is updated before setProgress so the progress is not clamped to an
                    // older, smaller max.
                    if (progressSeekBar.getMax() != maxPage) {
                        progressSeekBar.setMax(maxPage);
                    }
                    progressSeekBar.setProgress(imagePage.getPageIndex());
                } else if (readerPage instanceof ChapterPage) {
                    ChapterPage chapterPage = (ChapterPage) readerPage;
                    int maxPage = chapterPage.getTotalPages();
                    controller.onPageChanged(chapterPage.getChapterId(), chapterPage.getTotalPages() - 1, maxPage);
                    if (progressSeekBar.getMax() != maxPage) {
                        progressSeekBar.setMax(maxPage);
                    }
                }
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                handleLongPress(e);
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps are handled in priority order. While auto-scroll is started, a tap only
                // shows or hides the speed panel. Otherwise an open menu is closed, and only when
                // neither applies does the tap navigate.
                if (autoScroller != null && autoScroller.isStarted()) {
                    if (verticalPanel.isShowing()) {
                        verticalPanel.hide();
                    } else {
                        verticalPanel.show();
                    }
                } else if (controller.isMenuVisible()) {
                    controller.hideMenu();
                    if (!progressPanel.isAnimating()) {
                        if (progressPanel.isShowing()) {
                            progressPanel.hide();
                        }
                    }
                } else
                    handleTapNavigation(e);
                return super.onSingleTapConfirmed(e);
            }
        });
        ViewGroup viewGroup = new FrameLayout(getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // The detector sees every event before normal dispatch, and its result is ignored.
                // Taps and long presses are therefore recognised without stopping the pager from
                // swiping.
                gestureDetector.onTouchEvent(ev);
                return super.dispatchTouchEvent(ev);
            }
        };
        addView(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The pager sits inside the wrapper, and the speed panel and bottom progress panel are
        // added after it, so they draw above the pages.
        viewGroup.addView(this.viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.verticalPanel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(this.progressPanel, params);
    }

    /**
     * Scans the children the pager's RecyclerView currently holds, using the ImagePage stored as
     * each view's tag. It reports every tagged child that contains the touch point, and does
     * nothing when long press is off in settings.
     */
    private void handleLongPress(MotionEvent e) {
        if (!ReaderSettings.getInstance().isLongPressEnabled()) return;
        ViewGroup viewGroup = (ViewGroup) this.viewPager.getChildAt(0);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof ImagePage) {
                ImagePage imagePage = (ImagePage) tag;

                if (ViewHitUtils.isTouchInside(e, viewGroup, view)) {
                    controller.onImageLongPress(e, imagePage);
                }
            }
        }
    }

    /**
     * The zone comes from the touch point, this view's size and the configured tap-zone mode.
     */
    private void handleTapNavigation(MotionEvent e) {
        boolean animate = ReaderSettings.getInstance().isPageAnimationEnabled();
        int action = TapZones.getZone(e, getWidth(), getHeight(), ReaderSettings.getInstance().getTapZoneMode());
        // Taps are ignored while the pager is dragging or settling, so a turn is never started in
        // the middle of a scroll.
        if (viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;
        // Zone 0 turns left, zone 2 turns right, zone 1 opens the menu
        if (action == 0) {
            turnPageLeft(animate);
        } else if (action == 2) {
            turnPageRight(animate);
        } else if (action == 1) {
            controller.showMenu();
            // The panel is shown only if it is neither animating nor already visible, matching the
            // checks used when hiding it.
            if (!progressPanel.isAnimating() && !progressPanel.isShowing()) {
                progressPanel.show();
            }
        }
    }

    /**
     * Pauses and then stops the scroller, then hides the speed panel and the thin progress bar.
     * The clicked view is not used.
     */
    private void stopAutoScroll(View view) {
        autoScroller.pause();
        autoScroller.stop();
        verticalPanel.hide();
        progressBar.setVisibility(GONE);
    }

    /**
     * Closes any open menu first, then starts only if the scroller is not already started. A call
     * while it is started changes nothing.
     */
    @Override
    public void startAutoScroll() {
        if (controller.isMenuVisible()) {
            controller.hideMenu();
            if (!progressPanel.isAnimating()) {
                if (progressPanel.isShowing()) {
                    progressPanel.hide();
                }
            }
        }
        if (autoScroller != null && !autoScroller.isStarted()) {
            scrollStatusIcon.setImageResource(R.drawable.ic_notification_pause);
            autoScroller.start();
            progressBar.setVisibility(VISIBLE);
            // The thin bar is reset to zero each time a run begins.
            progressBar.setValue(0);
        }
    }

    /**
     * The icon shows what the next tap will do: play while paused and pause while running.
     */
    private void toggleAutoScroll(View view) {
        if (autoScroller.isRunning()) {
            scrollStatusIcon.setImageResource(R.drawable.ic_notification_play);
            autoScroller.pause();
        } else {
            scrollStatusIcon.setImageResource(R.drawable.ic_notification_pause);
            autoScroller.resume();
        }

    }

    /**
     * Called once from the constructor. Subclasses override it to supply a different PageAdapter.
     */
    public PageAdapter createAdapter(int layoutDirection) {
        return new PageAdapter(layoutDirection);
    }

    /**
     * This and the next two methods forward the adapter's requests unchanged to the controller.
     */
    @Override
    public void requestPage(int page) {
        controller.onPageRequested(page);
    }

    @Override
    public void requestChapter(int page) {
        controller.onChapterRequested(page);
    }

    @Override
    public void requestReload() {
        controller.onReloadRequested();
    }

    /**
     * Rebinds every page so the new foreground color reaches pages already on screen.
     */
    @Override
    public void applyTheme() {
        adapter.setForegroundColor(ReaderSettings.getInstance().isDarkTheme() ? Color.WHITE : Color.BLACK);
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<ReaderPage> getPages() {
        return adapter.getPageList();
    }

    @Override
    public int getPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Stops the scroller only if it was started. The views and the adapter are left as they are.
     */
    @Override
    public void release() {
        if (autoScroller != null) {
            if (autoScroller.isStarted()) {
                autoScroller.stop();
            }
        }
    }

    @Override
    public void refreshPages() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPages(List<ReaderPage> pages, int position, Runnable done) {
        viewPager.post(() -> {
            int currPosition = viewPager.getCurrentItem();
            ReaderPage currentPage = adapter.getPage(currPosition);
            ReaderPage currNextPage = adapter.getPage(currPosition + 1);
            ReaderPage currPrevPage = adapter.getPage(currPosition - 1);

            adapter.updatePages(pages, () -> {
                // A non-negative position always wins. Otherwise, if the old current page had no
                // next page, the new list is searched from the start for the same page or any page
                // of its chapter. If it had no previous page, the search runs from the end. For
                // example, with the old item last and a new list of 10 chapter-6 items followed by
                // chapter 7, the pager lands on index 10.
                if (position >= 0) {
                    viewPager.setCurrentItem(position, false);
                } else if (currentPage != null) {
                    if (currNextPage == null) {
                        for (int i = 0; i < pages.size(); i++) {
                            ReaderPage readerPage = pages.get(i);
                            if (readerPage.isSamePage(currentPage) || readerPage.getChapterId() == currentPage.getChapterId()) {
                                viewPager.setCurrentItem(i, false);
                                break;
                            }
                        }
                    } else if (currPrevPage == null) {
                        for (int i = pages.size() - 1; i >= 0; i--) {
                            ReaderPage readerPage = pages.get(i);
                            if (readerPage.isSamePage(currentPage) || readerPage.getChapterId() == currentPage.getChapterId()) {
                                viewPager.setCurrentItem(i, false);
                                break;
                            }
                        }
                    }
                }
                // Runs at the end of the callback given to updatePages, in every branch, including
                // when no position was restored.
                done.run();
            });
        });
    }
}
