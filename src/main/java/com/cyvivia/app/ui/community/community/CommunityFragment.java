/*
 * Shows one category of community posts in a state-aware list, driven by a CommunityPresenter that
 * refreshes, pages, searches, filters and likes. The category comes from the "category" argument
 * and is read in createPresenter. The presenter pushes results back through showItems, which
 * updates the list state and submits the items to the adapter. Adapter callbacks open post detail,
 * browser, detail and image preview screens through FragmentNavigator, and the tab host applies a
 * search through setSearchKey, which also shows the key in a removable chip.
 */
package com.cyvivia.app.ui.community.community;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.community.community.add.CreateTopicFragment;
import com.cyvivia.app.ui.community.community.detail.PostDetailFragment;
import com.cyvivia.app.ui.community.preview.image.PreviewImageFragment;
import com.cyvivia.app.ui.community.report.add.AddIssueSourceReportFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.Topic;
import unnamed.PresenterFragment;
import unnamed.CommunityAdapter;
import unnamed.CommunityPresenter;
import unnamed.CommunityPresenterImpl;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.FragmentNavigator;
import unnamed.CommunityView;
import unnamed.TypefaceUtils;
import unnamed.ThemeUtils;
import unnamed.UserSession;

public class CommunityFragment extends PresenterFragment<CommunityPresenter>
        implements CommunityView, CommunityAdapter.Listener {

    @BindView(R.id.list_post)
    public StateRecyclerView postList;

    @BindView(R.id.btn_add)
    public ExtendedFloatingActionButton btnAdd;

    @BindView(R.id.ll_search_key)
    public View searchFilterView;

    @BindView(R.id.tv_search_key)
    public TextView tvSearchKey;

    public CommunityAdapter postAdapter;

    /**
     * Stays 0 until createPresenter assigns it. Categories 1 and 2 change the add button's
     * visibility in onViewCreated, and categories 2 and 3 choose its click target.
     */
    public int category;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postList.setLayoutManager(new LinearLayoutManager(requireContext()));
        postList.setAdapter(postAdapter = new CommunityAdapter());
        postAdapter.setListener(this);
        // Pull-to-refresh and the reload action both restart from the presenter's refresh;
        // reaching the end of the list asks for the next page.
        postList.setOnRefreshListener(this::refreshPosts);
        // Scrolling down (positive dy) shrinks the floating button to its icon, and any other dy
        // extends it again.
        postList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a positive dy takes the first branch, so a dy of 0 counts as scrolling
                // back. Each branch checks btnAdd.isExtended() first, so the call is not repeated on every
                // scroll event.
                if (dy > 0) {
                    if (btnAdd.isExtended()) {
                        btnAdd.shrink();
                    }
                } else {
                    if (!btnAdd.isExtended()) {
                        btnAdd.extend();
                    }
                }
            }
        });
        postList.setNoDataState(getString(R.string.no_topic_found), R.drawable.bg_empty, null, null);
        postList.setOnLoadMoreListener(this::loadMorePosts);
        postList.setOnReloadListener(this::reloadPosts);
        btnAdd.setTypeface(TypefaceUtils.getButtonTypeface());
        // State 0 is set before the first refresh; showItems later moves the list to 3 for an
        // empty result and to 1 otherwise.
        postList.setState(0);
        presenter.refresh();

        // Category 1 never shows the add button; category 2 shows it only to signed-in users
        switch (category) {
            case 1:
                btnAdd.setVisibility(View.GONE);
                break;
            case 2:
                btnAdd.setText(R.string.create_topic);
                if (UserSession.getInstance().isLoggedIn()) {
                    btnAdd.setVisibility(View.VISIBLE);
                } else {
                    btnAdd.setVisibility(View.GONE);
                }
                break;
        }

        // The search chip gets a rounded background in the theme's light background colour with a
        // 20dp radius.
        searchFilterView.setBackground(DrawableUtils.createRoundedBackground(
                ThemeUtils.resolveColor(R.attr.colorBackgroundLight),
                0, 0, DisplayUtils.dpToPx(20.0F)));
    }

    @Override
    public CommunityPresenter createPresenter() {
        // requireArguments throws if the fragment was created without arguments, and getInt yields
        // 0 when the key is absent. A fragment built with newInstance always has the key.
        return new CommunityPresenterImpl(category = requireArguments().getInt("category"));
    }

    private void refreshPosts() {
        presenter.refresh();
    }

    private void loadMorePosts() {
        presenter.loadMore();
    }

    private void reloadPosts() {
        presenter.refresh();
    }

    /**
     * Stores category under the "category" key that createPresenter reads back.
     */
    public static CommunityFragment newInstance(int category) {
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);

        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showItems(List<DiffableItem> items, boolean isRefresh) {
        // Ends the pull-to-refresh spinner once results arrive, whether or not the list is empty.
        if (postList.isRefreshing()) {
            postList.setRefresh(false);
        }
        if (items.isEmpty()) {
            postList.setState(3);
        } else {
            postList.setState(1);
        }
        // The scroll runs as the adapter's callback after the new list is submitted, so position 0
        // refers to the new items. Load-more results (isRefresh false) leave the position alone.
        postAdapter.submitListAndRun(items, () -> scrollToTop(isRefresh));
    }

    private void scrollToTop(boolean isRefresh) {
        if (isRefresh) {
            postList.scrollToPosition(0);
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Only the index is passed on; PostDetailFragment builds its arguments from it.
        FragmentNavigator.openWithArgs(requireContext(), PostDetailFragment.class, PostDetailFragment.createArguments(index));
    }

    @Override
    public void onBookClick(Topic book) {
        // A like is sent by topic id; the screen changes only when the presenter pushes new items
        // through showItems.
        presenter.likeTopic(book.getId());
    }

    @Override
    public void showTitle(String title) {
        FragmentNavigator.openWithArgs(requireContext(), BrowserFragment.class, BrowserFragment.newArguments(title));
    }

    @Override
    public void showMessage(String message) {
        FragmentNavigator.openWithArgs(requireContext(), DetailFragment.class, DetailFragment.createArgs(message));
    }

    @Override
    public void onSelectionChanged(List<String> paths, String selected) {
        FragmentNavigator.openWithArgs(requireContext(), PreviewImageFragment.class,
                PreviewImageFragment.newArguments(paths, selected));
    }

    @OnClick(R.id.btn_add)
    public void onCreateTopic() {
        // Category 3 opens the issue-source report screen and category 2 opens topic creation for
        // that category; any other category does nothing on click.
        switch (category) {
            case 3:
                FragmentNavigator.open(requireContext(), AddIssueSourceReportFragment.class);
                break;
            case 2:
                FragmentNavigator.openWithArgs(requireContext(), CreateTopicFragment.class,
                        CreateTopicFragment.createArguments(category));
                break;
        }
    }

    public void setSearchKey(String searchKey) {
        // A null or empty key hides the chip, yet the key is still passed to the presenter as
        // given, so clearing a search also goes through presenter.search.
        if (TextUtils.isEmpty(searchKey)) {
            searchFilterView.setVisibility(View.GONE);
        } else {
            tvSearchKey.setText(searchKey);
            searchFilterView.setVisibility(View.VISIBLE);
        }
        presenter.search(searchKey);
    }

    @OnClick(R.id.iv_search_key)
    public void onRemoveSearch() {
        presenter.search("");
        searchFilterView.setVisibility(View.GONE);
        presenter.search(null);
    }

    @Override
    public void onKeywordClick(String keyword) {
        // Keyword taps inside a post filter the list through the presenter without changing the
        // search chip.
        presenter.filterByKeyword(keyword);
    }
}
