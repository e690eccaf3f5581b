/*
 * A list view that runs an extension search through a presenter and shows result rows with
 * ExtensionSearchAdapter. search stores the keyword, sets state 0 and passes the keyword to the
 * presenter, and the showResults callback sets state 1 and the items. attachPresenter and
 * detachPresenter register and remove this view with the presenter. Row clicks are forwarded to
 * the OnExtensionSearchListener, with see-all clicks also carrying the last keyword. Scrolling
 * reports the visible position range to the presenter.
 */
package com.cyvivia.app.ui.homesearch.extensions;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.DiffableItem;
import unnamed.ExtensionSearchMvpView;
import unnamed.ExtensionSearchPresenter;
import unnamed.ExtensionSearchPresenterImpl;
import unnamed.DividerBuilder;
import unnamed.ThemeUtils;

public class ExtensionSearchView extends StateRecyclerView implements ExtensionSearchMvpView, ExtensionSearchAdapter.SearchItemListener {

    public ExtensionSearchPresenter presenter;

    public LinearLayoutManager layoutManager2;

    public ExtensionSearchAdapter adapter2;

    public OnExtensionSearchListener listener;

    public String keyword;

    public ExtensionSearchView(Context context) {
        super(context);
        initView();
    }

    public ExtensionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExtensionSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here, so every instance gets its own presenter, adapter, divider
     * and scroll listener.
     */
    private void initView() {
        presenter = new ExtensionSearchPresenterImpl();

        layoutManager2 = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager2);

        adapter2 = new ExtensionSearchAdapter(this);
        setAdapter(adapter2);

        setPullToRefreshEnable(false);

        DividerBuilder.SimpleRecyclerDividerBuilder builder = new DividerBuilder.SimpleRecyclerDividerBuilder(getContext());
        builder.setColor(ThemeUtils.getAttrColor(R.attr.colorDivider));
        builder.setSize(R.dimen.one_dp);

        addItemDecoration(builder.build());

        addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The range is reported on every scroll callback, even when it is unchanged, and
                // both positions can be RecyclerView.NO_POSITION (-1) when nothing is visible.
                int firstVisible = layoutManager2.findFirstVisibleItemPosition();
                int lastVisible = layoutManager2.findLastVisibleItemPosition();

                presenter.onVisibleRangeChanged(firstVisible, lastVisible);
            }
        });
    }

    @Override
    public void showResults(List<DiffableItem> items) {
        setState(1);
        setItems(items);
    }

    @Override
    public void onBookClick(String url, String title, String cover) {
        // When no listener has been set, the click is dropped.
        if (listener != null) {
            listener.onBookClick(url, title, cover);
        }
    }

    @Override
    public void onSeeAllClick(String extension) {
        if (listener != null) {
            // The keyword is the one from the latest search call, or null if search has not run.
            listener.onSeeAllClick(extension, keyword);
        }
    }

    public void attachPresenter() {
        presenter.attachView(this);
    }

    public void detachPresenter() {
        presenter.detachView();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        setState(0);
        presenter.search(keyword);
    }

    public void setOnExtensionSearchListener(OnExtensionSearchListener listener) {
        this.listener = listener;
    }

    /**
     * This forwards to the adapter, which applies the flag only to rows it creates after this
     * call.
     */
    public void setShowSeeMore(boolean visible) {
        adapter2.setShowSeeMore(visible);
    }

    public interface OnExtensionSearchListener {
        void onBookClick(String url, String title, String cover);

        void onSeeAllClick(String extension, String keyword);
    }

}
