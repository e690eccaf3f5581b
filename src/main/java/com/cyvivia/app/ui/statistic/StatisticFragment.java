/*
 * Shows a tabbed statistics screen. It binds its views, fills the pager with one page per entry of
 * the statistic_tabs array, links the tab strip to the pager and restyles the tabs with the accent
 * color. The back icon pops the back stack, and the bindings are released in onDestroyView.
 */
package com.cyvivia.app.ui.statistic;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

import unnamed.BaseFragment;
import unnamed.StatisticPagerAdapter;
import unnamed.TypefaceUtils;
import unnamed.UiUtils;

public class StatisticFragment extends BaseFragment {
    @BindView(R.id.tab_statistic)
    public TabLayout statisticTab;
    @BindView(R.id.pager_statistic)
    public ViewPager statisticPager;
    public Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistic;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run first, because the pager and tab fields stay null until binding; the
        // returned Unbinder is kept so onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);
        statisticPager.setAdapter(new StatisticPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.statistic_tabs)));
        statisticTab.setupWithViewPager(statisticPager);
        UiUtils.applyTabTypeface(statisticTab, TypefaceUtils.getAccentColor());
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
