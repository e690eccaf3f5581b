/*
 * Builds the comic reader's header bar, which has back, auto-scroll and more controls, and passes
 * each click on to the presenter. ButterKnife binds the views in onViewCreated. The fragment
 * registers itself with presenter.presenter in initViews and unregisters in releaseViews.
 * applyTheme recolors the bar, its icons and its labels from one background color and one text
 * color.
 */
package com.cyvivia.app.reader.comic.views.header;

import unnamed.ThemeAware;
import com.cyvivia.app.reader.comic.views.ComicFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BaseFragment;
import unnamed.ReaderColorUtils;

public class HeaderFragment extends ComicFragment implements ThemeAware {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_auto_scroll)
    public ImageView ivAutoScroll;
    @BindView(R.id.tv_auto_scroll)
    public TextView tvAutoScroll;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.header)
    public RelativeLayout header;

    @Override
    public void applyTheme(int bgColor, int textColor) {
        rootView.setBackgroundColor(bgColor);
        // The divider uses the background color shaded by 0.1, so it differs slightly from the bar
        // for any theme color.
        divider.setBackgroundColor(ReaderColorUtils.shade(bgColor, 0.1));
        ivBack.setColorFilter(textColor);
        ivAutoScroll.setColorFilter(textColor);
        ivMore.setColorFilter(textColor);
        tvAutoScroll.setTextColor(textColor);
        tvMore.setTextColor(textColor);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound fields stay null until this call runs, and applyTheme uses them without any
        // null check.
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // This is paired with removeListener in releaseViews, so the presenter stops calling this
        // fragment once its views are released.
        presenter.presenter.addListener(this);
    }

    @Override
    public void releaseViews() {
        presenter.presenter.removeListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_read_comic_header;
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        presenter.close();
    }

    @OnClick(R.id.iv_auto_scroll)
    public void onAutoScroll() {
        presenter.startAutoScroll();
    }

    @OnClick(R.id.iv_more)
    public void onShowMore(View view) {
        // The clicked icon itself is handed to openMorePopup.
        presenter.openMorePopup(view);
    }
}
