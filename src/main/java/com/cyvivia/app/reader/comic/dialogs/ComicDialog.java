/*
 * Base for the reader's dialogs that sit near the bottom of the screen. The constructor wraps a
 * caller-given layout in a shared frame with a title, dividers and an optional two-button row,
 * binds the annotated views with ButterKnife, then sizes and places the window. It picks
 * black-on-white or white-on-black from the reader's dark-theme setting. Subclasses call super
 * first, then touch their own bound views, set the title and use backgroundColor and textColor for
 * their content. Buttons stay hidden until setNegativeButton or setPositiveButton shows them.
 */
package com.cyvivia.app.reader.comic.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.ReaderSettings;

public class ComicDialog extends Dialog {

    @BindView(R.id.content_view)
    public LinearLayout contentView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_action)
    public LinearLayout llAction;
    @BindView(R.id.btn_negative)
    public TextView btnNegative;
    @BindView(R.id.btn_positive)
    public TextView btnPositive;
    @BindView(R.id.divider1)
    public View divider1;
    @BindView(R.id.divider2)
    public View divider2;
    @BindView(R.id.divide3)
    public View divider3;

    /**
     * Theme colours are fixed in the constructor and read by subclasses; createBackground also
     * writes backgroundColor again from the current setting.
     */
    public int backgroundColor;
    public int textColor;

    public ComicDialog(@NonNull Context context, @LayoutRes int layout) {
        super(context, R.style.CustomDialog);
        View rootView;
        LayoutInflater inflater;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_read_dialog, null);
        setContentView(rootView);
        FrameLayout frameLayout = rootView.findViewById(R.id.frame_view);
        // Empties frame_view so the caller's layout becomes its only child.
        frameLayout.removeAllViews();
        inflater = LayoutInflater.from(context);
        View childView = inflater.inflate(layout, null);
        // Full width, with height wrapping the content, so the dialog grows with its body.
        frameLayout.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // ButterKnife looks up the binding by the runtime class, so a subclass's _ViewBinding also
        // fills the subclass fields here, before the subclass constructor body runs. The child
        // layout is already attached, so its ids resolve in rootView.
        ButterKnife.bind(this, rootView);

        Window window = getWindow();
        // Zeroing the decor padding makes lp.width below the dialog's full visible width.
        window.getDecorView().setPadding(0, 0, 0, 0);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawableResource(R.color.transparent);// 设置window背景
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.x = 0;
        // With bottom gravity, y lifts the dialog off the bottom edge by 5% of the screen height,
        // e.g. 2000 px tall gives 100 px.
        lp.y = (int) (DisplayUtils.getScreenHeight(context) * 0.05f);

        int smallerScreenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Width is the smaller of DisplayUtils.dp(340) and 95% of the shorter screen side, so it
        // fits in either orientation, e.g. a 600 px shorter side caps it at 570 px.
        lp.width = (int) Math.min(DisplayUtils.dp(340.0F), smallerScreenSize * 0.95);

        setCanceledOnTouchOutside(true);

        window.setAttributes(lp);

        boolean isDarkTheme = ReaderSettings.getInstance().isDarkTheme();
        backgroundColor = isDarkTheme ? Color.BLACK : Color.WHITE;
        textColor = isDarkTheme ? Color.WHITE : Color.BLACK;

        // Relies on backgroundColor set just above and on contentView bound by the ButterKnife
        // call.
        ViewCompat.setBackground(contentView, createBackground());

        tvTitle.setTextColor(textColor);
        btnNegative.setTextColor(textColor);
        btnPositive.setTextColor(textColor);
        divider1.setBackgroundColor(ReaderColorUtils.shade(backgroundColor, 0.03));
        divider2.setBackgroundColor(ReaderColorUtils.shade(backgroundColor, 0.03));
        divider3.setBackgroundColor(ReaderColorUtils.shade(backgroundColor, 0.03));
    }

    /**
     * Both click helpers pass the click to the caller's listener when one is given, otherwise they
     * close the dialog. With a listener, the dialog stays open unless that listener dismisses it.
     */
    private void onNegativeClick(View.OnClickListener listener, View v) {
        if (listener != null) listener.onClick(v); else {
            dismiss();
        }
    }

    private void onPositiveClick(View.OnClickListener listener, View v) {
        if (listener != null) listener.onClick(v); else {
            dismiss();
        }
    }

    /**
     * Rounded card: the fill is backgroundColor at alpha 200 of 255, so what lies behind shows
     * faintly, with a 1 dp outline in a 0.1 shade and radius DisplayUtils.dp(5).
     */
    public final Drawable createBackground() {
        backgroundColor = ReaderSettings.getInstance().isDarkTheme() ? Color.BLACK : Color.WHITE;
        GradientDrawable gd = new GradientDrawable();
        int strokeColor = ReaderColorUtils.shade(backgroundColor, 0.1);
        gd.setColor(ReaderColorUtils.withAlpha(backgroundColor, 200));
        gd.setCornerRadius(DisplayUtils.dp(5.0F));
        gd.setStroke(DisplayUtils.dpToPx(1.0F), strokeColor);
        return gd;
    }

    /**
     * Title goes to the custom tvTitle, not the window title; only valid after the constructor has
     * bound the views.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        tvTitle.setText(titleId);
    }

    /**
     * Resolves the string resource and delegates to the CharSequence version.
     */
    public void setNegativeButton(@StringRes int text, View.OnClickListener listener) {
        setNegativeButton(getContext().getResources().getString(text), listener);
    }

    /**
     * Shows the action row and the divider above it. divider3 sits between the two buttons, so it
     * appears only once both are visible; whichever setter runs second turns it on.
     */
    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        llAction.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        btnNegative.setVisibility(View.VISIBLE);
        if (btnPositive.getVisibility() == View.VISIBLE) divider3.setVisibility(View.VISIBLE);
        btnNegative.setText(text);
        btnNegative.setOnClickListener(view -> onNegativeClick(listener, view));
    }

    public void setPositiveButton(@StringRes int text, View.OnClickListener listener) {
        setPositiveButton(getContext().getResources().getString(text), listener);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        llAction.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        if (btnNegative.getVisibility() == View.VISIBLE) divider3.setVisibility(View.VISIBLE);
        btnPositive.setText(text);
        btnPositive.setOnClickListener(view -> onPositiveClick(listener, view));
    }
}
