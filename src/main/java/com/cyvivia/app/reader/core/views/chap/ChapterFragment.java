/*
 * An abstract fragment that shows one book chapter. It places a subclass layout inside a shared
 * frame with a loading spinner, an error panel and the chapter name, and feeds a chapter presenter
 * with the page size, reading position and TTS highlight ranges. onViewReady reads the chapter
 * arguments, creates and attaches the presenter, registers with readListener, sets the page size
 * and registers the TTS receiver; onViewDestroyed undoes these registrations. Touches and
 * page-availability checks first consult the error panel, then the subclass. In dual-page
 * landscape, unless the scroll mode is 1 or 2, each page is laid out at about half the content
 * width.
 */
package com.cyvivia.app.reader.core.views.chap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.spinkit.WanderingCubeView;

import unnamed.ReadClock;
import unnamed.LockListener;
import unnamed.IChapterPresenter;
import unnamed.BookSource;
import unnamed.BaseView;
import unnamed.AppContextHolder;
import unnamed.ChapterPresenter;
import unnamed.ReadingPositionListener;
import unnamed.ReaderPageFragment;
import unnamed.ViewUtils;
import unnamed.IntCallback;
import unnamed.BaseReaderFragment;
import unnamed.DisplayUtils;
import unnamed.SettingsListener;
import unnamed.BooleanCallback;

public abstract class ChapterFragment extends BaseReaderFragment
    implements
    BaseView,
    ReaderPageFragment,
    ReadingPositionListener,
    SettingsListener,
    IntCallback,
    LockListener,
    BooleanCallback {

  @BindView(com.cyvivia.app.R.id.load_view)
  public WanderingCubeView loadView;

  @BindView(com.cyvivia.app.R.id.error_view)
  public View errorView;

  @BindView(com.cyvivia.app.R.id.btn_reload)
  public FlatButton btnReload;

  @BindView(com.cyvivia.app.R.id.btn_view)
  public FlatButton btnView;

  @BindView(com.cyvivia.app.R.id.tv_error)
  public TextView tvError;

  @BindView(com.cyvivia.app.R.id.tv_chapter_name)
  public TextView tvChapterName;

  public FrameLayout contentFrame;

  /**
   * Read from the arguments in onViewReady and compared with the chapter index carried by
   * position, anchor and TTS events.
   */
  public int chapterIndex;
  public IChapterPresenter presenter;

  /**
   * An overridable factory, called only when no presenter exists yet.
   */
  public IChapterPresenter createPresenter(BookSource source, String mangaId) {
    return new ChapterPresenter(source, mangaId);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The root layout's content_view frame receives the subclass layout from getLayoutId, filling
    // it in both directions.
    View root = inflater.inflate(com.cyvivia.app.R.layout.layout_read_chap, container, false);

    contentFrame = (FrameLayout) root.findViewById(com.cyvivia.app.R.id.content_view);
    contentFrame.removeAllViews();
    View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
    contentFrame.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    return root;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // Fields must be bound before initViews, which subclasses use to set up their views; the base
    // class runs initViews and then onViewReady.
    ButterKnife.bind(this, view);
    super.onViewCreated(view, savedInstanceState);
  }

  public abstract void initViews(@NonNull View view, @Nullable Bundle savedInstanceState);

  public abstract int handleTouch(MotionEvent me, View view);

  /**
   * While the error panel is visible, a tap on reload lays the pages out again and a tap on the
   * view button goes to the presenter; both return -1. Any other tap returns 0 without reaching
   * handleTouch.
   */
  @Override
  public int onTouch(MotionEvent motionEvent, View contentView) {
    if (errorView.getVisibility() == View.VISIBLE) {
      if (ViewUtils.isTouchInView(motionEvent, contentView, btnReload)) {
        hidePopup();
        return -1;
      } else if (ViewUtils.isTouchInView(motionEvent, contentView, btnView)) {
        presenter.onViewClick();
        return -1;
      } else {
        return 0;
      }
    }

    return handleTouch(motionEvent, contentView);
  }

  @Override
  public void showLoading() {
    loadView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    // Only changes the view when the spinner is currently shown.
    if (loadView.getVisibility() == View.VISIBLE) {
      loadView.setVisibility(View.GONE);
    }
  }

  @Override
  public void showLoadError() {
    errorView.setVisibility(View.VISIBLE);
    tvError.setText(com.cyvivia.app.R.string.has_error_load_page);
    btnView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showError(String error) {
    tvError.setText(error);
    errorView.setVisibility(View.VISIBLE);
    tvError.setText(error);
    btnView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showNetworkError() {
    // Unlike the other two error states, the network error hides the view button.
    errorView.setVisibility(View.VISIBLE);
    tvError.setText(com.cyvivia.app.R.string.network_error);
    btnView.setVisibility(View.GONE);
  }

  @Override
  public void hideError() {
    errorView.setVisibility(View.GONE);
  }

  public void hidePopup() {
    // The same autoLandscape test and width appear in showPopup and updateLayoutPosition; keep all
    // three in step. For example, with dual page on, landscape and scroll mode 0, a 1800 px
    // content width becomes 900 - dp(15).
    boolean autoLandscape = ReadClock.getInstance().isDualPageEnabled()
        && DisplayUtils.isLandscape(getContext())
        && !(novelConfig.getScroll() == 2
        || novelConfig.getScroll() == 1);

    // Uses reloadPages, where showPopup uses refreshPages and updateLayoutPosition uses
    // setPageSize.
    presenter.reloadPages(
        autoLandscape ? getContentWidth() / 2 - DisplayUtils.dp(15.0f) : getContentWidth(),
        getVerticalOffset(),
        autoLandscape);
  }

  public void showPopup() {
    boolean autoLandscape = ReadClock.getInstance().isDualPageEnabled()
        && DisplayUtils.isLandscape(getContext())
        && !(novelConfig.getScroll() == 2
        || novelConfig.getScroll() == 1);

    presenter.refreshPages(
        autoLandscape ? getContentWidth() / 2 - DisplayUtils.dp(15.0f) : getContentWidth(),
        getVerticalOffset(),
        autoLandscape);
  }

  /**
   * The book's hide-chapter-names flag, on registration and on every change: the pages are laid
   * out again with or without the chapter heading.
   */
  @Override
  public void onResult(boolean visible) {
    // The flag is set before the re-layout so the new pages honour it.
    presenter.setShowTitle(visible);
    if (visible) {
      showPopup();
    } else {
      hidePopup();
    }
  }

  @Override
  public void onViewReady(View view, @Nullable Bundle savedInstanceState) {
    // The keys must match what the fragment's creator put in; a missing int reads as 0 and a
    // missing string as null.
    chapterIndex = getArguments().getInt("book.chap.chapIndex");
    int chapterCount = getArguments().getInt("book.chap.total");
    String chapterName = getArguments().getString("book.chap.title");
    String chapterId = getArguments().getString("book.chap.id");

    // The presenter survives a view being recreated; it is created once but attached again on each
    // onViewReady.
    if (presenter == null) {
      presenter = createPresenter(readListener.getBookSource(), readListener.getBookId());
    }
    presenter.attachView(this);
    presenter.setChapter(chapterIndex, chapterCount, chapterId, chapterName);

    readListener.notifyData(this);

    tvChapterName.setText(chapterName);
    // Needs the presenter created above, since the page size is passed to it.
    updateLayoutPosition();
    this.registerTtsReceiver();
  }

  @Override
  public void showContent() {
    contentFrame.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideContent() {
    contentFrame.setVisibility(View.GONE);
  }

  @Override
  public void onViewDestroyed() {
    // Undoes the notifyData registration, the presenter attachment and the receiver registration
    // made in onViewReady.
    readListener.onDataRemoved(this);
    presenter.detachView();
    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(ttsReceiver);
  }

  @Override
  public void setLocked(boolean lock) {
    // Any change of the lock, whether locking or unlocking, triggers a retry; the flag itself is
    // not read.
    presenter.retry();
  }

  /**
   * Nothing to clear: showPages, which follows, replaces the pages.
   */
  @Override
  public void clearPages() {
  }

  /**
   * A link tapped in the text: a web page opens in the web view, a link to another part of the
   * book moves the reader there.
   */
  @Override
  public void openLink(String link) {
    readListener.jumpToUrl(link);
  }

  @Override
  public void onFontChanged(String name) {
    readListener.setFontName(name);
  }

  @Override
  public boolean hasPreviousPage() {
    // While the error panel is visible, paging is blocked in both directions.
    if (errorView.getVisibility() == View.VISIBLE) {
      return false;
    }
    return checkPreviousChapter();
  }

  @Override
  public boolean hasNext() {
    if (errorView.getVisibility() == View.VISIBLE) {
      return false;
    }
    return checkNextChapter();
  }

  public abstract boolean checkNextChapter();

  public abstract boolean checkPreviousChapter();

  @Override
  public void showWebPage(String url) {
    readListener.showWebPage(url);
  }

  /**
   * Applies the chosen colour to every indicator, error and title view.
   */
  @Override
  public void onSelected(int color) {
    loadView.setColor(color);
    btnReload.setTextColor(color);
    btnView.setTextColor(color);
    btnView.setFlatColor(color);
    btnReload.setFlatColor(color);
    tvError.setTextColor(color);
    tvChapterName.setTextColor(color);
  }

  /**
   * Paired with the unregister in onViewDestroyed; both use the application context's
   * LocalBroadcastManager.
   */
  public final void registerTtsReceiver() {
    final IntentFilter filter = new IntentFilter();
    filter.addAction("action.update.tts");
    filter.addAction("action.clear.tts");
    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(ttsReceiver, filter);
  }

  public final BroadcastReceiver ttsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Actions are matched by string; a null action returns early and an unknown one falls
      // through the switch.
      if (intent.getAction() == null) {
        return;
      }

      String action = intent.getAction();
      switch (action) {
        case "action.update.tts":
          // Missing extras default to 0; the presenter receives the chapter index and the range
          // together.
          int chapIndex = intent.getIntExtra("book.chap.chapIndex", 0);
          int start = intent.getIntExtra("book.position.start", 0);
          int end = intent.getIntExtra("book.position.end", 0);
          presenter.updateTts(chapIndex, start, end);
          break;

        case "action.clear.tts":
          presenter.clearTts(intent.getIntExtra("book.chap.chapIndex", 0));
          break;
      }
    }
  };

  /**
   * For an anchor in another chapter, this chapter jumps to its end (1) if it comes before the
   * target and the scroll mode is not 2, and to its start (0) otherwise. For example, chapter 3
   * with a target in chapter 5 under mode 0 gets 1f, while chapter 5 gets 0f.
   */
  @Override
  public void onAnchorSelected(int chapterIndex, String anchor) {
    if (this.chapterIndex == chapterIndex) {
      presenter.scrollToAnchor(anchor);
    } else {
      if (this.chapterIndex < chapterIndex && novelConfig.getScroll() != 2) {
        presenter.setProgress(1f);
      } else {
        presenter.setProgress(0f);
      }
    }
  }

  /**
   * Follows the same before/after rule as onAnchorSelected, but applies the reported progress when
   * the chapter is this one.
   */
  @Override
  public void onPositionChanged(int chapterIndex, float scrollProgress) {
    if (this.chapterIndex == chapterIndex) {
      presenter.setProgress(scrollProgress);
    } else {
      if (this.chapterIndex < chapterIndex && novelConfig.getScroll() != 2) {
        presenter.setProgress(1f);
      } else {
        presenter.setProgress(0f);
      }
    }
  }

  /**
   * Stores the range in the presenter, then reports it to readListener tagged with this chapter's
   * index.
   */
  public void savePosition(int start, int end) {
    presenter.savePosition(start, end);
    readListener.onPageProgress(chapterIndex, start, end);
  }

  public final int getContentWidth() {
    // Subtracts dp(left + right margin) from the page width; margins of 20 and 20 subtract dp(40).
    return readListener.getPageWidth() - DisplayUtils.dp(novelConfig.getMarginLeft() + novelConfig.getMarginRight());
  }

  public final int getVerticalOffset() {
    // Adds a fixed 40 to the top and bottom margins before converting; margins of 10 and 10
    // subtract dp(60) from the page height.
    return readListener.getPageHeight() - DisplayUtils.dp(novelConfig.getMarginTop() + 40 + novelConfig.getMarginBottom());
  }

  public final void updateLayoutPosition() {
    boolean autoLandscape = ReadClock.getInstance().isDualPageEnabled()
        && DisplayUtils.isLandscape(getContext())
        && !(novelConfig.getScroll() == 2
        || novelConfig.getScroll() == 1);

    presenter.setPageSize(
        autoLandscape ? getContentWidth() / 2 - DisplayUtils.dp(15.0f) : getContentWidth(),
        getVerticalOffset(),
        autoLandscape);
  }
}
