/*
 * Shows a drop-down menu of reader actions whose rows are wired by ButterKnife to click handlers
 * that forward to the host context as a ReaderHost. The constructor inflates the layout, binds the
 * views and stores the host. Each time the menu is shown, showAsDropDown tints the icons, labels,
 * rounded background and arrow from the current NovelConfig colours. Every handler dismisses the
 * menu; some call the host before dismissing and some after.
 */
package com.cyvivia.app.reader.text.chineseepub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BasePopupWindow;
import unnamed.ColorUtils;
import unnamed.NovelConfig;
import unnamed.ReaderHost;

/**
 * Overflow menu for the Chinese epub reader. Each item forwards to the host context through
 * ReaderHost.
 */
public class MorePopupWindow extends BasePopupWindow {

    /**
     * Set once in the constructor; every click handler except onNameAnalyzer calls into it.
     */
    public ReaderHost listener;

    /**
     * These fields are package-private rather than private because MorePopupWindow_ViewBinding
     * assigns them directly; each stays null until ButterKnife.bind runs in the constructor.
     */
    @BindView(R.id.iv_arrow_top)
    ImageView ivArrowTop;
    @BindView(R.id.background)
    LinearLayout background;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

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
    @BindView(R.id.tv_renew)
    TextView tvReNew;

    @BindView(R.id.ll_dictionary)
    LinearLayout llDictionary;
    @BindView(R.id.iv_dictionary)
    ImageView ivDictionary;
    @BindView(R.id.tv_dictionary)
    TextView tvDictionary;

    @BindView(R.id.ll_name_analyzer)
    LinearLayout llNameAnalyzer;
    @BindView(R.id.iv_name_analyzer)
    ImageView ivNameAnalyzer;
    @BindView(R.id.tv_name_analyzer)
    TextView tvNameAnalyzer;

    /**
     * The context must implement ReaderHost, or the cast at the end throws
     * ClassCastException.
     */
    public MorePopupWindow(Context context, boolean isPDF) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the layout root gets no layout params from a parent, so the window
        // sizes itself by the WRAP_CONTENT settings below.
        setContentView(inflater.inflate(R.layout.layout_read_epub_chinese_more, null, false));
        // Binding must follow setContentView, because it looks the views up in getContentView().
        ButterKnife.bind(this, getContentView());


        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the content's own rounded drawable visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        listener = (ReaderHost) context;
    }

    private void tintBackground(int color) {
        Drawable drawable = getContentView().getResources().getDrawable(R.drawable.bg_round);
        // SRC_ATOP paints the colour only over the drawable's existing pixels, so bg_round keeps
        // its rounded shape and transparent corners while taking the colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ViewCompat.setBackground(background, drawable);

        // The arrow gets the same colour so it matches the background shape.
        ivArrowTop.setColorFilter(color);
    }

    @OnClick(R.id.ll_search)
    public void onOpenSearch() {
        // Calls closeRightDrawer on the host, then dismisses the menu.
        listener.closeRightDrawer();
        dismiss();
    }

    @OnClick(R.id.ll_setting)
    public void onOpenSetting() {
        listener.openSettings();
        dismiss();
    }

    @OnClick(R.id.ll_exit)
    public void onExit() {
        // Here the menu is dismissed before the host is called, the reverse of the order used for
        // search and settings.
        dismiss();
        listener.exitReader();
    }

    @OnClick(R.id.ll_renew)
    public void onReNew() {
        dismiss();
        listener.resetPresenter();
    }

    @OnClick(R.id.ll_dictionary)
    public void onOpenDictionary() {
        dismiss();
        listener.openDictionary();
    }

    @OnClick(R.id.ll_name_analyzer)
    public void onNameAnalyzer() {
        // The app has no name analyzer screen; the row only closes the menu.
        dismiss();
    }

    private void tintContent(int color) {
        // All six rows share one colour for icons and labels; a new row needs its views tinted
        // here as well.
        ivExit.setColorFilter(color);
        ivSearch.setColorFilter(color);
        ivSetting.setColorFilter(color);
        ivReNew.setColorFilter(color);
        ivDictionary.setColorFilter(color);
        ivNameAnalyzer.setColorFilter(color);

        tvExit.setTextColor(color);
        tvSetting.setTextColor(color);
        tvDictionary.setTextColor(color);
        tvSearch.setTextColor(color);
        tvReNew.setTextColor(color);
        tvNameAnalyzer.setTextColor(color);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The window is shown first and then tinted; because this runs on every show, the menu
        // picks up NovelConfig colour changes made between shows.
        super.showAsDropDown(anchor, xoff, yoff, gravity);

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, so getTextColor must return a string in one
        // of those forms.
        tintContent(Color.parseColor(NovelConfig.getInstance().getTextColor()));

        // The theme background is darkened by 0.08, then gets alpha 245 of 255 (about 96%
        // opaque), so the menu stands slightly off the page.
        tintBackground(
                ColorUtils.withAlpha(
                        ColorUtils.darken(NovelConfig.getInstance().getBackgroundColor(), 0.08),
                        245
                )
        );

        setupBackground(R.id.background);
    }
}
