/*
 * Shows a small drop-down popup of chat options: a notification checkbox backed by AppConfig, and
 * a row that opens a URL taken from RemoteConfig. The constructor inflates the layout and binds
 * its views and clicks, so cbNotification is usable right after construction. showAsDropDown then
 * tints and dims the window, which only works once the popup is on screen.
 */
package com.cyvivia.app.ui.chatbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.AppConfig;
import unnamed.BasePopup;
import unnamed.RemoteConfig;
import unnamed.ThemeUtils;

public class ChatMorePopupWindow extends BasePopup {

    @BindView(R.id.cb_notification)
    public SmoothCheckBox cbNotification;

    public ChatMorePopupWindow(Context context) {
        super(context);


        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_chat_more, null, false);
        this.setContentView(view);

        ButterKnife.bind(this, getContentView());


        this.setFocusable(true);
        this.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        // The saved value is applied before the listener is attached, so this initial setChecked
        // does not write back to AppConfig.
        cbNotification.setChecked(AppConfig.getInstance().isChatNotification());
        // Every later change to the checkbox is persisted immediately.
        cbNotification.setOnCheckedChangeListener((checkBox, isChecked) -> AppConfig.getInstance().setChatNotification(isChecked));
    }


    /**
     * Loads the bg_round drawable and recolors it with SRC_ATOP, which keeps the drawable's alpha
     * and replaces its color with the given one.
     */
    public final void tintBackground(int color) {
        Resources r = getContentView().getResources();
        final Drawable background = r.getDrawable(R.drawable.bg_round);
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @OnClick(R.id.ll_notification)
    public void onShowPlugin() {
        cbNotification.toggle(true);
    }

    @OnClick(R.id.ll_discord)
    public void onSourcePage(View view) {
        String url = RemoteConfig.getInstance().getDiscordUrl();
        // A null or empty URL opens nothing, but the popup is still dismissed.
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can open the link; the popup is still dismissed below.
            }
        }
        // dismiss runs whether or not the link could be opened.
        dismiss();
    }


    @Override
    public void showAsDropDown(View anchor, int x, int y, int gravity) {
        super.showAsDropDown(anchor, x, y, gravity);
        // Uses the theme's primary background color, resolved each time the popup is shown.
        tintBackground(ThemeUtils.resolveColorAttr(R.attr.colorBackgroundPrimary));

        // The popup's root view and its WindowManager layout params exist only after
        // super.showAsDropDown has added the window, so these steps must follow that call.
        View container = getContentView().getRootView();
        Context context = getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Dims the content behind the popup at 0.3. updateViewLayout is needed for the window to
        // pick up the changed flags.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;
        wm.updateViewLayout(container, p);
        applyBackground(R.id.background);
    }

}
