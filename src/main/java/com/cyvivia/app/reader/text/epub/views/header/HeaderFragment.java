/*
 * Draws the reader's top bar with back, bookmark, auto-scroll and more icons, and hands every tap
 * to the controller inherited from BaseFragment. The fragment registers with that controller in
 * initPresenter and unregisters in releasePresenter. In between, the controller pushes background
 * colour, icon tint and the bookmark flag back through the view interfaces. Views are bound in
 * onViewCreated, and those callbacks use the bound fields.
 */
package com.cyvivia.app.reader.text.epub.views.header;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BaseFragment;
import unnamed.ColorBlender;
import unnamed.HeaderLifecycleListener;
import unnamed.HeaderPresenterListener;
import unnamed.HeaderThemeListener;
import unnamed.HeaderViewContract;

public class HeaderFragment
        extends BaseFragment
        implements HeaderViewContract,
        HeaderPresenterListener, HeaderThemeListener, HeaderLifecycleListener {

    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_auto_scroll)
    ImageView ivAutoScroll;
    @BindView(R.id.divider)
    View divider;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_header_epub;
    }

    @Override
    public void initPresenter(View view, @Nullable Bundle savedInstanceState) {
        // The fragment registers itself, so the controller can call back into all the interfaces
        // it implements.
        controller.register(this);
    }

    @Override
    public void releasePresenter() {
        controller.unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super, so the bound fields are null until this line and the colour
        // and bookmark callbacks depend on it.
        ButterKnife.bind(this, view);
    }

    @Override
    public void applyBackgroundColor(int backgroundColor) {
        rootView.setBackgroundColor(backgroundColor);
        // In night mode the divider is plain black. Otherwise ColorBlender derives it from the
        // background with 0.1, so the divider follows each theme's background.
        if (nightMode) {
            divider.setBackgroundColor(Color.BLACK);
        } else {
            int ct = ColorBlender.blend(backgroundColor, .1);
            divider.setBackgroundColor(ct);
        }
    }

    @Override
    public void setIconTint(int textColor) {
        ivBack.setColorFilter(textColor);
        ivBookmark.setColorFilter(textColor);
        ivAutoScroll.setColorFilter(textColor);
        ivMore.setColorFilter(textColor);
    }

    @Override
    public void setBookmarked(boolean isBookmarked) {
        // The selected state carries the bookmark flag, and any visual change comes from the
        // icon's drawable states.
        ivBookmark.setSelected(isBookmarked);
    }

    @Override
    public void onContentChanged(int currentPager, int totalPager, String currentChapter, String progressNumber) {
    }

    @OnClick(R.id.iv_bookmark)
    public void onBookmark() {
        controller.toggleBookmark();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        controller.goBack();
    }

    @OnClick(R.id.iv_more)
    public void onShowMore() {
        // Passes the icon view itself to the controller instead of a plain event.
        controller.openMorePopup(ivMore);
    }

    @OnClick(R.id.iv_auto_scroll)
    public void onAutoScroll() {
        controller.toggleAutoScroll();
    }
}
