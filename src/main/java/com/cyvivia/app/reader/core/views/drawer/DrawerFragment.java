/*
 * Shows the reader's side drawer: book title, author, cover and a three-page tabbed pager, tinted
 * to match the reading background. onViewCreated binds the views with ButterKnife, installs the
 * pager adapter and keeps the sort icon in step with the selected page. That icon is read from
 * per-page reversal flags in novelConfig. onViewReady registers the fragment with readListener and
 * onViewDestroyed removes it. The sort, refresh and cover clicks are sent either to the current
 * pager page or to readListener.
 */
package com.cyvivia.app.reader.core.views.drawer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.drawer.bookmark.BookmarkFragment;
import com.cyvivia.app.reader.core.views.drawer.note.NoteFragment;
import com.cyvivia.app.reader.core.views.drawer.toc.TableOfContentFragment;

import unnamed.BaseReaderFragment;
import unnamed.BookEntity;
import unnamed.BookInfoListener;
import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.DrawerPagerAdapter;
import unnamed.FontUtils;
import unnamed.ImageLoader;
import unnamed.ThemeAware;
import unnamed.UiUtils;

public class DrawerFragment extends BaseReaderFragment implements BookInfoListener, ThemeAware {
    @BindView(R.id.ll_content)
    public View contentView;
    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;
    @BindView(R.id.iv_sort)
    public ImageView ivSort;
    @BindView(R.id.tv_author)
    public TextView tvAuthor;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.drawer_pager)
    public ViewPager drawerPager;
    @BindView(R.id.drawer_tab)
    public TabLayout tabLayout;

    /**
     * Created in onViewCreated; onChangeSort asks it for the page currently shown.
     */
    public DrawerPagerAdapter drawerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_drawer;
    }

    /**
     * Text and icons take the contrasting color from ColorUtils.contrastingTextColor. Unselected
     * tabs get that color with alpha argument 100 and the selected tab gets it unchanged, so the
     * active tab stands out.
     */
    @Override
    public void applyBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
        int textColor = ColorUtils.contrastingTextColor(color);
        tvTitle.setTextColor(textColor);
        tvAuthor.setTextColor(textColor);
        tabLayout.setTabTextColors(ColorUtils.withAlpha(textColor, 100), textColor);
        tabLayout.setSelectedTabIndicatorColor(textColor);
        ivRefresh.setColorFilter(textColor);
        ivSort.setColorFilter(textColor);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any field use below, because the @BindView fields stay null until
        // binding.
        ButterKnife.bind(this, view);

        // The assignment inside the call keeps the adapter in drawerAdapter for onChangeSort.
        drawerPager.setAdapter(drawerAdapter = new DrawerPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(drawerPager);
        drawerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateSortIcon(position);
            }
        });
        // The page listener fires only when the page changes, so the icon for the first page is
        // set here directly.
        updateSortIcon(0);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // notifyData receives this fragment, which implements BookInfoListener; onViewDestroyed
        // undoes it with onDataRemoved.
        readListener.notifyData(this);
        UiUtils.applyTabTypeface(tabLayout, FontUtils.getTypeface());
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
    }

    /**
     * Page 0 reads the table-of-contents flag, 1 the bookmark flag and 2 the note flag. A false
     * flag shows ic_sort_in and a true flag shows ic_sort_de. For example, position 1 with
     * isRevertBookmark true shows ic_sort_de. Any other position leaves the icon as it was.
     */
    public final void updateSortIcon(int position) {
        switch (position) {
            case 0:
                ivSort.setImageResource(!novelConfig.isRevertToc() ? R.drawable.ic_sort_in : R.drawable.ic_sort_de);
                break;
            case 1:
                ivSort.setImageResource(!novelConfig.isRevertBookmark() ? R.drawable.ic_sort_in : R.drawable.ic_sort_de);
                break;
            case 2:
                ivSort.setImageResource(!novelConfig.isRevertNote() ? R.drawable.ic_sort_in : R.drawable.ic_sort_de);
                break;
        }
    }

    @Override
    public void setBook(BookEntity book) {
        // TextUtils.isEmpty is true for null or "", so the translated name is shown only when
        // present; otherwise the plain name is used, and the author works the same way.
        tvTitle.setText(TextUtils.isEmpty(book.getNameTrans()) ? book.getName() : book.getNameTrans());
        tvAuthor.setText(TextUtils.isEmpty(book.getAuthorTrans()) ? book.getAuthor() : book.getAuthorTrans());
        int bookType = book.getBookType();
        // Book types 3 and 4 hide the refresh icon; INVISIBLE keeps its layout space, so the
        // header does not shift between types.
        if (bookType != 3 && bookType != 4) {
            ivRefresh.setVisibility(View.VISIBLE);
        } else {
            ivRefresh.setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadNoCover(requireContext(), book.getCover(), DisplayUtils.dpToPx(5.0F), ivCover);
    }

    /**
     * Recomputes the icon for the page now shown, for use after a reversal flag changes outside
     * the page listener.
     */
    public void refreshSortIcon() {
        updateSortIcon(drawerPager.getCurrentItem());
    }

    @OnClick(R.id.iv_sort)
    public void onChangeSort() {
        // Acts by page type: the table of contents reloads, while bookmarks and notes flip their
        // layout order. A page of any other type makes the click do nothing.
        Fragment fragment = drawerAdapter.getCurrentFragment();
        if (fragment instanceof TableOfContentFragment) {
            ((TableOfContentFragment) fragment).reload();
        } else if (fragment instanceof BookmarkFragment) {
            ((BookmarkFragment) fragment).toggleReverseLayout();
        } else if (fragment instanceof NoteFragment) {
            ((NoteFragment) fragment).toggleReverseLayout();
        }
    }

    @OnClick(R.id.iv_refresh)
    public void onRefresh() {
        readListener.resetPresenter();
    }

    @OnClick(R.id.iv_cover)
    public void onShowDetail() {
        readListener.hidePanels();
    }
}
