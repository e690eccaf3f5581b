/*
 * A bottom-centred dialog that puts a caller-supplied layout inside a shared frame with an
 * optional title row and up to two action buttons, all coloured from the current NovelConfig. The
 * constructor inflates the frame, swaps the caller's layout into it, binds the fields and then
 * sizes and places the window. The title and button setters make their rows visible on demand. The
 * middle divider appears only once both buttons are set, whichever is set first. A button given no
 * listener dismisses the dialog.
 */
package com.cyvivia.app.reader.core.views.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cyvivia.app.reader.core.views.ReadActivity;

import unnamed.DisplayUtils;
import unnamed.ReadEventListener;
import unnamed.NovelConfig;
import unnamed.ReaderColorUtils;

public class ReadDialog extends Dialog {
    /**
     * Set only when the context is a ReadActivity and null otherwise; the cast relies on that
     * activity implementing ReadEventListener.
     */
    public ReadEventListener activityCallback;

    @BindView(R.id.content_view)
    public LinearLayout contentView;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.ll_action)
    public LinearLayout llAction;

    @BindView(R.id.btn_negative)
    public TextView btnNegative;

    @BindView(R.id.divider1)
    public View divider1;

    @BindView(R.id.divider2)
    public View divider2;

    @BindView(R.id.divide3)
    public View divider3;

    @BindView(R.id.btn_positive)
    public TextView btnPositive;

    /**
     * Assigned by createBackground, so it holds 0 until the constructor has called that method.
     */
    public int backgroundColor;
    public int textColor;

    /**
     * The layout named by resId is inflated into the frame_view slot at full width and its own
     * height.
     */
    public ReadDialog(@NonNull Context context, @LayoutRes int resId) {
        super(context, R.style.CustomDialog);
        if (context instanceof ReadActivity) {
            activityCallback = (ReadEventListener) context;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.layout_read_dialog, null);
        setContentView(v);

        // This local FrameLayout (frame_view) shadows the bound LinearLayout field contentView
        // (content_view); they are different views.
        FrameLayout contentView = (FrameLayout) v.findViewById(R.id.frame_view);
        contentView.removeAllViews();
        View view = LayoutInflater.from(context).inflate(resId, null);
        contentView.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Binding has to follow setContentView and the inflation, since every bound field is null
        // until this call.
        ButterKnife.bind(this, v);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        lp.x = 0;
        // Lifts the dialog above the bottom edge by 5% of the screen height; for a 2000 px screen
        // lp.y is 100.
        lp.y = (int) (DisplayUtils.getScreenHeight(context) * 0.05f);
        // The width is the smaller of getDialogWidth and 95% of the screen width; if
        // getDialogWidth returns 1020 on a 1000 px wide screen, the width is 950.
        lp.width = (int) Math.min(getDialogWidth(context), metrics.widthPixels * 0.95);
        setCanceledOnTouchOutside(true);
        window.setAttributes(lp);
        textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());

        // createBackground also stores backgroundColor, so it must run before the divider colours
        // below, which are derived from it.
        ViewCompat.setBackground(this.contentView, createBackground());
        tvTitle.setTextColor(textColor);
        btnNegative.setTextColor(textColor);
        btnPositive.setTextColor(textColor);
        // The dividers use a 0.03 adjustment of the background, while the border stroke in
        // createBackground uses 0.1.
        double alphaColor = 0.03;
        divider1.setBackgroundColor(ReaderColorUtils.adjustColor(backgroundColor, alphaColor));
        divider2.setBackgroundColor(ReaderColorUtils.adjustColor(backgroundColor, alphaColor));
        divider3.setBackgroundColor(ReaderColorUtils.adjustColor(backgroundColor, alphaColor));
    }

    /**
     * Fills with the configured background colour, with rounded corners of dpToPx(5) and a
     * dpToPx(1) stroke in a colour adjusted from that background; it also updates the
     * backgroundColor field as a side effect.
     */
    public final Drawable createBackground() {
        backgroundColor = NovelConfig.getInstance().getBackgroundColor();
        GradientDrawable gradientDrawable = new GradientDrawable();
        int strokeColor = ReaderColorUtils.adjustColor(backgroundColor, 0.1);
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(5.0f));
        gradientDrawable.setStroke(DisplayUtils.dpToPxInt(1.0f), strokeColor);
        return gradientDrawable;
    }

    /**
     * Returns a fixed width and ignores context; subclasses can override it, and the constructor
     * still caps the result at 95% of the screen width.
     */
    public float getDialogWidth(Context context) {
        return DisplayUtils.dpToPx(340.0f);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Both overloads reveal the title and its divider.
        tvTitle.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
        tvTitle.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * Resolves the string and delegates, so both overloads behave the same.
     */
    public void setNegativeButton(@StringRes int resId, View.OnClickListener callback) {
        setNegativeButton(getContext().getResources().getString(resId), callback);
    }

    /**
     * divider3 is shown only if the positive button is already visible; setPositiveButton does the
     * mirror check, so the order of the two calls does not matter. Calling this again replaces the
     * text and the listener.
     */
    public void setNegativeButton(CharSequence text, View.OnClickListener callback) {
        llAction.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        btnNegative.setVisibility(View.VISIBLE);
        if (btnPositive.getVisibility() == View.VISIBLE) {
            divider3.setVisibility(View.VISIBLE);
        }
        btnNegative.setText(text);
        btnNegative.setOnClickListener(v -> onNegativeClick(callback, v));
    }

    public void setPositiveButton(@StringRes int resId, View.OnClickListener callback) {
        setPositiveButton(getContext().getResources().getString(resId), callback);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener callback) {
        llAction.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        if (btnNegative.getVisibility() == View.VISIBLE) {
            divider3.setVisibility(View.VISIBLE);
        }
        btnPositive.setText(text);
        btnPositive.setOnClickListener(v -> onPositiveClick(callback, v));
    }

    /**
     * A non-null callback runs instead of dismissing, so it must close the dialog itself if
     * needed; a null callback just dismisses.
     */
    private void onNegativeClick(View.OnClickListener callback, View v) {
        if (callback != null) {
            callback.onClick(v);
        } else {
            dismiss();
        }
    }

    private void onPositiveClick(View.OnClickListener callback, View v) {
        if (callback != null) {
            callback.onClick(v);
        } else {
            dismiss();
        }
    }
}
