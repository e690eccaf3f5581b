/*
 * Drop-down menu for the reader whose rows forward to the SelectionActions host, which is the
 * Context passed in, and close the popup. The constructor inflates and binds the layout and sets
 * up the name-chapter check box. Each showAsDropDown call reapplies colours from
 * ReaderThemeSettings before the show animation runs. Icons and labels get the theme text colour,
 * while the rounded background, the arrow and parts of the check box get a colour derived from the
 * theme background.
 */
package com.cyvivia.app.reader.text.chinese.views.more;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.BasePopupWindow;
import unnamed.ReaderThemeSettings;
import unnamed.ColorUtils;
import unnamed.ColorConverter;
import unnamed.SelectionActions;

public class MorePopupWindow extends BasePopupWindow {
    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.iv_arrow_top)
    ImageView ivArrowTop;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.iv_info)
    ImageView ivInfo;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.ll_renew)
    LinearLayout llReNew;
    @BindView(R.id.iv_renew)
    ImageView ivReNew;
    @BindView(R.id.ll_dictionary)
    LinearLayout llDictionary;
    @BindView(R.id.iv_dictionary)
    ImageView ivDictionary;
    @BindView(R.id.tv_dictionary)
    TextView tvDictionary;
    @BindView(R.id.cb_name_chap)
    SmoothCheckBox cbNameChap;
    @BindView(R.id.tv_name_chap)
    TextView tvNameChap;
    @BindView(R.id.ll_name_analyzer)
    LinearLayout llNameAnalyzer;
    @BindView(R.id.iv_name_analyzer)
    ImageView ivNameAnalyzer;
    @BindView(R.id.tv_name_analyzer)
    TextView tvNameAnalyzer;
    @BindView(R.id.iv_migrate)
    ImageView ivMigrate;
    @BindView(R.id.tv_migrate)
    TextView tvMigrate;

    /**
     * Set from the Context in the constructor; every menu action and the check box report through
     * it.
     */
    public SelectionActions listener;

    public MorePopupWindow(Context context, boolean hideNameChap) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_read_chinese_more, null, false);
        setContentView(contentView);
        ButterKnife.bind(this, getContentView());
        setFocusable(true);
        setWindowLayoutMode(WRAP_CONTENT, WRAP_CONTENT);
        // A transparent window background, so only the tinted bg_round that applyBackgroundColor
        // puts on the layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setHeight(WRAP_CONTENT);
        setWidth(WRAP_CONTENT);
        // The cast throws ClassCastException unless the Context implements SelectionActions, so
        // the popup must be built from such a host.
        listener = (SelectionActions) context;
        // Checked means the name chapter is shown, the inverse of hideNameChap. The listener is
        // attached only after this, so the initial state is not reported back to the host.
        cbNameChap.setChecked(!hideNameChap);
        cbNameChap.setOnCheckedChangeListener(this::onNameChapChanged);
    }

    private void onNameChapChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // Inverts again: checking the box calls setNameChapHidden(false).
        listener.setNameChapHidden(!isChecked);
    }

    private void applyIconAndTextColor(int color) {
        ivExit.setColorFilter(color);
        ivInfo.setColorFilter(color);
        ivSearch.setColorFilter(color);
        ivSetting.setColorFilter(color);
        ivShare.setColorFilter(color);
        ivReNew.setColorFilter(color);
        ivDictionary.setColorFilter(color);
        ivNameAnalyzer.setColorFilter(color);
        // The check box takes the text colour for its checked and floor parts.
        // applyBackgroundColor gives it the background colour for its unchecked and tick parts.
        cbNameChap.setCheckedColor(color);
        cbNameChap.setFloorColor(color);
        ivMigrate.setColorFilter(color);
        tvExit.setTextColor(color);
        tvSetting.setTextColor(color);
        tvDictionary.setTextColor(color);
        tvNameChap.setTextColor(color);
        tvNameAnalyzer.setTextColor(color);
        tvMigrate.setTextColor(color);
    }

    public final void applyBackgroundColor(int color) {
        Drawable background = getContentView().getResources().getDrawable(R.drawable.bg_round);
        // SRC_ATOP paints the colour only where bg_round has pixels, so the drawable keeps its
        // rounded shape.
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ViewCompat.setBackground(this.background, background);
        ivArrowTop.setColorFilter(color);
        cbNameChap.setUnCheckedColor(color);
        cbNameChap.setTickColor(color);
    }

    @OnClick(R.id.ll_name_chap)
    public void onChangeNameChap() {
        cbNameChap.toggle(true);
    }

    @OnClick(R.id.ll_exit)
    public void onExit() {
        // Exit, dictionary, renew, name analyzer and migrate dismiss the popup before calling the
        // host. Info, search, setting and share call the host first and dismiss afterwards.
        dismiss();
        listener.exit();
    }

    @OnClick(R.id.ll_dictionary)
    public void onOpenDictionary() {
        dismiss();
        listener.openDictionary();
    }

    @OnClick(R.id.ll_info)
    public void onOpenInfo() {
        listener.openInfo();
        dismiss();
    }

    @OnClick(R.id.ll_search)
    public void onOpenSearch() {
        listener.openSearch();
        dismiss();
    }

    @OnClick(R.id.ll_setting)
    public void onOpenSetting() {
        listener.openSetting();
        dismiss();
    }

    @OnClick(R.id.ll_share)
    public void onOpenShare() {
        listener.openShare();
        dismiss();
    }

    @OnClick(R.id.ll_renew)
    public void onReNew() {
        dismiss();
        listener.reNew();
    }

    @OnClick(R.id.ll_name_analyzer)
    public void onNameAnalyzer() {
        dismiss();
        listener.openNameAnalyzer();
    }

    @OnClick(R.id.ll_migrate)
    public void onMigrate() {
        dismiss();
        listener.migrate();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Colours are applied after super shows the popup and again on every showing, so theme
        // changes made between showings appear.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Color.parseColor throws IllegalArgumentException if the theme's text colour string is
        // not in a format it accepts.
        applyIconAndTextColor(Color.parseColor(ReaderThemeSettings.getInstance().getTextColor()));
        // Menu background is derived from the reader theme's background colour
        applyBackgroundColor(ColorUtils.withAlpha(ColorUtils.blend(ColorUtils.normalize(
                ColorUtils.parse(ColorConverter.convert(ReaderThemeSettings.getInstance().getBackgroundColor()))),
                0.08), 245));
        playShowAnimation(R.id.background);
    }
}
