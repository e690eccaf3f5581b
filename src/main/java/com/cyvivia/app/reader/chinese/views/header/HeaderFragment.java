/*
 * Reader top bar: its icons forward back, bookmark, auto-scroll and more-menu taps to
 * readListener, and three mode buttons switch TranslateConfig's translate mode and ask a
 * ChineseReadListener to reload content. The fragment registers itself with readListener through
 * notifyData once the view is ready, and unregisters in onViewDestroyed. While registered, it
 * receives bookmark state through BookmarkListener and a tint color through IntCallback. Each tint
 * update and each mode change that reaches a ChineseReadListener calls refreshModeButtons, which
 * recolors the three mode buttons from the current mode and the novel text color.
 */
package com.cyvivia.app.reader.chinese.views.header;

import android.graphics.Color;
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
import com.cyvivia.app.widget.FlatButton;

import unnamed.BaseReaderFragment;
import unnamed.BookmarkListener;
import unnamed.ChineseReadListener;
import unnamed.ReaderColorUtils;
import unnamed.IntCallback;
import unnamed.NovelConfig;
import unnamed.ThemeAware;
import unnamed.TranslateConfig;

public class HeaderFragment extends BaseReaderFragment implements ThemeAware, BookmarkListener, IntCallback {

    @BindView(R.id.divider) public View divider;
    @BindView(R.id.iv_bookmark) public ImageView ivBookmark;
    @BindView(R.id.iv_back) public ImageView ivBack;
    @BindView(R.id.iv_more) public ImageView ivMore;
    @BindView(R.id.iv_auto_scroll) public ImageView ivAutoScroll;
    @BindView(R.id.tv_auto_scroll) public TextView tvAutoScroll;
    @BindView(R.id.tv_more) public TextView tvMore;

    @BindView(R.id.btn_vp) public FlatButton btnVP;
    @BindView(R.id.btn_hv) public FlatButton btnHV;
    @BindView(R.id.btn_cn) public FlatButton btnCN;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_read_chinese_header;
    }

    @Override
    public void applyBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
        // The divider gets a color derived from the background by ReaderColorUtils.adjust with
        // 0.1, so it changes along with the panel on every theme change.
        divider.setBackgroundColor(ReaderColorUtils.adjust(color, 0.1));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields and attaches the click handlers; every method that touches a
        // view relies on those fields, which are set only after this call.
        ButterKnife.bind(this, view);

    }

    @Override
    public void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        // Keep this paired with onDataRemoved in onViewDestroyed. Without the removal, callbacks
        // would still reach this fragment after its views are gone.
        readListener.notifyData(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
    }

    /**
     * Takes a color int and tints all four icons and both labels with it. It then recolors the
     * mode buttons, which take their colors from the novel text color rather than from this value.
     */
    @Override
    public void onSelected(int selected) {
        ivBack.setColorFilter(selected);
        ivBookmark.setColorFilter(selected);
        ivAutoScroll.setColorFilter(selected);
        ivMore.setColorFilter(selected);
        tvAutoScroll.setTextColor(selected);
        tvMore.setTextColor(selected);

        refreshModeButtons();
    }

    @Override
    public void setBookmarked(boolean bookmarked) {
        this.ivBookmark.setSelected(bookmarked);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        readListener.exitReader();
    }

    @OnClick(R.id.iv_bookmark)
    public void onBookmark() {
        readListener.toggleBookmark();
    }

    @OnClick(R.id.iv_auto_scroll)
    public void onAutoScroll() {
        readListener.toggleAutoScroll();
    }

    @OnClick(R.id.iv_more)
    public void onShowMore() {
        readListener.openMorePopup(ivMore);
    }

    @OnClick(R.id.btn_cn)
    public void changeCN() {
        // Clicking the mode that is already active does nothing, so no reload happens. Otherwise
        // the mode is stored first, and the reload and button refresh run only when readListener
        // is a ChineseReadListener.
        if (TranslateConfig.getInstance().getTranslateMode() != 2) {
            TranslateConfig.getInstance().setTranslateMode(2);
            if (readListener instanceof ChineseReadListener) {
                ((ChineseReadListener) readListener).reloadContent();
                refreshModeButtons();
            }
        }
    }

    @OnClick(R.id.btn_hv)
    public void changeHV() {
        // Same steps as changeCN, with mode 1.
        if (TranslateConfig.getInstance().getTranslateMode() != 1) {
            TranslateConfig.getInstance().setTranslateMode(1);
            if (readListener instanceof ChineseReadListener) {
                ((ChineseReadListener) readListener).reloadContent();
                refreshModeButtons();
            }
        }
    }

    @OnClick(R.id.btn_vp)
    public void changeVP() {
        // Same steps, with mode 0.
        if (TranslateConfig.getInstance().getTranslateMode() != 0) {
            TranslateConfig.getInstance().setTranslateMode(0);
            if (readListener instanceof ChineseReadListener) {
                ((ChineseReadListener) readListener).reloadContent();
                refreshModeButtons();
            }
        }
    }

    // Translate modes: 0 = VP, 1 = HV, 2 = CN; the active one is drawn in full color
    public final void refreshModeButtons() {
        // Color.parseColor throws IllegalArgumentException if the configured text color string is
        // not a valid color.
        int textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
        int mode = TranslateConfig.getInstance().getTranslateMode();
        // Example: mode 1 gives btnHV the full text color, while btnVP and btnCN get
        // ReaderColorUtils.withAlpha(textColor, 100); the fill and the label use the same choice.
        btnVP.setFlatColor(mode == 0 ? textColor: ReaderColorUtils.withAlpha(textColor, 100));
        btnCN.setFlatColor(mode == 2 ? textColor: ReaderColorUtils.withAlpha(textColor, 100));
        btnHV.setFlatColor(mode == 1 ? textColor: ReaderColorUtils.withAlpha(textColor, 100));

        btnVP.setTextColor(mode == 0 ? textColor: ReaderColorUtils.withAlpha(textColor, 100));
        btnCN.setTextColor(mode == 2 ? textColor: ReaderColorUtils.withAlpha(textColor, 100));
        btnHV.setTextColor(mode == 1 ? textColor: ReaderColorUtils.withAlpha(textColor, 100));
    }
}
