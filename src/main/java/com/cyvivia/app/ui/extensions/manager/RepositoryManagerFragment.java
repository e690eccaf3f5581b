/*
 * Hosts a tabbed pager of repository pages: once the view exists it binds its views, fills the
 * pager from a page adapter that uses the child fragment manager, links the tab strip to the pager
 * and restyles the tabs, while the back control goes through popBack.
 */
package com.cyvivia.app.ui.extensions.manager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

import unnamed.BaseFragment;
import unnamed.RepositoryPagerAdapter;
import unnamed.TypefaceUtils;
import unnamed.UiUtils;

public class RepositoryManagerFragment extends BaseFragment {
    @BindView(R.id.tab_repository)
    public TabLayout tabRepository;

    @BindView(R.id.pager_repository)
    public ViewPager pagerRepository;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repository_manager;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the lines below, because tabRepository and pagerRepository are
        // null until it runs.
        ButterKnife.bind(this, view);
        pagerRepository.setAdapter(new RepositoryPagerAdapter(getChildFragmentManager()));
        // Runs after setAdapter so the tabs are built from the adapter's pages, and the typeface
        // is applied afterwards because the tabs must exist first.
        tabRepository.setupWithViewPager(pagerRepository);
        UiUtils.applyTabTypeface(tabRepository, TypefaceUtils.getTabTypeface());
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        popBack();
    }
}
