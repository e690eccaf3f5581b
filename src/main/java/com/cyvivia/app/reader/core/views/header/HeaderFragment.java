/*
 * Draws the reader's top bar and turns taps on its back, bookmark, auto-scroll and more icons into
 * calls on readListener. The fragment registers with readListener when its view is ready and
 * removes itself when the view is destroyed. In between, onSelected recolors the icons and labels,
 * and setBookmarked sets the bookmark icon's state.
 */
package com.cyvivia.app.reader.core.views.header;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BaseReaderFragment;
import unnamed.BookmarkListener;
import unnamed.ReaderColorUtils;
import unnamed.IntCallback;
import unnamed.ThemeAware;

public class HeaderFragment extends BaseReaderFragment implements ThemeAware, BookmarkListener, IntCallback {
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.iv_bookmark)
    public ImageView ivBookmark;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_auto_scroll)
    public ImageView ivAutoScroll;
    @BindView(R.id.tv_auto_scroll)
    public TextView tvAutoScroll;
    @BindView(R.id.tv_more)
    public TextView tvMore;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_read_header;
    }

    @Override
    public void applyBackgroundColor(int backgroundColor) {
        // Unlike the font panel, the color is set at once, without animation; the divider uses the
        // 0.1 withAlpha variant.
        rootView.setBackgroundColor(backgroundColor);
        divider.setBackgroundColor(ReaderColorUtils.withAlpha(backgroundColor, 0.1));
    }


    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding follows super.onViewCreated, and the view fields stay null until it runs. It
        // must happen before any recolor or bookmark call reaches this fragment.
        ButterKnife.bind(this, v);
    }

    @Override
    public void onViewReady(View v, @Nullable Bundle savedInstanceState) {
        readListener.notifyData(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
    }

    @Override
    public void onSelected(int selectedColor) {
        // The four icons are tinted with a color filter and the two labels take the color as text;
        // the labels have no click handlers.
        ivBack.setColorFilter(selectedColor);
        ivBookmark.setColorFilter(selectedColor);
        ivAutoScroll.setColorFilter(selectedColor);
        ivMore.setColorFilter(selectedColor);
        tvAutoScroll.setTextColor(selectedColor);
        tvMore.setTextColor(selectedColor);
    }

    @Override
    public void setBookmarked(boolean isMarked) {
        // Only the view's selected state changes; how a marked bookmark looks is left to the
        // icon's drawable.
        ivBookmark.setSelected(isMarked);
    }

    @OnClick(R.id.iv_auto_scroll)
    public void onAutoScroll() {
        readListener.toggleAutoScroll();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        readListener.exitReader();
    }

    @OnClick(R.id.iv_bookmark)
    public void onBookmark() {
        readListener.toggleBookmark();
    }

    @OnClick(R.id.iv_more)
    public void onShowMore() {
        // The more icon itself is passed along with the request.
        readListener.openMorePopup(ivMore);
    }
}
