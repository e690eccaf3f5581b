/*
 * Builds the shared bottom-anchored dialog of the comic reader: a frame with a title, a content
 * area and an action row, into which each subclass's own layout is inserted. The constructor
 * inflates both layouts, binds views, sizes the window and colours the frame from the reader
 * theme. Subclasses can therefore use textColor, baseColor and their own bound fields as soon as
 * super returns. The button setters reveal the action row and route clicks through onPositiveClick
 * or onNegativeClick, which dismiss the dialog when no listener is given.
 */
package com.cyvivia.app.reader.image.comic.dialogs;

import android.app.Dialog;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.ColorBlender;
import unnamed.DisplayUtils;
import unnamed.ReaderSettings;

public class ComicDialog extends Dialog {

    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_action)
    LinearLayout llAction;

    @BindView(R.id.btn_negative)
    TextView btnNegative;
    @BindView(R.id.ddivider_1)
    View divider1;
    @BindView(R.id.ddivider_2)
    View divider2;
    @BindView(R.id.ddivider_3)
    View divider3;
    @BindView(R.id.btn_positive)
    TextView btnPositive;

    /**
     * Both are set in the constructor. textColor is -1, the ARGB int for opaque white, and
     * baseColor is the reader theme colour; subclasses reuse both for their own views.
     */
    public int textColor;
    public int baseColor;

    public ComicDialog(@NonNull Context context, @LayoutRes int layoutRes) {
        super(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_read_dialog, null);

        setContentView(view);
        View child = LayoutInflater.from(context).inflate(layoutRes, null);

        FrameLayout frameLayout = view.findViewById(R.id.frame_view);
        // Any children inflated with the shared layout are removed, so the frame holds only the
        // subclass layout.
        frameLayout.removeAllViews();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the frame's width and
        // takes its own height.
        frameLayout.addView(child, -1, -2);
        // Binding runs after the subclass layout is attached. ButterKnife binds the fields of the
        // runtime class, subclass fields included, from this view and fails on a missing one.
        ButterKnife.bind(this, view);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();

        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        p.x = 0;
        // With bottom gravity, y lifts the dialog off the bottom edge by 5% of the screen height,
        // e.g. 100 pixels on a 2000-pixel screen.
        p.y = (int) (DisplayUtils.getScreenHeight(context) * 0.05f);

        int min = Math.min(m.widthPixels, m.heightPixels);
        // Width is the smaller of dpToPx(340) and 95% of the shorter screen side; a 1080x2340
        // screen caps it at 1026 pixels.
        p.width = (int) Math.min(DisplayUtils.dpToPx(340.0F), min * 0.95);

        setCanceledOnTouchOutside(true);
        window.setAttributes(p);

        baseColor = ReaderSettings.getInstance().getThemeColor();
        textColor = -1;


        contentView.setBackgroundResource(R.drawable.bg_comic_selector_group);
        tvTitle.setTextColor(textColor);

        btnNegative.setTextColor(textColor);
        btnPositive.setTextColor(textColor);

        divider1.setBackgroundColor(ColorBlender.blend(baseColor, 0.03));
        divider2.setBackgroundColor(ColorBlender.blend(baseColor, 0.03));
        divider3.setBackgroundColor(ColorBlender.blend(baseColor, 0.03));
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        tvTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setNegativeButtonRes(@StringRes int textId, View.OnClickListener onClickListener) {
        String text = getContext().getResources().getString(textId);
        setNegativeButtonText(text, onClickListener);
    }

    public void setNegativeButtonText(CharSequence text, View.OnClickListener onClickListener) {
        llAction.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        btnNegative.setVisibility(View.VISIBLE);
        // The third divider separates the two buttons, so it appears only once both are visible;
        // whichever setter runs second turns it on.
        if (btnPositive.getVisibility() == View.VISIBLE) {
            divider3.setVisibility(View.VISIBLE);
        }

        btnNegative.setText(text);
        // The lambda defers to onNegativeClick, so with a null listener the button only dismisses
        // the dialog.
        btnNegative.setOnClickListener(view -> onNegativeClick(onClickListener, view));
    }

    public void setPositiveButtonRes(@StringRes int textId, View.OnClickListener onClickListener) {
        String text = getContext().getResources().getString(textId);
        setPositiveButtonText(text, onClickListener);
    }

    public void setPositiveButtonText(CharSequence text, View.OnClickListener onClickListener) {
        llAction.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        if (btnNegative.getVisibility() == View.VISIBLE) {
            divider3.setVisibility(View.VISIBLE);
        }
        btnPositive.setText(text);
        btnPositive.setOnClickListener(view -> onPositiveClick(onClickListener, view));
    }

    /**
     * With a listener the dialog stays open unless the listener dismisses it; without one the
     * click just dismisses.
     */
    public final void onPositiveClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }

    /**
     * Same rule as onPositiveClick, applied to the negative button.
     */
    public final void onNegativeClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }
}
