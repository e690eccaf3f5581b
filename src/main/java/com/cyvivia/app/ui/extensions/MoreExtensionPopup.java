/*
 * Drop-down popup with three rows: one toggles the auto-update setting, one adds an extension from
 * storage and one opens the extension manager. The last two forward to the ActionListener and then
 * dismiss the popup. The checkbox copies the AppConfig value when the popup is built and writes
 * back on every change, so the setting persists between popups. Showing the popup tints its
 * background from the theme and dims the window behind it.
 */
package com.cyvivia.app.ui.extensions;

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
import com.cyvivia.app.widget.SmoothCheckBox;

import androidx.core.content.ContextCompat;
import unnamed.AppConfig;
import unnamed.ThemeUtils;
import unnamed.BasePopup;

public class MoreExtensionPopup extends BasePopup {

    @BindView(R.id.cb_auto_update)
    public SmoothCheckBox cbAutoUpdate;

    public ActionListener listener;

    public MoreExtensionPopup(Context context, ActionListener listener) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_extension_more, null, false));
        // Binding has to follow setContentView because the views are looked up inside the content
        // view. cbAutoUpdate is null until this call.
        ButterKnife.bind(this, getContentView());
        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent drawable lets the tinted content view supply the visible background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;

        // The saved value is applied before the listener is attached, so this initial set does not
        // write back to AppConfig.
        cbAutoUpdate.setChecked(AppConfig.getInstance().isAutoUpdateExtension());
        cbAutoUpdate.setOnCheckedChangeListener((checkBox, isChecked) -> {
            AppConfig.getInstance().setAutoUpdateExtension(isChecked);
        });
    }

    public final void tintBackground(int color) {
        Context ctx = getContentView().getContext();
        Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.bg_round);
        // SRC_ATOP recolours the drawable's shape and keeps its alpha, so the rounded corners stay
        // transparent.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        getContentView().setBackground(drawable);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);
        tintBackground(ThemeUtils.resolveColorAttr(R.attr.colorBackgroundPrimary));
        View containerView = getContentView().getRootView();
        WindowManager wm = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) containerView.getLayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = .3f;
        wm.updateViewLayout(containerView, layoutParams);

        setupBackground(R.id.background);
    }

    @OnClick(R.id.ll_auto_update)
    public void changeAutoUpdate() {
        // Tapping anywhere on the row toggles the checkbox, and its change listener saves the new
        // value.
        cbAutoUpdate.toggle(true);
    }

    @OnClick(R.id.ll_add_plugin)
    public void onAddExtension() {
        listener.addExtensionFromStorage();
        dismiss();
    }

    @OnClick(R.id.ll_extension_manager)
    public void onExtensionManager() {
        listener.openExtensionManager();
        dismiss();
    }

    /**
     * Implemented by ExtensionFragment, which supplies the navigation and file-pick actions.
     */
    public interface ActionListener {
        void openExtensionManager();
        void addExtensionFromStorage();
    }
}
