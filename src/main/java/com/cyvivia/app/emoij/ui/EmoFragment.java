/*
 * Shows emoji categories as a tab strip above a swipeable pager, driven by a presenter that it
 * creates and starts once its view exists. The presenter reports back through the EmoView
 * callbacks: showLoading hides the content, showCategories fills tabs and pages from the same
 * list, and hideLoading removes the spinner. Tabs and pager are linked both ways, so tapping a tab
 * moves the pager and swiping moves the tab indicator. sendEmojiToParent passes a chosen emoji url
 * up to the enclosing fragment.
 */
package com.cyvivia.app.emoij.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.CategoryItem;
import unnamed.DisplayUtils;
import unnamed.EmoPagerAdapter;
import unnamed.EmoPresenter;
import unnamed.EmoPresenterImpl;
import unnamed.EmoView;
import unnamed.ImageLoader;
import unnamed.OnEmojiListener;
import unnamed.ThemeUtils;

public final class EmoFragment extends PresenterFragment<EmoPresenter> implements EmoView, TabLayout.OnTabSelectedListener {
    @BindView(R.id.list_emo)
    public ViewPager listEmo;
    @BindView(R.id.tab_category)
    public TabLayout tabCategory;
    @BindView(R.id.progress_bar)
    public CircularProgressIndicator progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_emo;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter starts only here, after the views exist, so its callbacks can touch the
        // bound fields.
        presenter.start();
    }

    @Override
    public EmoPresenter createPresenter() {
        return new EmoPresenterImpl();
    }

    @Override
    public void hideLoading() {
        // Only the spinner is hidden; pager and tabs stay hidden until showCategories makes them
        // visible.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        listEmo.setVisibility(View.GONE);
        tabCategory.setVisibility(View.GONE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab index equals page index because tabs are added in list order and the adapter gets
        // the same list.
        listEmo.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Empty data leaves the screen unchanged, so with loading hidden the pager and tabs stay gone.
     */
    @Override
    public void onEmptyData() {

    }

    @Override
    public void showCategories(List<CategoryItem> list) {
        listEmo.setVisibility(View.VISIBLE);
        tabCategory.setVisibility(View.VISIBLE);

        // Tabs are appended to whatever the strip already holds; it is not cleared first.
        for (CategoryItem categoryItem: list) {
            tabCategory.addTab(createCategoryTab(categoryItem));
        }

        listEmo.setAdapter(
                new EmoPagerAdapter(getChildFragmentManager(), list)
        );

        // Registered after the tabs are added, so building the tabs does not drive the pager. A
        // swipe to page 2 selects tab 2, whose callback sets page 2, which is already current;
        // reselecting an already selected tab reaches only the empty onTabReselected.
        tabCategory.addOnTabSelectedListener(this);
        // Keep the tab indicator in step with the pager while swiping
        listEmo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Passing false leaves the selected tab unchanged during the drag; onPageSelected
                // makes the selection once the page settles.
                tabCategory.setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab selected = tabCategory.getTabAt(position);
                if (selected != null) {
                    selected.select();
                }
            }
        });
    }

    /**
     * Each tab shows only an image, 8 dp padding on every side, scaled to fit inside the tab
     * without cropping.
     */
    public final TabLayout.Tab createCategoryTab(CategoryItem category) {
        TabLayout.Tab tab = tabCategory.newTab();
        ImageView tabImage = new ImageView(requireContext());
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tabImage.setLayoutParams(params);
        int padding = DisplayUtils.dp2px(8f);
        tabImage.setPadding(padding, padding, padding, padding);
        tabImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tabImage.setAdjustViewBounds(true);

        // A category with id -1 is shown with the tinted built-in emoticon icon instead of a thumbnail
        if(category.getId() == -1) {
            // The tint is applied only to the built-in icon, so downloaded thumbnails keep their
            // own colours.
            tabImage.setColorFilter(ThemeUtils.getThemeColor(R.attr.colorTextPrimary));
            ImageLoader.loadCover(requireContext(), R.drawable.ic_emoticon, tabImage);
        }
        else {
            ImageLoader.loadCover(requireContext(), category.getThumb(), tabImage);
        }

        tab.setCustomView(tabImage);
        return tab;
    }

    public void sendEmojiToParent(String url) {
        Fragment parentFragment = getParentFragment();
        // The url is delivered only when the parent fragment implements OnEmojiListener.
        // Otherwise it is dropped.
        if(parentFragment instanceof OnEmojiListener) {
            ((OnEmojiListener) parentFragment).insertText(url);
        }
    }
}
