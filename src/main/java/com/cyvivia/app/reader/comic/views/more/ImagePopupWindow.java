/*
 * Shows a small focusable popup with two tappable rows, save and copy, each made of an icon and a
 * label. The constructor inflates the layout and has ButterKnife fill the view fields and wire the
 * row clicks through the matching binding class. A tap dismisses the popup and then forwards to
 * the ActionListener, which is optional. Each showAtLocation call reads the reader's theme and
 * recolors the icons, labels and background, so a theme change shows up the next time the popup
 * opens.
 */
package com.cyvivia.app.reader.comic.views.more;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.DisplayUtils;
import unnamed.ReaderSettings;
import unnamed.ColorUtils;
import unnamed.ColorBlender;

public class ImagePopupWindow extends PopupWindow {
    @BindView(R.id.background)
    public LinearLayout background;
    @BindView(R.id.ll_save)
    public LinearLayout llSave;
    @BindView(R.id.iv_save)
    public ImageView ivSave;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.ll_copy)
    public LinearLayout llCopy;
    @BindView(R.id.iv_copy)
    public ImageView ivCopy;
    @BindView(R.id.tv_copy)
    public TextView tvCopy;

    /**
     * Receives row taps. It may stay null, and then a tap only dismisses the popup.
     */
    public ActionListener listener;

    public ImagePopupWindow(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        setContentView(inflater.inflate(R.layout.layout_image_popup, null, false));
        // Must follow setContentView, because binding searches the content view for the bound ids;
        // a layout missing any of them fails here.
        ButterKnife.bind(this, getContentView());

        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void applyBackground(@ColorInt int color) {
        Drawable background = ColorBlender.createBackground(
                color, color, Color.TRANSPARENT, DisplayUtils.dpToPx(5.0F));

        ViewCompat.setBackground(this.background, background);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public final void applyContentColor(int color) {
        ivCopy.setColorFilter(color);
        ivSave.setColorFilter(color);
        tvCopy.setTextColor(color);
        tvSave.setTextColor(color);
    }

    public interface ActionListener {
        void onCopyRequested();

        void onSaveRequested();
    }

    @OnClick(R.id.ll_copy)
    public void onCopy() {
        // Dismissing before the callback means a handler that opens another popup finds this one
        // already closed.
        dismiss();
        if (listener != null)
            listener.onCopyRequested();
    }

    @OnClick(R.id.ll_save)
    public void onSave() {
        dismiss();
        if (listener != null)
            listener.onSaveRequested();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Colors are chosen after the window is shown, on every show. A dark theme gives white
        // content over a black-based background and a light theme gives the reverse, with 180
        // passed to withAlpha.
        ReaderSettings settings = ReaderSettings.getInstance();
        boolean isDark = settings.isDarkTheme();
        int mainColor = isDark ? Color.BLACK : Color.WHITE;
        applyContentColor(isDark ? Color.WHITE : Color.BLACK);

        applyBackground(ColorUtils.withAlpha(mainColor, 180));
    }

}
