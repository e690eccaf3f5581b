/*
 * Shows the book's table of contents in a drawer page and keeps it in step with reading progress.
 * A TocPresenterImpl created in onCreate is attached in onViewReady and detached in
 * onViewDestroyed. The list is filled through showChapters and the download bar through
 * setChapters. onChapterChanged records the current chapter's index in scrollPosition; the scroll
 * listener compares it with the visible range to show the jump button, which scrolls back to it.
 * Taps go either to the presenter or to readListener, and the theme callbacks recolor the divider,
 * button, download bar and list.
 */
package com.cyvivia.app.reader.core.views.drawer.toc;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.drawer.DrawerFragment;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;

import java.util.List;

import unnamed.BaseReaderFragment;
import unnamed.BookInfo;
import unnamed.ChapterChangeListener;
import unnamed.ChapterFormatter;
import unnamed.ChapterGroup;
import unnamed.ChapterGroupsListener;
import unnamed.ReaderColorUtils;
import unnamed.IntCallback;
import unnamed.ThemeAware;
import unnamed.TitledLink;
import unnamed.TocAdapter;
import unnamed.TocPresenter;
import unnamed.TocPresenterImpl;
import unnamed.TocView;

public class TableOfContentFragment extends BaseReaderFragment implements TocView, ChapterGroupsListener, ChapterFormatter, ThemeAware, IntCallback, ChapterChangeListener, TocAdapter.Listener {

    @BindView(R.id.table_of_content)
    public RecyclerView tableOfContent;
    @BindView(R.id.bt_move)
    public FloatingActionButton btMove;
    @BindView(R.id.toc_scroller)
    public RecyclerViewFastScroller tocScroller;
    @BindView(R.id.ll_download)
    public View llDownload;
    @BindView(R.id.iv_download)
    public ImageView ivDownload;
    @BindView(R.id.tv_download)
    public TextView tvDownload;
    @BindView(R.id.divider)
    public View divider;
    /**
     * Created in onCreate, before any view exists, and attached to this view only between
     * onViewReady and onViewDestroyed.
     */
    public TocPresenter presenter;
    public TocAdapter tocAdapter;
    /**
     * Kept in a field because the scroll listener reads the visible range from it. onOrderChanged
     * replaces it along with the list's manager.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Adapter index of the current chapter, set by onChapterChanged; it stays 0 until that is
     * first called.
     */
    public int scrollPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_tableofcontent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TocPresenterImpl();
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        tableOfContent.setLayoutManager(layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, novelConfig.isRevertToc()));
        tableOfContent.setAdapter(tocAdapter = new TocAdapter(this));
        tableOfContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Show the jump button, pointing towards the current chapter, while it is off screen
                if (scrollPosition > layoutManager.findLastVisibleItemPosition()) {
                    btMove.show();
                    if (layoutManager.getReverseLayout()) {
                        btMove.setImageResource(R.drawable.ic_up_small_white);
                    } else {
                        btMove.setImageResource(R.drawable.ic_down_small_white);
                    }
                } else if (scrollPosition < layoutManager.findFirstVisibleItemPosition()) {
                    btMove.show();
                    if (layoutManager.getReverseLayout()) {
                        btMove.setImageResource(R.drawable.ic_down_small_white);
                    } else {
                        btMove.setImageResource(R.drawable.ic_up_small_white);
                    }
                } else {
                    btMove.hide();
                }
            }
        });
        tocScroller.setRecyclerView(tableOfContent);
        tocScroller.setViewsToUse(R.layout.layout_tableofcontent_fastscroller, 0, R.id.fastscroller_handle);
        btMove.setOnClickListener(this::onScrollToTopClick);
    }

    /**
     * Scrolls to scrollPosition, the current chapter, not to the first item.
     */
    private void onScrollToTopClick(View view) {
        tableOfContent.scrollToPosition(scrollPosition);
    }

    @Override
    public void onViewReady(View view, Bundle dialogConfig) {
        presenter.attach(this);
        readListener.notifyData(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
        tableOfContent.setAdapter(null);
        presenter.detach();
    }

    @Override
    public void showChapters(List<BookInfo> books, int position) {
        // The fast scroller is hidden for a null or empty list and shown otherwise.
        tocScroller.setVisibility(books != null && !books.isEmpty() ? View.VISIBLE : View.GONE);
        // The scroll to the given position is handed to setItems as a callback, so the adapter
        // decides when it runs.
        tocAdapter.setItems(books, () -> {
            scrollToPosition(position);
        });
    }

    @Override
    public void onOrderChanged() {
        // This does not flip the setting; it reads novelConfig.isRevertToc as already changed. The
        // new manager is also stored in layoutManager, so the scroll listener measures the manager
        // the list actually uses.
        tableOfContent.setLayoutManager(layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, novelConfig.isRevertToc()));
        // Reversed, the last entry is drawn at the top, so the list scrolls to the count minus
        // one; otherwise it scrolls to index 0.
        if (novelConfig.isRevertToc()) {
            tableOfContent.scrollToPosition(tocAdapter.getItemCount() - 1);
        } else {
            tableOfContent.scrollToPosition(0);
        }
        if (getParentFragment() instanceof DrawerFragment) {
            ((DrawerFragment) getParentFragment()).refreshSortIcon();
        }
    }

    @Override
    public void onChapterLongClick(BookInfo book) {

    }

    @Override
    public void setChapters(List<TitledLink> chapterLinks) {
        // Counts links whose isChecked is false. With 10 links and 3 unchecked, the bar and
        // divider show with 3 formatted into R.string.download_count. With none unchecked, or an
        // empty list, both are hidden.
        int count = 0;
        for (TitledLink link : chapterLinks) {
            if (!link.isChecked()) {
                count++;
            }
        }
        if (count > 0) {
            llDownload.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            tvDownload.setText(getString(R.string.download_count, count));
        } else {
            llDownload.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    private void scrollToPosition(int position) {
        tableOfContent.scrollToPosition(position);
    }

    @OnClick(R.id.ll_download)
    public void onDownload() {
        readListener.download();
    }

    public void reload() {
        presenter.reload();
    }

    @Override
    public void setChapterGroups(List<ChapterGroup> groups) {
        presenter.setGroups(groups);
    }

    @Override
    public void onChapterClick(BookInfo book) {
        // A non-empty author value is opened as a link by the readListener. Only entries with an
        // empty author go to the presenter.
        if (TextUtils.isEmpty(book.getAuthor())) {
            presenter.openChapter(book);
        } else {
            readListener.softLinkClicked(book.getAuthor());
        }
    }

    @Override
    public void onChapterChanged(int index, int pages, String source, String chapter) {
        // The index feeds the jump button and its scroll listener, while only the chapter string
        // goes to the presenter.
        this.scrollPosition = index;
        presenter.setCurrentChapter(chapter);
    }

    @Override
    public void applyBackgroundColor(int color) {
        divider.setBackgroundColor(ReaderColorUtils.withAlpha(color, 0.1));
        btMove.setSupportBackgroundTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(color, 0.1)));
    }

    @Override
    public void onSelected(int color) {
        // The selected color reaches the adapter, the download text and icon, and the button's
        // image tint, but not the divider, which applyBackgroundColor sets.
        tocAdapter.setColor(color);
        tvDownload.setTextColor(color);
        ivDownload.setColorFilter(color);
        btMove.setSupportImageTintList(ColorStateList.valueOf(color));
    }
}
