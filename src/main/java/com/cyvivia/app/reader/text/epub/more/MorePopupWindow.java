/*
 * Shows a drop-down menu with search, settings, exit and renew actions, and forwards each tap to
 * the hosting context as a MoreActionListener. The constructor inflates the layout, binds views
 * and click handlers, and captures the listener. Colours are applied only when the popup is shown,
 * so each showAsDropDown call re-reads ReaderThemeSettings and tints icons, labels, the rounded
 * body and the arrow to the current reader theme. Every action closes the popup while handling its
 * tap.
 */
package com.cyvivia.app.reader.text.epub.more;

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

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BasePopupWindow;
import unnamed.ColorConverter;
import unnamed.ColorUtils;
import unnamed.MoreActionListener;
import unnamed.ReaderThemeSettings;

public class MorePopupWindow extends BasePopupWindow {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.iv_renew)
    ImageView ivReNew;
    @BindView(R.id.tv_renew)
    TextView tvReNew;
    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.iv_arrow_top)
    ImageView ivArrowTop;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.ll_renew)
    LinearLayout llReNew;

    /**
     * Taken from the constructor's context; each of the four click handlers calls it, so it must
     * be non-null before the first tap.
     */
    public MoreActionListener listener;

    public MorePopupWindow(Context context) {
        super(context);
        // The layout is inflated without a parent, so the popup's own width and height settings
        // below decide its size.
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_read_more_epub, null, false));
        // Binding needs the content view set on the line above, because the views and row click
        // handlers are looked up inside it.
        ButterKnife.bind(this, getContentView());
        // A focusable popup receives key input while it is open.
        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves the rounded drawable set in tintBackground as the
        // only visible shape.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast throws ClassCastException at construction if the context does not implement
        // MoreActionListener.
        listener = (MoreActionListener) context;
    }

    /**
     * Tints the body drawable and the arrow with the same colour, so the arrow reads as part of
     * the body.
     */
    private void tintBackground(int color) {
        Drawable wrappedDrawable = ContextCompat.getDrawable(getContentView().getContext(), R.drawable.bg_round);
        wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ViewCompat.setBackground(background, wrappedDrawable);
        ivArrowTop.setColorFilter(color);
    }

    /**
     * Gives all four icons and all four labels one colour, the reader's text colour.
     */
    private void tintIconsAndText(int color) {
        ivExit.setColorFilter(color);
        ivSearch.setColorFilter(color);
        ivSetting.setColorFilter(color);
        ivReNew.setColorFilter(color);

        tvExit.setTextColor(color);
        tvSearch.setTextColor(color);
        tvSetting.setTextColor(color);
        tvReNew.setTextColor(color);
    }

    @OnClick(R.id.ll_search)
    public void onOpenSearch() {
        listener.openSearch();
        dismiss();
    }

    @OnClick(R.id.ll_setting)
    public void onOpenSetting() {
        listener.openSettings();
        dismiss();
    }

    @OnClick(R.id.ll_exit)
    public void onExit() {
        // Exit and renew close the popup before notifying the listener, while search and settings
        // notify first and close afterwards.
        dismiss();
        listener.exitReader();
    }

    @OnClick(R.id.ll_renew)
    public void onReNew() {
        dismiss();
        listener.renew();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Tinting runs after the superclass shows the popup, so each opening reflects the current
        // theme. Color.parseColor throws IllegalArgumentException if the stored text colour string
        // cannot be parsed.
        tintIconsAndText(Color.parseColor(ReaderThemeSettings.getInstance().getTextColor()));
        // The popup background is derived from the reader's background colour
        String cssBackgroundColor = ReaderThemeSettings.getInstance().getBackgroundColor();
        // The stored CSS colour string becomes an int here, then passes through four helper steps
        // in a fixed order: resolve, adjust, shift by 0.08 and withAlpha with 245.
        int backgroundColor = ColorConverter.parse(cssBackgroundColor);
        backgroundColor = ColorUtils.resolve(backgroundColor);
        backgroundColor = ColorUtils.adjust(backgroundColor);
        backgroundColor = ColorUtils.shift(backgroundColor, 0.08);
        backgroundColor = ColorUtils.withAlpha(backgroundColor, 245);
        tintBackground(backgroundColor);
        // The background view id goes to the base class's styleView after the tint has been set.
        styleView(R.id.background);
    }
}
