/*
 * Runs a full-text search over the open book from the reader's side drawer and lists the hits. The
 * user enters a query and presses the keyboard search key or the search icon; onSearchKey then
 * cancels any running search, clears the list and subscribes to the book source's search stream.
 * Hits arrive one at a time on the main thread and are appended to the adapter, and completion or
 * error swaps the spinner back to the search icon. The fragment registers itself with readListener
 * in onViewReady and unregisters in onViewDestroyed; tapping a hit asks the reader to jump to that
 * chapter and position.
 */
package com.cyvivia.app.reader.core.views.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchInputView;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;

import unnamed.BaseReaderFragment;
import unnamed.BookSource;
import unnamed.ChapterTitleListener;
import unnamed.ReaderColorUtils;
import unnamed.IntCallback;
import unnamed.AppLogger;
import unnamed.SearchAdapter;
import unnamed.SearchResult;
import unnamed.ThemeAware;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.graphics.Insets;
import unnamed.DividerBuilder;

public class SearchFragment extends BaseReaderFragment implements ThemeAware, IntCallback, ChapterTitleListener, SearchInputView.OnSearchKeyListener {
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.progress_bar)
    public CircularProgressIndicator progressBar;
    @BindView(R.id.edit_search)
    public SearchInputView editSearch;
    @BindView(R.id.iv_close_search)
    public ImageView ivCloseSearch;
    @BindView(R.id.list_search)
    public RecyclerView listSearch;
    @BindView(R.id.tv_result_count)
    public TextView tvResultCount;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.toc_scroller)
    public RecyclerViewFastScroller fastScroller;
    @BindView(R.id.frame_search)
    public FrameLayout frameSearch;

    /**
     * Created in initViews; onSelected, showSearchResults and onSearchKey all use it, so they must
     * not run before initViews.
     */
    public SearchAdapter adapter;
    /**
     * Holds at most the running search subscription, because onSearchKey clears it before adding;
     * onClose and onViewDestroyed clear it to cancel the search.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutResId() {
        return R.layout.layout_read_search;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Pads the search frame by the system window insets and returns the insets unconsumed, so
        // other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(frameSearch, (v, insets) -> {
            applyWindowInsets(v, insets);
            return insets;
        });
        listSearch.setLayoutManager(new LinearLayoutManager(requireContext()));
        listSearch.setAdapter(adapter = new SearchAdapter());
        adapter.setOnItemClickListener((view1, result, position) -> {
            onResultClick(view1, result, position);
        });
        fastScroller.setRecyclerView(listSearch);
        this.fastScroller.setViewsToUse(R.layout.layout_tableofcontent_fastscroller, 0, R.id.fastscroller_handle);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Registers this fragment with the reader; onViewDestroyed undoes it with onDataRemoved.
        readListener.notifyData(this);
        editSearch.setOnSearchKeyListener(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
        disposables.clear();
    }


    private void showSearchResults(SearchResult result) {
        adapter.addItem(result);
        // Runs once per hit, so the fast scroller appears as soon as the first hit is added.
        fastScroller.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // The count follows the adapter size; after the third hit arrives it shows 3.
        tvResultCount.setText(getString(R.string.search_count, adapter.getItemCount()));
    }

    /**
     * Stream error handler: stops the spinner and logs; any hits already listed stay visible.
     */
    private void showSearchError(Throwable throwable) {
        ivSearch.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        AppLogger.log(throwable);
    }

    /**
     * Completion handler for the search stream; it leaves the list and count as they are.
     */
    private void showSearchIdle() {
        ivSearch.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets inset = insets.getSystemWindowInsets();
        frameSearch.setPadding(inset.left, inset.top, inset.right, inset.bottom);
        return insets;
    }

    private void onResultClick(View view, SearchResult result, int position) {
        // The hit's chapter index and its position within that chapter are passed on, so the
        // reader can open the right chapter at the matched spot.
        readListener.jumpToPosition(result.getChapterIndex(), result.getPosition());
    }

    @Override
    public void applyBackgroundColor(int themeColor) {
        rootView.setBackgroundColor(themeColor);
        divider.setBackgroundColor(ReaderColorUtils.shade(themeColor, 0.1));
        // Remove the old dividers before adding one in the new color
        final int decorationCount = listSearch.getItemDecorationCount();
        if (decorationCount > 0) {
            // Decorations are removed from the last index down, so the remaining indices stay
            // valid; with two dividers it removes index 1, then 0. Without this step, each theme
            // change would stack one more divider.
            for (int i = decorationCount - 1; i >= 0; i--) {
                listSearch.removeItemDecorationAt(i);
            }
        }
        listSearch.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext())
                .color(ReaderColorUtils.shade(themeColor, 0.1))
                .sizeRes(R.dimen.one_dp)
                .build());
    }

    /**
     * Returns true only when the input method is active and a hide was requested for the search
     * field's window; otherwise false.
     */
    public final boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(String text) {
        editSearch.setText(text);
        onSearchKey();
    }

    @Override
    public void onSelected(int color) {
        ivCloseSearch.setColorFilter(color);
        ivSearch.setColorFilter(color);
        progressBar.setIndicatorColor(color);
        editSearch.setTextColor(color);
        editSearch.setHintTextColor(color);
        tvResultCount.setTextColor(color);
        // Rebinds every row so the list is drawn again after the new color is applied.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_close_search)
    public void onClose() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            disposables.clear();
            ivSearch.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (editSearch.getText().toString().isEmpty()) {
            hideKeyboard();
            readListener.hideRightDrawer();
        } else {
            editSearch.getText().clear();
        }
    }

    @Override
    public void onSearchKey() {
        // Disposing first keeps late hits from an earlier query out of the new list.
        disposables.clear();
        BookSource source = readListener.getBookSource();
        String query = editSearch.getText().toString();
        hideKeyboard();
        adapter.clearItems();
        ivSearch.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvResultCount.setVisibility(View.VISIBLE);
        // Shows the count at zero right after the list is cleared.
        tvResultCount.setText(getString(R.string.search_count, adapter.getItemCount()));
        // With no source, no search runs and the panel stays in the in-progress state set above.
        if (source != null) {
            // The search runs on the IO scheduler, and results are observed on the main thread
            // because the handlers touch views.
            disposables.add(source.search(query)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showSearchResults, this::showSearchError, this::showSearchIdle));
        }
    }

    @OnClick(R.id.iv_search)
    public void onSearch() {
        onSearchKey();
    }
}
