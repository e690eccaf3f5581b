/*
 * Drops down a menu that opens the plugin list, the source page or settings, and switches among
 * three list view modes. Each tap is forwarded to a Listener; the navigation items then dismiss
 * the popup, while the view-mode items keep it open and move the marker under the chosen mode. The
 * marker starts at the mode saved in AppConfig. Showing the popup tints its rounded background and
 * dims the window behind it.
 */
package com.cyvivia.app.ui.discovery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.AppConfig;
import unnamed.BasePopup;
import unnamed.ThemeUtils;

public class DiscoveryMorePopupWindow extends BasePopup {
    @BindView(R.id.divider_grid)
    public View dividerGrid;
    @BindView(R.id.divider_list)
    public View dividerList;
    @BindView(R.id.divider_list_simple)
    public View dividerListSimple;

    /**
     * May be null; every click handler checks it before calling.
     */
    public final Listener listener;

    public DiscoveryMorePopupWindow(Context context, Listener listener) {
        super(context);

        // Inflated with no parent, so the popup window supplies the layout parameters.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_discovery_more,
                null, false);
        setContentView(contentView);
        // Bound before updateViewMode runs, since that method uses the divider fields.
        ButterKnife.bind(this, getContentView());
        // A focusable popup takes key events, so the back key closes it.
        this.setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The window background is transparent; tintBackground colours the content view itself.
        final Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(drawable);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.listener = listener;

        // Shows the marker for the saved mode as soon as the popup is built.
        updateViewMode(AppConfig.getInstance().getListViewType());
    }

    // Mode 0 is grid, 1 is list, 2 is simple list.
    public final void updateViewMode(int mode) {
        // INVISIBLE keeps each divider's space so the icons do not shift; a mode other than 0, 1
        // or 2 hides all three markers.
        dividerGrid.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);
        dividerList.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE);
        dividerListSimple.setVisibility(mode == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    public final void tintBackground(int color) {
        final Drawable background = getContentView().getResources().getDrawable(R.drawable.bg_round);
        // SRC_ATOP paints the colour only where the drawable is opaque, keeping its rounded shape.
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        getContentView().setBackground(background);
    }

    @OnClick(R.id.ll_plugin)
    public void onShowPlugin() {
        if (listener != null) listener.onShowPluginList();
        // Dismisses even when no listener is set.
        dismiss();
    }

    @OnClick(R.id.ll_source)
    public void onSourcePage() {
        if (listener != null) listener.onShowSourcePage();
        dismiss();
    }

    @OnClick(R.id.iv_setting)
    public void onSetting() {
        if (listener != null) listener.onSettings();
        dismiss();
    }

    @OnClick(R.id.iv_grid)
    public void onChangeViewGrid() {
        // The marker is moved before the listener is told; the popup stays open so the new choice
        // is visible.
        updateViewMode(0);
        if (listener != null) listener.onViewModeChange(0);
    }

    @OnClick(R.id.iv_list)
    public void onChangeViewList() {
        updateViewMode(1);
        if (listener != null) listener.onViewModeChange(1);
    }

    @OnClick(R.id.iv_list_simple)
    public void onChangeViewListSimple() {
        updateViewMode(2);
        if (listener != null) listener.onViewModeChange(2);
    }

    @Override
    public void showAsDropDown(View anchor, int xoffset, int yoffset, int gravity) {
        // PopupWindow routes its one-argument showAsDropDown to this method, so the fragment's
        // call also gets the tint and dimming.
        super.showAsDropDown(anchor, xoffset, yoffset, gravity);

        tintBackground(ThemeUtils.resolveColor(R.attr.colorBackgroundPrimary));

        // Dim the content behind the popup.
        View containerView = getContentView().getRootView();
        Context context = getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Read after super.showAsDropDown, once the popup's window and its layout parameters
        // exist.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) containerView.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Darkens the content behind by 30 percent.
        params.dimAmount = 0.3f;
        wm.updateViewLayout(containerView, params);

        setupBackground(R.id.background);
    }

    public interface Listener {
        void onShowPluginList();

        void onShowSourcePage();

        void onSettings();

        void onViewModeChange(int mode);
    }
}
