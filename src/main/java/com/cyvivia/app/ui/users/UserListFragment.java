/*
 * Shows the user list screen. It wires a toolbar, a search box and a state-aware list to a
 * presenter, and requests the first load once the views exist. Requests go out through presenter
 * calls: load, load more, search, role change and user update. Results come back through the view
 * callbacks, which submit rows to the adapter, drop the loading row or show a toast. Tapping a
 * user row opens a role popup, and its selections are passed on to the presenter.
 */
package com.cyvivia.app.ui.users;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.RoleSwitchPopup;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.UserItem;
import unnamed.UserListPresenter;
import unnamed.UserListPresenterImpl;
import unnamed.UserListView;
import unnamed.UserProfile;

public final class UserListFragment extends PresenterFragment<UserListPresenter> implements UserListView, SearchView.SearchViewTextListener, RoleSwitchPopup.Listener {
    @BindView(R.id.tool_bar)
    public ToolBar toolBar;
    @BindView(R.id.search_view)
    public SearchView searchView;
    @BindView(R.id.list_user)
    public StateRecyclerView listUser;

    public UserListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public UserListPresenter createPresenter() {
        return new UserListPresenterImpl();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolBar.setIconLeft(R.drawable.ic_appbar_back, this::onBackClicked);
        toolBar.setTitle(getString(R.string.user_list));
        toolBar.setIconRight2(R.drawable.ic_appbar_search, this::onSearchClicked);

        searchView.setTextListener(this);

        listUser.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The field is assigned here because showUsers, onLoadMoreEnd and the click listener below
        // all use it.
        listUser.setAdapter(adapter = new UserListAdapter());
        // Pull to refresh is disabled, even though a refresh listener is registered further down.
        listUser.setPullToRefreshEnable(false);
        // The list starts in state 0 and is moved to state 1 by showUsers once rows arrive.
        listUser.setState(0);

        adapter.setClickListener(this::onItemClicked);
        listUser.setItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext())
                .setColor(ThemeUtils.resolveColor(R.attr.colorBackgroundLight))
                .setSize(R.dimen.one_dp)
                .build());
        listUser.setOnRefreshListener(this::onRefresh);
        listUser.setOnLoadMoreListener(this::onLoadMore);

        // The first load starts only after the adapter and every listener are in place.
        presenter.loadUsers();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSearchClicked(View v) {
        searchView.showSearch();
    }

    /**
     * Only UserItem rows open the role popup; clicks on any other DiffableItem are ignored.
     */
    private void onItemClicked(View view, DiffableItem item) {
        if (item instanceof UserItem) {
            UserItem userItem = (UserItem) item;
            new RoleSwitchPopup(requireContext(), userItem.getUser(), this).show(view);
        }
    }

    private void onRefresh() {
        // A refresh reloads through the same call as the first load.
        presenter.loadUsers();
    }

    private void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void showUsers(List<DiffableItem> list) {
        // The state switches before the rows are submitted, on every delivery, including later
        // pages.
        listUser.setState(1);
        adapter.submitList(list);
    }

    @Override
    public void onLoadMoreEnd() {
        // Called when no further page exists, so the trailing loading row is removed.
        adapter.endLoadMore();
    }

    @Override
    public void showError(String err) {
        // The text in err is not shown; the toast always uses the generic load-error string.
        ToastUtils.error(requireContext(), R.string.error_load).show();
    }

    @Override
    public void onSearchSubmitted(String query) {
        // Search runs only on submit; onSearchTextChanged leaves typing without effect.
        presenter.search(query);
    }

    @Override
    public void onSearchTextChanged(String s) {

    }

    @Override
    public void onRoleSelected(UserProfile userProfile, int role) {
        // Only the user's id and the chosen role go to the presenter.
        presenter.changeRole(userProfile.getId(), role);
    }

    @Override
    public void onUserChanged(UserProfile userProfile) {
        presenter.updateUser(userProfile);
    }

    @Override
    public void onChangeSuccess(String message) {
        // As with errors, the presenter's message is not shown; a fixed success string is used
        // instead.
        ToastUtils.success(requireContext(), R.string.change_info_success).show();
    }
}
