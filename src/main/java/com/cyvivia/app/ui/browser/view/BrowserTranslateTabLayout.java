/*
 * Builds a tab bar with three fixed tabs (raw, VietPhrase and Han Viet), each using a custom view
 * that holds a title and a progress spinner. Tab selections are forwarded as positions to an
 * optional listener. setTabLoading() swaps a tab's title for its spinner while that tab's work is
 * in progress. The tabs are created in every constructor, so the bar is never empty.
 */
package com.cyvivia.app.ui.browser.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

import unnamed.ThemeUtils;

public class BrowserTranslateTabLayout extends TabLayout {

    public OnTabSelectListener onTabSelectListener;

    public BrowserTranslateTabLayout(@NonNull Context context) {
        super(context);
        setupTabs();
    }

    public BrowserTranslateTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupTabs();
    }

    public BrowserTranslateTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTabs();
    }

    /**
     * The view is inflated without a parent, and the tab attaches it later. It starts with the
     * title visible and the spinner hidden.
     */
    public final View createTabView(String title) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_translate_tab, null);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        View progressBar = root.findViewById(R.id.circular_progress_bar);

        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        progressBar.setVisibility(View.GONE);

        return root;
    }

    /**
     * The tabs are added in the order raw, VietPhrase, Han Viet, so positions 0, 1 and 2 match the
     * translateType values used by BrowserTabView. The selection listener is added after the tabs,
     * so selecting the first tab on setup reports nothing.
     */
    public final void setupTabs() {
        Resources res = getResources();

        TabLayout.Tab rawTab = newTab();
        rawTab.setCustomView(createTabView(res.getString(R.string.raw)));
        addTab(rawTab);

        TabLayout.Tab vpTab = newTab();
        vpTab.setCustomView(createTabView(res.getString(R.string.vietphrase)));
        addTab(vpTab);

        TabLayout.Tab hvTab = newTab();
        hvTab.setCustomView(createTabView(res.getString(R.string.hanviet)));
        addTab(hvTab);

        // Only new selections are forwarded. Reselecting the current tab and unselecting a tab are
        // ignored.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The position must be 0 to 2, otherwise getTabAt() returns null and this method fails.
     * INVISIBLE keeps the title's space while the spinner shows, so the tab width does not jump.
     */
    public void setTabLoading(int position, boolean loading) {
        TabLayout.Tab tab = getTabAt(position);
        View root = tab.getCustomView();
        TextView tvTitle = root.findViewById(R.id.tv_title);
        View progressBar = root.findViewById(R.id.circular_progress_bar);

        tvTitle.setVisibility(loading ? INVISIBLE : VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * The listener is optional, and selections made while it is null are not reported.
     */
    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
