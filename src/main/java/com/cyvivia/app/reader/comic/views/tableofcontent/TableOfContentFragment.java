/*
 * Shows the comic reader's table of contents: book cover, title and author, a chapter list, a
 * download counter, and buttons to refresh, sort and jump to the current chapter. Chapter data
 * goes through ChapterListPresenter: showChapters passes groups to presenter.setItems, and the
 * presenter answers through showItems, which submits the rows to TableOfContentAdapter; showCount
 * shows or hides the download row. The presenter is created in onCreate, attached in initViews and
 * detached in releaseViews, and the fragment is registered on readerActions.presenter between
 * those same two calls. Sort order is a ReaderSettings flag, applied as a reversed
 * LinearLayoutManager rather than by reordering items.
 */
package com.cyvivia.app.reader.comic.views.tableofcontent;

import unnamed.BookEntity;
import com.cyvivia.app.reader.comic.views.ComicFragment;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;

import java.util.List;

import unnamed.ReaderSettings;
import unnamed.BaseFragment;
import unnamed.BookCover;
import unnamed.ChapterGroup;
import unnamed.ChapterGroupItem;
import unnamed.ChapterListPresenter;
import unnamed.ChapterListMvpView;
import unnamed.DisplayUtils;
import unnamed.EventHandler;
import unnamed.ImageLoader;
import unnamed.ItemsCallback;
import unnamed.ThemeAware;
import unnamed.TitledLink;
import unnamed.ChapterChangeListener;
import unnamed.ReaderStateListener;

public class TableOfContentFragment extends ComicFragment implements ChapterListMvpView,
        ThemeAware, EventHandler, ChapterChangeListener, ReaderStateListener,
        ItemsCallback, TableOfContentAdapter.OnChapterClickListener {
    /**
     * The shared settings instance; its reverse-TOC flag is read in initViews and updateSortOrder
     * and flipped in onChangeSort.
     */
    public final ReaderSettings settings = ReaderSettings.getInstance();

    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.tv_title)
    public FontTextView tvTitle;
    @BindView(R.id.tv_author)
    public FontTextView tvAuthor;
    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;
    @BindView(R.id.ll_content)
    public View llContent;
    @BindView(R.id.toc_list)
    public RecyclerView tocList;
    @BindView(R.id.toc_scroller)
    public RecyclerViewFastScroller tocScroller;
    @BindView(R.id.bt_move)
    public FloatingActionButton btMove;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.iv_download)
    public ImageView ivDownload;
    @BindView(R.id.tv_download)
    public FontTextView tvDownload;
    @BindView(R.id.ll_download)
    public LinearLayout llDownload;
    @BindView(R.id.iv_sort)
    public ImageView ivSort;

    public ChapterListPresenter presenter;
    public TableOfContentAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * The group position of the current chapter, set by onChapterChanged. It stays 0 until the
     * first change. The scroll listener compares it with the visible range, and the move button
     * scrolls to it.
     */
    public int currentPosition = 0;

    private void scrollTo(int position) {
        tocList.scrollToPosition(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_comic_table_of_content;
    }

    @Override
    public void applyTheme(int bg, int text) {
        tvTitle.setTextColor(text);
        tvAuthor.setTextColor(text);
        ivRefresh.setColorFilter(text);
        ivDownload.setColorFilter(text);
        tvDownload.setTextColor(text);
        ivSort.setColorFilter(text);
        llContent.setBackgroundColor(bg);
        // The adapter keeps the row color itself and rebinds every row. applyTheme dereferences
        // adapter, so it must not run before initViews has created it.
        adapter.setDefaultColor(text);
        // The button's colors are the inverse of the panel's: text color as background and
        // background color for the icon, so it stands out over the list.
        btMove.setSupportBackgroundTintList(ColorStateList.valueOf(text));
        btMove.setSupportImageTintList(ColorStateList.valueOf(bg));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the annotated view fields and click handlers to this view. initViews, applyTheme
        // and the presenter callbacks all use these fields.
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Setup list chapter
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                settings.isKeyRevertToc());
        tocList.setLayoutManager(layoutManager);
        tocList.setAdapter(adapter = new TableOfContentAdapter());
        adapter.setOnChapterClickListener(this);
        tocScroller.setRecyclerView(tocList);
        tocScroller.setViewsToUse(R.layout.layout_tableofcontent_fastscroller, 0, R.id.fastscroller_handle);

        // Setup move button
        tocList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If the current chapter lies past the last visible row, it is below the viewport
                // in normal layout (down arrow) and above it in reversed layout (up arrow). For
                // example, with rows 10–20 visible and currentPosition 25 in normal layout, the
                // button shows a down arrow. The branch for positions before the first visible row
                // mirrors this.
                if (currentPosition > layoutManager
                        .findLastVisibleItemPosition()) {
                    btMove.show();
                    if (layoutManager.getReverseLayout()) {
                        btMove.setImageResource(R.drawable.ic_up_small_white);
                    } else {
                        btMove.setImageResource(R.drawable.ic_down_small_white);
                    }
                } else if (currentPosition < layoutManager
                        .findFirstVisibleItemPosition()) {
                    btMove.show();
                    if (layoutManager.getReverseLayout()) {
                        btMove.setImageResource(R.drawable.ic_down_small_white);
                    } else {
                        btMove.setImageResource(R.drawable.ic_up_small_white);
                    }
                } else {
                    // The current chapter is on screen, so no jump button is needed.
                    btMove.hide();
                }
            }
        });

        // Setup sort button
        ivSort.setImageResource(settings.isKeyRevertToc() ? R.drawable.ic_sort_de : R.drawable.ic_sort_in);

        // The presenter is attached only after the list and adapter exist, because its callbacks
        // such as showItems use them.
        presenter.attachView(this);
        // Registers this fragment on the reader's presenter; releaseViews undoes both
        // registrations in the same pairing.
        readerActions.presenter.addListener(this);
    }

    @Override
    public void releaseViews() {
        presenter.detachView();
        readerActions.presenter.removeListener(this);
    }

    @Override
    public void showChapters(List<ChapterGroup> groups) {
        // A null or empty list hides the fast scroller, but the groups are still passed to the
        // presenter unchanged.
        tocScroller.setVisibility(groups == null || groups.isEmpty() ? View.GONE : View.VISIBLE);
        presenter.setItems(groups);
    }

    @Override
    public void handle(BookEntity book) {
        tvTitle.setText(book.getName());
        tvAuthor.setText(book.getAuthor());
        ImageLoader.loadNoCover(getContext(), new BookCover(book.getCover(), book.getName(), book.getPath()), DisplayUtils.dp(5.0F), ivCover);
    }

    @Override
    public void onItemsLoaded(List<TitledLink> items) {
        presenter.countUnread(items);
    }

    @Override
    public void showCount(int count) {
        // A count of zero or less hides both the download row and its divider.
        if (count > 0) {
            llDownload.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            tvDownload.setText(getString(R.string.download_count, count));
        } else {
            llDownload.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the current sort flag. The layout manager is replaced, not just reconfigured, and
     * the field is reassigned too, so the scroll listener reads getReverseLayout from the new
     * manager.
     */
    public final void updateSortOrder() {
        // Update icon
        ivSort.setImageResource(settings.isKeyRevertToc() ? R.drawable.ic_sort_de : R.drawable.ic_sort_in);

        // Change layout
        tocList.setLayoutManager(layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                settings.isKeyRevertToc()));

        // Scroll to top
        if (settings.isKeyRevertToc()) {
            tocList.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            tocList.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, so initViews can attach it.
        presenter = new ChapterListPresenter();
    }

    @OnClick(R.id.iv_sort)
    public void onChangeSort() {
        // Flips the stored flag first, because updateSortOrder reads it back from settings to pick
        // the icon and direction.
        settings.setKeyRevertToc(!settings.isKeyRevertToc());
        updateSortOrder();
    }

    @OnClick(R.id.iv_refresh)
    public void onCheckNewChap() {
        readerActions.presenter.checkUpdate();
    }

    @OnClick(R.id.ll_download)
    public void onDownload() {
        readerActions.presenter.download();
    }

    @OnClick(R.id.bt_move)
    public void onGoToCurrentChap() {
        // Only scrolls; the scroll listener then hides or updates the button once the current
        // chapter is in view.
        tocList.scrollToPosition(currentPosition);
    }

    @Override
    public void onChapterChanged(int groupPosition, int chapterPosition, String groupTitle, String id) {
        // The move button and scroll listener work only with group positions, so groupPosition is
        // stored. The selected row is looked up by chapter id in the presenter.
        this.currentPosition = groupPosition;
        presenter.setSelected(id);
    }

    @Override
    public void showItems(List<ChapterGroupItem> items, int position) {
        // The scroll to the presenter's position is passed to submitListAndRun together with the
        // list, instead of running before the list is handed over.
        adapter.submitListAndRun(items, () -> scrollTo(position));
    }

    @Override
    public void onChapterClick(String link) {
        // The chapter's link is passed to the reader actions to open.
        readerActions.openLink(link);
    }
}
