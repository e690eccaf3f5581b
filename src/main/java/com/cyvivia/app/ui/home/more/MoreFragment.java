/*
 * Hosts a tabbed pager: the view is bound in onViewCreated, the pager gets its page adapter and
 * the tab strip follows it, and onDestroyView unbinds. updateTabBadge lets other code show a count
 * on one tab, and the left icon navigates back.
 */
package com.cyvivia.app.ui.home.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

import unnamed.ColorUtils;
import unnamed.FragmentNavigator;
import unnamed.MorePagerAdapter;
import unnamed.TypefaceUtils;
import unnamed.ThemeUtils;
import unnamed.UiUtils;

public class MoreFragment extends Fragment {

    @BindView(R.id.tab_more)
    public TabLayout tabMore;

    @BindView(R.id.pager_more)
    public ViewPager pagerMore;

    private Unbinder unbinder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views; binding is redone for
        // each new view.
        unbinder = ButterKnife.bind(this, view);

        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipes.
        pagerMore.setOffscreenPageLimit(3);
        pagerMore.setAdapter(new MorePagerAdapter(getChildFragmentManager()));
        tabMore.setupWithViewPager(pagerMore);

        UiUtils.applyTabTypeface(tabMore, TypefaceUtils.getTypeface());
    }

    public void updateTabBadge(int position, int count) {
        // tabMore is null before binding and after unbind, and getTabAt returns null for an
        // out-of-range position, so either case just returns.
        final TabLayout.Tab tab = tabMore == null ? null : tabMore.getTabAt(position);
        if (tab == null) {
            return;
        }

        // A positive count is shown, e.g. 5 shows 5, while zero or a negative count removes the
        // badge; the text uses the inverted toolbar text color to contrast with the badge
        // background.
        if (count > 0) {
            BadgeDrawable badge = tab.getOrCreateBadge();
            badge.setNumber(count);
            badge.setBackgroundColor(ThemeUtils.resolveAttr(R.attr.colorTextToolBar));
            badge.setBadgeTextColor(ColorUtils.invert(ThemeUtils.resolveAttr(R.attr.colorTextToolBar)));
        } else {
            tab.removeBadge();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_more, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        FragmentNavigator.back(getContext());
    }
}
