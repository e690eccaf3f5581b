/*
 * Shows the current page as "current/total" and lets the user jump to another page. onPageChanged
 * arrives through the presenter listener registered in initViews; it stores a 1-based page and the
 * page count. Tapping the indicator opens ChangePageDialog seeded with those two values. A
 * confirmed entry that is in range is converted back to 0-based for presenter.scrollToPage.
 */
package com.cyvivia.app.reader.comic.views.header;

import unnamed.ThemeAware;
import com.cyvivia.app.reader.comic.views.ComicFragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.dialogs.ChangePageDialog;
import com.cyvivia.app.widget.FontTextView;

import unnamed.BaseFragment;
import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.PageListener;

public class PagePositionFragment extends ComicFragment implements ThemeAware, PageListener {
    @BindView(R.id.tv_page_position)
    public FontTextView tvPage;
    // 1-based page currently shown
    public int currentPage;
    /**
     * Total number of pages, as last reported to onPageChanged; it is zero until that first call.
     */
    public int pageCount;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_read_page_indicator;
    }

    @Override
    public void applyTheme(int bgColor, int textColor) {
        tvPage.setTextColor(textColor);
        // The background comes from ColorBlender.blend of bgColor and a 0.1 shade of it. The 1dp
        // and 5dp values are converted to pixels by DisplayUtils.dp first.
        ViewCompat.setBackground(tvPage, ColorBlender.blend(bgColor, ReaderColorUtils.shade(bgColor, 0.1),
                DisplayUtils.dp(1f), DisplayUtils.dp(5f)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        presenter.presenter.addListener(this);
        tvPage.setOnClickListener(this::onIndicatorClick);
    }

    @Override
    public void releaseViews() {
        presenter.presenter.removeListener(this);
    }

    private void onIndicatorClick(View v) {
        showChangePageDialog();
    }

    public final void showChangePageDialog() {
        final ChangePageDialog dialog = new ChangePageDialog(getHostContext(), currentPage, pageCount);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.go, (v) -> confirmPageChange(dialog, v));
        dialog.show();
    }

    private void confirmPageChange(ChangePageDialog d, View v) {
        final int text = d.getPage();
        // Entries outside 1..pageCount are ignored and the dialog stays open. With 12 pages,
        // entering 5 scrolls to index 4, while 0 or 13 does nothing.
        if (text > 0 && text <= pageCount) {
            presenter.scrollToPage(text - 1);
            d.dismiss();
        }
    }

    @Override
    public void onPageChanged(int currentPage, int pageCount) {
        // The listener reports a 0-based index, so 0 with 12 pages displays "1/12".
        this.currentPage = currentPage + 1;
        this.pageCount = pageCount;
        tvPage.setText(this.currentPage + "/" + pageCount);
    }
}
