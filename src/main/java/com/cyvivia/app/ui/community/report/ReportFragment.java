/*
 * Lists community report topics from CommunityListPresenter in a StateRecyclerView whose refresh,
 * load-more and retry gestures all call into the presenter. The presenter pushes results back
 * through setItems, which sets the list state and submits the diffed list. Two filter labels map
 * the picked index to a status filter value and a sort value. setSearchKey adds a keyword, and the
 * close icon clears it. Tapping a row opens its detail screen. The floating button, shown only
 * when a user session is logged in, opens a popup whose four callbacks open the matching
 * add-report screens.
 */
package com.cyvivia.app.ui.community.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.cyvivia.app.ui.community.report.add.AddFeatureReportFragment;
import com.cyvivia.app.ui.community.report.add.AddIssueReportFragment;
import com.cyvivia.app.ui.community.report.add.AddIssueSourceReportFragment;
import com.cyvivia.app.ui.community.report.add.AddSourceReportFragment;
import com.cyvivia.app.ui.community.report.detail.ReportDetailFragment;
import com.cyvivia.app.widget.FilterLabelView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.Topic;
import unnamed.PresenterFragment;
import unnamed.CommunityListContract;
import unnamed.CommunityListPresenter;
import unnamed.DisplayUtils;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.DrawableUtils;
import unnamed.FragmentNavigator;
import unnamed.ItemListView;
import unnamed.ReportAdapter;
import unnamed.ReportItem;
import unnamed.ReportPopup;
import unnamed.TypefaceUtils;
import unnamed.ThemeUtils;
import unnamed.UserSession;

public class ReportFragment extends PresenterFragment<CommunityListContract> implements ItemListView, ReportPopup.ReportActionListener {

    @BindView(R.id.list_report)
    public StateRecyclerView postList;

    @BindView(R.id.label_status)
    public FilterLabelView labelStatus;

    @BindView(R.id.label_type)
    public FilterLabelView labelType;

    @BindView(R.id.ll_search_key)
    public View searchFilterView;

    @BindView(R.id.tv_search_key)
    public TextView tvSearchKey;

    @BindView(R.id.fab_add)
    public ExtendedFloatingActionButton fabAdd;

    /**
     * Created in onViewCreated; null before the view exists.
     */
    public ReportAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_report;
    }

    @Override
    public CommunityListContract createPresenter() {
        return new CommunityListPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        postList.setLayoutManager(new LinearLayoutManager(requireContext()));
        postList.setAdapter(adapter = new ReportAdapter());
        // Refresh and retry both restart from the first page through presenter.refresh.
        postList.setOnRefreshListener(this::reloadReports);
        postList.setOnLoadMoreListener(this::loadMoreReports);
        postList.setOnReloadListener(this::retryReports);
        // Only setItems moves the list to 1 (has data) or 3 (empty); 0 is the state set before
        // loading.
        postList.setState(0);
        DividerBuilder.SimpleRecyclerDividerBuilder dividerBuilder = new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext());
        dividerBuilder.color(ThemeUtils.getColor(R.attr.colorDivider));
        dividerBuilder.sizeRes(R.dimen.one_dp);
        postList.setItemDecoration(dividerBuilder.build());
        postList.setNoDataState(getString(R.string.no_topic_found), R.drawable.bg_empty, null, null);
        postList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the list moved toward later rows, so the button shrinks; any dy <=
                // 0, including the (0, 0) RecyclerView reports after layout, extends it again.
                if(dy > 0){
                    if(fabAdd.isExtended())
                        fabAdd.shrink();
                } else {
                    if(!fabAdd.isExtended())
                        fabAdd.extend();
                }
            }
        });

        // The picked index is used directly on statusFilters and typeSortOrders below, so these
        // arrays must have no more than 3 and 5 entries, in the same order.
        String[] status = getResources().getStringArray(R.array.report_status_filters);
        labelStatus.setItems(status);
        String[] types = getResources().getStringArray(R.array.report_type_filters);
        labelType.setItems(types);

        labelStatus.setLabel(getString(R.string.status));
        labelType.setLabel(getString(R.string.report_type));

        labelStatus.setTextColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        labelType.setTextColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        labelStatus.setBackgroundColor(ThemeUtils.getColor(R.attr.colorBackgroundLight));
        labelType.setBackgroundColor(ThemeUtils.getColor(R.attr.colorBackgroundLight));
        searchFilterView.setBackground(DrawableUtils.createRounded(ThemeUtils.getColor(R.attr.colorBackgroundLight), 0, 0, DisplayUtils.dpToPx(20.0F)));

        // The listeners are attached after this, so these first selections don't reach the
        // presenter from here.
        labelStatus.setSelectedIndex(1);
        labelType.setSelectedIndex(0);

        // Filter index -> status value sent to the presenter
        int[] statusFilters = {0, 4, 5};
        // Picking the third status entry (idx 2) sends setFilter(5).
        labelStatus.setOnFilterListener(idx -> presenter.setFilter(statusFilters[idx]));
        // Filter index -> report type value sent to the presenter
        int[] typeSortOrders = {0, 1, 2, 3, 4};
        // Values equal their indexes, e.g. idx 3 sends setSortOrder(3).
        labelType.setOnFilterListener(idx -> presenter.setSortOrder(typeSortOrders[idx]));

        fabAdd.setTypeface(TypefaceUtils.getTypeface());
        postList.setState(0);
        presenter.refresh();

        adapter.setOnItemClickListener(this::onReportItemClick);
        // Login state is read once per view creation; a later login or logout shows only after the
        // view is rebuilt.
        if (UserSession.getInstance().isLoggedIn()) {
            fabAdd.setVisibility(View.VISIBLE);
        } else {
            fabAdd.setVisibility(View.GONE);
        }
    }

    private void reloadReports() {
        presenter.refresh();
    }

    private void loadMoreReports() {
        presenter.loadMore();
    }

    private void retryReports() {
        presenter.refresh();
    }

    private void onReportItemClick(View view, DiffableItem diffItem) {
        // Rows that are not ReportItem are ignored; a report row opens its detail screen by topic
        // id.
        if (diffItem instanceof ReportItem) {
            Topic story = ((ReportItem) diffItem).getReport();
            FragmentNavigator.openWithArgs(requireContext(), ReportDetailFragment.class, ReportDetailFragment.newArguments(story.getId()));
        }
    }

    private void scrollToTopIfNeeded(boolean shouldScrollToTop) {
        if (shouldScrollToTop) {
            postList.scrollToPosition(0);
        }
    }

    @Override
    public void setItems(List<DiffableItem> data, boolean shouldScrollToTop) {
        // Ends a pull-to-refresh spinner whether the refresh or a load-more produced the data.
        if (postList.isRefreshing()) {
            postList.setRefresh(false);
        }
        if (data.isEmpty()) {
            postList.setState(3);
        } else {
            postList.setState(1);
        }
        // The scroll runs in the commit callback, after the diff is applied, so position 0 is the
        // top of the new list.
        adapter.submitList(data, () -> scrollToTopIfNeeded(shouldScrollToTop));
    }

    public void setSearchKey(String key) {
        // An empty or null key hides the row but is still passed to the presenter as the keyword.
        if (TextUtils.isEmpty(key)) {
            searchFilterView.setVisibility(View.GONE);
        } else {
            searchFilterView.setVisibility(View.VISIBLE);
        }
        tvSearchKey.setText(key);
        presenter.setKeyword(key);
    }

    @OnClick(R.id.fab_add)
    public void onAddIssue(View view) {
        ReportPopup popup = new ReportPopup(requireContext(), this);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Placed at the button's screen x and its top minus the popup height, so the popup sits
        // above the button.
        popup.showAtLocation(view,
                Gravity.NO_GRAVITY,
                location[0],
                location[1] - popup.getHeight()
        );
    }

    @Override
    public void onIssueReport() {
        FragmentNavigator.open(requireContext(), AddIssueReportFragment.class);
    }

    @Override
    public void onSourceRequest() {
        FragmentNavigator.open(requireContext(), AddSourceReportFragment.class);
    }

    @Override
    public void onSourceIssueReport() {
        FragmentNavigator.open(requireContext(), AddIssueSourceReportFragment.class);
    }

    @Override
    public void onFeatureRequest() {
        FragmentNavigator.open(requireContext(), AddFeatureReportFragment.class);
    }

    @OnClick(R.id.iv_search_key)
    public void onRemoveSearch(){
        searchFilterView.setVisibility(View.GONE);
        // Only the row and the keyword are cleared; tvSearchKey keeps its old text until
        // setSearchKey sets it again.
        presenter.setKeyword(null);
    }
}
