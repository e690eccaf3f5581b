/*
 * Hosts a pager of community lists under a tab strip and sends a submitted search query to
 * whichever child page is showing. onViewCreated binds the views with ButterKnife, builds the
 * pager adapter from the community_tabs string array, links the tab strip to the pager and routes
 * the search bar's submit callback to search. The header icons go back, open the chat screen or
 * reveal the search bar.
 */
package com.cyvivia.app.ui.community;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.chatbox.ChatFragment;
import com.cyvivia.app.ui.community.community.CommunityFragment;
import com.cyvivia.app.ui.community.report.ReportFragment;
import com.cyvivia.app.widget.SearchView;

import unnamed.BaseFragment;
import unnamed.CommunityPagerAdapter;
import unnamed.FragmentNavigator;
import unnamed.TypefaceUtils;
import unnamed.UiUtils;

public class CommunityTabFragment extends BaseFragment {

    @BindView(R.id.tab_community)
    public TabLayout communityTab;

    @BindView(R.id.pager_community)
    public ViewPager communityPager;

    @BindView(R.id.search_bar)
    public SearchView searchView;

    public CommunityPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_pager;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        String[] tabTitles = getResources().getStringArray(R.array.community_tabs);
        // The child fragment manager nests the pages in this fragment's lifecycle, and the adapter
        // is kept in a field so search can ask it for the visible page.
        communityPager.setAdapter(pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager(), tabTitles));
        // A limit of 2 keeps up to two pages on each side of the current one alive, so their
        // loaded lists and search state survive swiping.
        communityPager.setOffscreenPageLimit(2);
        communityTab.setupWithViewPager(communityPager);
        // This runs after setupWithViewPager because that call is what creates the tabs the
        // typeface is applied to.
        UiUtils.applyTabTypeface(communityTab, TypefaceUtils.getTabTypeface());

        searchView.setTextListener(new SearchView.SearchViewTextListener() {
            // Only submission triggers a search; typing alone does nothing.
            @Override
            public void onSearchTextChanged(String query) {
            }

            @Override
            public void onSearchSubmitted(String query) {
                search(query);
            }
        });
    }

    /**
     * The search bar is cleared before the query is handed on. Pages other than CommunityFragment
     * or ReportFragment, including a null current page, ignore the query.
     */
    public void search(String query) {
        Fragment fragment = pagerAdapter.getCurrentFragment();
        searchView.setText("");
        if (fragment instanceof CommunityFragment) {
            ((CommunityFragment) fragment).setSearchKey(query);
        } else if (fragment instanceof ReportFragment) {
            ((ReportFragment) fragment).setSearchKey(query);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        goBack();
    }

    @OnClick(R.id.iv_chat)
    public void onChat() {
        FragmentNavigator.open(requireContext(), ChatFragment.class);
    }

    @OnClick(R.id.iv_search)
    public void onSearch() {
        searchView.showSearch();
    }
}
