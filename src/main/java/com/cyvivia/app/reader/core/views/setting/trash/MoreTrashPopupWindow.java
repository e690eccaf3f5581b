/*
 * Drop-down popup with export and import entries for the trash list. Each click calls the matching
 * ActionListener method and then dismisses the popup. After the popup is shown, showAsDropDown
 * tints the rounded background with the theme's primary background color and dims the window
 * behind it. The one-argument showAsDropDown that TrashFragment calls reaches that override
 * through PopupWindow's own overloads.
 */
package com.cyvivia.app.reader.core.views.setting.trash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.ThemeUtils;

public class MoreTrashPopupWindow extends PopupWindow {
    public ActionListener listener;

    public MoreTrashPopupWindow(Context context, ActionListener listener) {
        super(context);

        // inflate view
        View mContentView = LayoutInflater.from(context).inflate(R.layout.layout_trash_more, null, false);
        setContentView(mContentView);
        ButterKnife.bind(this, getContentView());

        // properties
        setFocusable(true);
        // Both dimensions wrap their content, so the popup takes the size of the inflated menu
        // layout.
        setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The window gets a transparent background, and the visible rounded shape is set on the
        // content view by tintBackground instead.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
    }

    /**
     * Loads the bg_round drawable, colors it with SRC_ATOP so the shape keeps its own alpha but
     * takes the given color, and sets it as the content view's background.
     */
    public final void tintBackground(int colors) {
        Drawable drawable = getContentView().getResources().getDrawable(R.drawable.bg_round);
        drawable.setColorFilter(colors, PorterDuff.Mode.SRC_ATOP);
        getContentView().setBackground(drawable);
    }

    @OnClick(R.id.ll_export)
    public void onExport() {
        // The listener runs before dismiss, so any work it starts begins while the popup is still
        // showing.
        listener.onExport();
        dismiss();
    }

    @OnClick(R.id.ll_import)
    public void onImport() {
        listener.onImportRequested();
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The theme color is read each time the popup is shown, so it follows the current theme.
        tintBackground(ThemeUtils.getThemeColor(R.attr.colorBackgroundPrimary));
        // The root view of a shown popup holds the popup window's WindowManager.LayoutParams, so
        // this step must come after super.showAsDropDown has created the window.
        final View container = this.getContentView().getRootView();
        WindowManager wm = (WindowManager) this.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Sets the dim-behind flag with a dim amount of 0.3, then pushes the changed params back
        // through updateViewLayout so they take effect on the window that is already showing.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;
        wm.updateViewLayout(container, p);
    }

    /**
     * TrashFragment implements this interface. onImportRequested asks it to start choosing a file,
     * and onExport asks it to write the current list.
     */
    public interface ActionListener {
        void onImportRequested();

        void onExport();
    }
}
