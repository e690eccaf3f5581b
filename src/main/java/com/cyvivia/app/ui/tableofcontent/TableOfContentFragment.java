/*
 * Shows a novel's chapter list and forwards user actions to a NovelChapterPresenter, which reports
 * back through the NovelChapterView methods to update the screen. onViewCreated reads the "detail"
 * NovelProperty argument, wires the toolbar, search view, list, fast scroller and sort control,
 * and puts the list in state 0. Only then does it ask the presenter to observe search and load
 * chapters. Progress, errors and the chapter list arrive as callbacks that toggle the progress
 * views, the scroller and the list state (1 for content, 2 for error). openReader starts
 * ReadActivity at a chapter index and closes this fragment.
 */
package com.cyvivia.app.ui.tableofcontent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.NovelProperty;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.Arrays;
import java.util.List;

import unnamed.PresenterFragment;
import unnamed.ChapterItem;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.NovelChapterContract;
import unnamed.NovelChapterPresenter;
import unnamed.NovelChapterView;
import unnamed.ShelfPopupMenu;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.UiUtils;

public final class TableOfContentFragment extends PresenterFragment<NovelChapterContract>
        implements NovelChapterView, SearchView.SearchViewTextListener, SearchView.SearchViewVisibilityListener {

    @BindView(R.id.tool_bar)
    public ToolBar toolBar;
    @BindView(R.id.search_view)
    public SearchView searchView;

    @BindView(R.id.list_chapter)
    public StateRecyclerView listChapter;
    @BindView(R.id.toc_scroller)
    public RecyclerViewFastScroller tocScroller;
    @BindView(R.id.btn_continue)
    public ExtendedFloatingActionButton btnContinue;

    @BindView(R.id.ll_progress)
    public View progress;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.ll_sort)
    public View llSort;
    @BindView(R.id.progress_bar)
    public View progressBar;
    @BindView(R.id.tv_sort)
    public TextView tvSort;

    public TableOfContentAdapter adapter;
    /**
     * False means oldest first. showSortPopup uses this to preselect the matching popup entry (0
     * newest, 1 oldest).
     */
    public boolean newestFirst = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolBar.setIconLeft(R.drawable.ic_appbar_back, this::onBackClicked);

        // The fragment requires a "detail" NovelProperty argument. The title prefers the
        // translated name and uses the plain name when that is empty.
        NovelProperty novelProperty = requireArguments().getParcelable("detail");
        toolBar.setTitle(TextUtils.isEmpty(novelProperty.getNameTrans())
                ? novelProperty.getName() : novelProperty.getNameTrans());
        toolBar.setIconRight2(R.drawable.ic_appbar_search, this::onSearchClicked);
        // The continue button stays hidden until the presenter calls showContinueButton.
        btnContinue.hide();

        searchView.setTextListener(this);

        listChapter.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TableOfContentAdapter();
        listChapter.setAdapter(adapter);
        listChapter.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext())
                .color(ThemeUtils.getAttrColor(R.attr.colorBackgroundLight))
                .sizeRes(R.dimen.one_dp)
                .build());
        listChapter.setPullToRefreshEnable(false);
        // While the continue button is visible, scrolling down (dy > 0) shrinks it to its icon.
        // Scrolling up, or a zero delta, extends it again.
        listChapter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                if (btnContinue.isShown()) {
                    if (dy > 0) {
                        btnContinue.shrink();
                    } else {
                        btnContinue.extend();
                    }
                }
            }
        });
        // The fast scroller attaches to the inner RecyclerView of the StateRecyclerView, not to
        // the wrapper itself.
        tocScroller.setRecyclerView(listChapter.getRecyclerView());
        tocScroller.setViewsToUse(R.layout.layout_tableofcontent_fastscroller, 0, R.id.fastscroller_handle);
        adapter.setClickListener(this::onChapterClicked);

        // State 0 is set before loading starts; showChapters later switches to 1 and the error
        // paths to 2.
        listChapter.setState(0);
        presenter.observeSearch();
        presenter.loadChapters();

        // The sort row reacts to a single tap through a gesture detector, so showSortPopup
        // receives the tap's MotionEvent along with the view.
        UiUtils.attachGestureListener(llSort, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                showSortPopup(llSort, event);

                return super.onSingleTapUp(event);
            }
        });
    }

    @Override
    public NovelChapterContract createPresenter() {
        Bundle args = requireArguments();
        // The presenter is built from the "plugin.id" string and the same "detail" NovelProperty
        // that onViewCreated reads for the title.
        NovelProperty detail = requireArguments().getParcelable("detail");

        return new NovelChapterPresenter(args.getString("plugin.id"), detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_table_of_content;
    }

    private void onBackClicked(View backView) {
        close();
    }

    private void onSearchClicked(View searchView) {
        // A search tap made while the list is refreshing is ignored.
        if (!listChapter.isRefreshing()) {
            this.searchView.showSearch();
        }
    }

    private void onChapterClicked(View chapterView, DiffableItem chapter) {
        // A visible progressBar means showLoadProgress is still reporting. Until hideLoading hides
        // it, chapter taps only show a toast.
        if (progressBar.getVisibility() == View.VISIBLE) {
            ToastUtils.info(requireContext(), R.string.loading_toc).show();
            return;
        }

        // Only ChapterItem rows open a chapter; other DiffableItem entries are ignored.
        if (chapter instanceof ChapterItem) {
            // Only the chapter id goes to the presenter; the row view is not used.
            presenter.selectChapter(((ChapterItem) chapter).getId());
        }
    }

    /**
     * Both the generic error and the no-internet retry action rerun the full chapter load.
     */
    private void onReloadClicked(View reloadButton) {
        presenter.loadChapters();
    }

    private void onNetworkRetryClicked(View retryButton) {
        presenter.loadChapters();
    }

    @OnClick(R.id.btn_continue)
    public void onContinueReading() {
        presenter.openSource();
    }

    @Override
    public void onTocLoaded() {
        ToastUtils.success(requireContext(), R.string.toc_loaded).show();
    }

    @Override
    public void openReader(String bookUrl, int destChapterIndex) {
        ReadActivity.openBook(requireContext(), bookUrl, destChapterIndex);
        // The fragment closes itself right after launching the reader.
        close();
    }

    @Override
    public void onSearchSubmitted(String query) {

    }

    @Override
    public void showChapters(List<DiffableItem> chapterList) {
        // Switching to state 1 reveals the list content. The adapter receives the list as given,
        // including any non-ChapterItem entries.
        listChapter.setState(1);
        adapter.submitList(chapterList);
    }

    @Override
    public void showContinueButton() {
        btnContinue.show();
    }

    @Override
    public void onSearchHidden() {

    }

    @Override
    public void showNoInternet() {
        // The no-internet error uses the network drawable and a retry that reloads chapters.
        // Unlike showError, it leaves the ll_progress view as it is.
        listChapter.setErrorState(getString(R.string.no_internet_connection), R.drawable.bg_error_network,
                getString(R.string.reload), this::onNetworkRetryClicked);
        listChapter.setState(2);
        tocScroller.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        listChapter.setErrorState(getString(R.string.error_load), R.drawable.bg_empty,
                getString(R.string.reload), this::onReloadClicked);
        listChapter.setState(2);
        tocScroller.setVisibility(View.GONE);
        // This also hides the ll_progress container that showLoading made visible.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onSearchShown() {

    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Restores the scroller and sort row and hides progressBar, but leaves the ll_progress
        // container untouched.
        tocScroller.setVisibility(View.VISIBLE);
        llSort.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadProgress(int total, int current) {
        // The sort row is hidden while progress is reported. For example, current 40 and total 200
        // format load_toc_with_percent with 40 first, then 200.
        progressBar.setVisibility(View.VISIBLE);
        llSort.setVisibility(View.GONE);
        tvProgress.setText(getString(R.string.load_toc_with_percent, current, total));
    }

    @Override
    public void onSearchTextChanged(String newText) {
        presenter.onQueryChanged(newText);
    }

    public final void showSortPopup(View v, MotionEvent e) {
        // Entry order matters: index 0 is newest and index 1 is oldest, matching both the
        // preselection and the position == 0 check below.
        List<CharSequence> items = Arrays.asList(getString(R.string.newest), getString(R.string.oldest));
        ShelfPopupMenu popupMenu = new ShelfPopupMenu(requireContext(), items, newestFirst ? 0 : 1);
        popupMenu.setOnItemSelectedListener(new ShelfPopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                setSortNewestFirst(position == 0);
            }
        });
        popupMenu.show(v, e);
    }

    public void setSortNewestFirst(boolean newestFirst) {
        this.newestFirst = newestFirst;
        // Newest first is done with a reversed LinearLayoutManager, not by reordering the data, so
        // adapter positions keep the presenter's order. For example, with 120 chapters the
        // reversed layout puts position 119 at the top, and scrollToPosition(119) brings it into
        // view. Oldest first scrolls to 0.
        listChapter.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, newestFirst));
        if (newestFirst) {
            listChapter.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            listChapter.scrollToPosition(0);
        }
        if (newestFirst) {
            tvSort.setText(R.string.newest);
        } else {
            tvSort.setText(R.string.oldest);
        }
    }
}
