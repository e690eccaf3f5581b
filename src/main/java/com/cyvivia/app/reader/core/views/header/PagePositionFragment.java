/*
 * Shows the reader's position as "current/total" in a tappable label and lets the user jump to a
 * page through ChangePageDialog. onPageChanged stores the one-based current page and the page
 * count. The dialog is built from these values and checks the entry against the count before
 * asking readListener to move. The fragment registers with readListener when its view is ready and
 * unregisters when the view is destroyed.
 */
package com.cyvivia.app.reader.core.views.header;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.dialogs.ChangePageDialog;
import com.cyvivia.app.widget.FontTextView;

import unnamed.BaseReaderFragment;
import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.IntCallback;
import unnamed.PageListener;
import unnamed.ThemeAware;

public class PagePositionFragment extends BaseReaderFragment implements ThemeAware, IntCallback,
        PageListener {
    @BindView(R.id.tv_page_position)
    public FontTextView tvPage;

    /**
     * Both stay zero until the first onPageChanged; while totalPages is zero the dialog accepts no
     * page.
     */
    public int totalPages;
    public int currentPage;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_read_page_indicator;
    }

    @Override
    public void applyBackgroundColor(int backgroundColor) {
        ViewCompat.setBackground(tvPage, ColorBlender.withShadow(
                backgroundColor,
                ReaderColorUtils.withAlpha(backgroundColor, 0.1),
                DisplayUtils.dpToPx(1.0F),
                DisplayUtils.dpToPx(5.0F)
        ));
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
    }

    @Override
    public void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        readListener.notifyData(this);
        // The click listener is set here, after registration, rather than in the binding class.
        tvPage.setOnClickListener(this::onPositionClicked);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
    }

    @Override
    public void onSelected(int selectedColor) {
        tvPage.setTextColor(selectedColor);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The incoming index is zero-based and stored one-based: index 4 with 10 pages shows
        // "5/10".
        this.currentPage = page + 1;
        this.totalPages = pageCount;
        tvPage.setText(currentPage + "/" + totalPages);
    }

    private void onPositionClicked(View view) {
        showChangePageDialog();
    }

    public final void showChangePageDialog() {
        ChangePageDialog dialog = new ChangePageDialog(getHostContext(), currentPage, totalPages);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.go, view -> onChangePageConfirmed(dialog, view));
        dialog.show();
    }

    private void onChangePageConfirmed(ChangePageDialog dialog, View view) {
        int page = dialog.getPage();
        // Only 1 to totalPages is accepted: with 10 pages, entry 10 sends index 9 and closes the
        // dialog, while 0 or 11 leaves it open and sends nothing.
        if (page > 0 && page <= totalPages) {
            readListener.setPagePosition(page - 1);
            dialog.dismiss();
        }
    }
}
