/*
 * Runs the comic reader's settings panel for screen orientation, scroll mode, reading direction,
 * page animation and light or dark theme. Orientation and theme clicks go to presenter, while
 * scroll type and direction go to presenter.presenter. Only orientation clicks repaint their own
 * buttons at once. Scroll and direction buttons are repainted only through updateScrollButtons,
 * which applyTheme and the onScrollSettingChanged callback call. Every highlight decision reads
 * the shared ReaderSettings instance, not the click itself. The listener registration in initViews
 * is paired with its removal in releaseViews.
 */
package com.cyvivia.app.reader.comic.views.config;

import unnamed.ThemeAware;
import com.cyvivia.app.reader.comic.views.ComicFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.ReaderSettings;
import unnamed.BaseFragment;
import unnamed.ColorUtils;
import unnamed.ReaderCallback;

public class ConfigFragment extends ComicFragment implements ThemeAware, ReaderCallback {
    /**
     * Shared settings instance that every highlight decision reads; the animation checkbox is the
     * only control in this class that writes to it directly.
     */
    public final ReaderSettings settings = ReaderSettings.getInstance();

    @BindView(R.id.divider)
    public View divider;

    @BindView(R.id.btn_screen_auto)
    public FlatButton btnScreenAuto;

    @BindView(R.id.btn_screen_portrait)
    public FlatButton btnScreenPortrait;

    @BindView(R.id.btn_screen_landscape)
    public FlatButton btnScreenLandscape;

    @BindView(R.id.btn_scroll_page_vertical)
    public FlatButton btnScrollPageVertical;

    @BindView(R.id.btn_scroll_page_horizontal)
    public FlatButton btnScrollPageHorizontal;

    @BindView(R.id.btn_scroll_webtoon)
    public FlatButton btnScrollWebtoon;

    @BindView(R.id.btn_scroll_ltr)
    public FlatButton btnScrollLtr;

    @BindView(R.id.btn_scroll_rtl)
    public FlatButton btnScrollRtl;

    @BindView(R.id.tv_animation)
    public FontTextView tvAnimation;

    @BindView(R.id.tv_screen)
    public FontTextView tvScreen;

    @BindView(R.id.tv_scroll)
    public FontTextView tvScroll;

    @BindView(R.id.tv_direction)
    public FontTextView tvDirection;

    @BindView(R.id.tv_theme)
    public FontTextView tvTheme;

    @BindView(R.id.btn_theme_light)
    public FlatButton btnThemeLight;

    @BindView(R.id.btn_theme_night)
    public FlatButton btnThemeNight;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_comic_config;
    }

    @OnClick(R.id.btn_theme_light)
    public void onChangeThemeLight() {
        // This handler repaints nothing; the theme buttons get their highlight only in applyTheme,
        // from settings.isDarkTheme().
        presenter.onDarkThemeChanged(false);
    }

    @OnClick(R.id.btn_theme_night)
    public void onChangeThemeDark() {
        presenter.onDarkThemeChanged(true);
    }

    @OnClick(R.id.btn_screen_auto)
    public void onChangeScreenOrientationAuto() {
        // Codes match updateScreenOrientationButtons (0 auto, 1 portrait, 2 landscape); the
        // buttons are repainted from the clicked code, not re-read from settings.
        presenter.onOrientationChanged(0);
        updateScreenOrientationButtons(0);
    }

    @OnClick(R.id.btn_screen_portrait)
    public void onChangeScreenOrientationPortrait() {
        presenter.onOrientationChanged(1);
        updateScreenOrientationButtons(1);
    }

    @OnClick(R.id.btn_screen_landscape)
    public void onChangeScreenOrientationLandscape() {
        presenter.onOrientationChanged(2);
        updateScreenOrientationButtons(2);
    }

    @OnClick(R.id.btn_scroll_page_horizontal)
    public void onChangeScrollPageHorizontal() {
        // Scroll codes are 0 webtoon, 1 vertical pages and 2 horizontal pages; nothing is
        // repainted here, and the buttons change only through updateScrollButtons.
        presenter.presenter.setScrollType(2);
    }

    @OnClick(R.id.btn_scroll_page_vertical)
    public void onChangeScrollPageVertical() {
        presenter.presenter.setScrollType(1);
    }

    @OnClick(R.id.btn_scroll_webtoon)
    public void onChangeScrollWebtoon() {
        presenter.presenter.setScrollType(0);
    }

    @OnClick(R.id.btn_scroll_ltr)
    public void onChangeLTR() {
        // false means left-to-right; as with scroll type, the highlight is left to
        // updateScrollButtons.
        presenter.presenter.setDirection(false);
    }

    @OnClick(R.id.btn_scroll_rtl)
    public void onChangeRTL() {
        presenter.presenter.setDirection(true);
    }

    @BindView(R.id.cb_animation)
    public SmoothCheckBox cbAnimation;

    /**
     * Click handler for the animation label, so a tap on the text flips the checkbox as well; the
     * clicked view is not used.
     */
    private void toggleAnimation(View view) {
        cbAnimation.toggle(true);
    }

    /**
     * Writes the new state straight into settings; the checkbox argument is unused.
     */
    private void onAnimationCheckedChanged(SmoothCheckBox checkBox, boolean b) {
        settings.setKeyAnimationPage(b);
    }

    @Override
    public void applyTheme(int bgColor, int textColor) {
        // rootView is inherited from the parent fragment; the divider color comes from bgColor
        // through ColorUtils.darken with 0.1.
        rootView.setBackgroundColor(bgColor);
        divider.setBackgroundColor(ColorUtils.darken(bgColor, 0.1));

        tvAnimation.setTextColor(textColor);
        tvDirection.setTextColor(textColor);
        tvScreen.setTextColor(textColor);
        tvScroll.setTextColor(textColor);

        // The same highlight color is used for the chosen option in every group; unchosen ones get
        // textColor here.
        int color_selected = getResources().getColor(R.color.color_selected);

        tvTheme.setTextColor(textColor);
        // Worked case: with isDarkTheme() true, Night is painted color_selected and Light
        // textColor; with false, the reverse.
        btnThemeNight.setFlatColor(!settings.isDarkTheme() ? textColor : color_selected);
        btnThemeNight.setTextColor(!settings.isDarkTheme() ? textColor : color_selected);
        btnThemeLight.setFlatColor(settings.isDarkTheme() ? textColor : color_selected);
        btnThemeLight.setTextColor(settings.isDarkTheme() ? textColor : color_selected);

        // Orientation buttons pick their own white or black from isDarkTheme() instead of using
        // textColor.
        updateScreenOrientationButtons(settings.getScreenOrientation());

        // These scroll colors match what updateScrollButtons below paints for the same mode, and
        // that call also paints the LTR and RTL buttons.
        btnScrollPageVertical.setFlatColor(settings.getScrollType() == 1 ? color_selected : textColor);
        btnScrollPageVertical.setTextColor(settings.getScrollType() == 1 ? color_selected : textColor);

        btnScrollPageHorizontal.setFlatColor(settings.getScrollType() == 2 ? color_selected : textColor);
        btnScrollPageHorizontal.setTextColor(settings.getScrollType() == 2 ? color_selected : textColor);

        btnScrollWebtoon.setFlatColor(settings.getScrollType() == 0 ? color_selected : textColor);
        btnScrollWebtoon.setTextColor(settings.getScrollType() == 0 ? color_selected : textColor);

        updateScrollButtons(settings.getScrollType(), settings.isDirection(), textColor);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handlers; any of those fields used
        // before this point is still null.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onScrollSettingChanged(int scrollMode, boolean rtl) {
        // Unlike applyTheme, the unselected color here is fixed: white on the dark theme and black
        // on the light theme, not the theme's text color.
        updateScrollButtons(scrollMode, rtl, settings.isDarkTheme() ? Color.WHITE : Color.BLACK);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Each initViews needs a matching releaseViews, or the fragment stays registered on
        // presenter.presenter.
        presenter.presenter.addListener(this);
        // The checked state is set before the listener is attached on the next lines, so this
        // initial value is not written back to settings.
        cbAnimation.setChecked(settings.isKeyAnimationPage());
        tvAnimation.setOnClickListener(this::toggleAnimation);
        cbAnimation.setOnCheckedChangeListener(((checkBox, b) -> onAnimationCheckedChanged(checkBox, b)));
    }

    @Override
    public void releaseViews() {
        presenter.presenter.removeListener(this);
    }

    // type: 0 = auto, 1 = portrait, 2 = landscape
    public final void updateScreenOrientationButtons(int type) {
        // Reads the theme at call time. For example, type 2 on the dark theme paints Landscape
        // color_selected and Auto and Portrait white; a code outside 0..2 leaves all three
        // unselected.
        int color = (settings.isDarkTheme()) ? Color.WHITE : Color.BLACK;
        int color_selected = getResources().getColor(R.color.color_selected);

        btnScreenAuto.setFlatColor(type == 0 ? color_selected : color);
        btnScreenAuto.setTextColor(type == 0 ? color_selected : color);
        btnScreenPortrait.setFlatColor(type == 1 ? color_selected : color);
        btnScreenPortrait.setTextColor(type == 1 ? color_selected : color);
        btnScreenLandscape.setFlatColor(type == 2 ? color_selected : color);
        btnScreenLandscape.setTextColor(type == 2 ? color_selected : color);
    }

    // scrollMode: 0 = webtoon, 1 = vertical pages, 2 = horizontal pages
    public final void updateScrollButtons(int scrollMode, boolean rtl, int color) {
        // Worked case: scrollMode 0 with rtl true highlights Webtoon and RTL and paints Vertical,
        // Horizontal and LTR in color; exactly one of LTR and RTL is selected on every call.
        int color_selected = getResources().getColor(R.color.color_selected);

        btnScrollPageVertical.setFlatColor(scrollMode == 1 ? color_selected : color);
        btnScrollPageVertical.setTextColor(scrollMode == 1 ? color_selected : color);
        btnScrollPageHorizontal.setFlatColor(scrollMode == 2 ? color_selected : color);
        btnScrollPageHorizontal.setTextColor(scrollMode == 2 ? color_selected : color);
        btnScrollWebtoon.setFlatColor(scrollMode == 0 ? color_selected : color);
        btnScrollWebtoon.setTextColor(scrollMode == 0 ? color_selected : color);
        btnScrollLtr.setFlatColor(!rtl ? color_selected : color);
        btnScrollLtr.setTextColor(!rtl ? color_selected : color);
        btnScrollRtl.setFlatColor(rtl ? color_selected : color);
        btnScrollRtl.setTextColor(rtl ? color_selected : color);
    }
}
