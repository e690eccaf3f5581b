/*
 * Shows a floating action menu next to a text selection and sends its buttons to the hosting
 * ReadEventListener. applyTransform re-tints the menu from the reader's colors, places it above or
 * below the selection, whichever has more room, centres it on the selection within fixed edge
 * margins, and points an arrow at the selection. onStart, onReset and isReady let the gesture code
 * fade the menu in, fade it out and check whether it is showing. The listener is the view's own
 * Context, cast in initView.
 */
package com.cyvivia.app.reader.core.views.selection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.PopupHorizontalScrollView;
import com.cyvivia.app.widget.FontTextView;

import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.GestureCallback;
import unnamed.NovelConfig;
import unnamed.ReadEventListener;
import unnamed.UiUtils;

public class SelectionPopupView extends LinearLayout implements GestureCallback {
    @BindView(R.id.iv_arrow_up)
    public ImageView ivArrowUp;
    @BindView(R.id.background)
    public PopupHorizontalScrollView background;
    @BindView(R.id.iv_copy)
    public ImageView ivCopy;
    @BindView(R.id.tv_copy)
    public TextView tvCopy;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.iv_note)
    public ImageView ivNote;
    @BindView(R.id.tv_note)
    public TextView tvNote;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_trash)
    public ImageView ivTrash;
    @BindView(R.id.tv_trash)
    public TextView tvTrash;
    @BindView(R.id.iv_arrow_down)
    public ImageView ivArrowDown;
    @BindView(R.id.iv_name)
    public ImageView ivName;
    @BindView(R.id.tv_name)
    public FontTextView tvName;

    /**
     * Set from getContext() in initView, so a host context that does not implement
     * ReadEventListener throws ClassCastException when the view is built.
     */
    public ReadEventListener listener;
    /**
     * Minimum gap, 10dp in pixels, between the menu and the sides of the screen; the arrow uses
     * twice this value.
     */
    public int menuMargin;


    public SelectionPopupView(Context context) {
        super(context);
        initView(context);
    }

    public SelectionPopupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectionPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onReset() {
        // INVISIBLE, not GONE, so the view keeps its layout while it fades out.
        setVisibility(View.INVISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_out));
    }

    @Override
    public boolean isReady() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onStart() {
        setVisibility(View.VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_in));
    }

    @Override
    public void applyTransform(View rootLayout, float left, float top, float right, float bottom) {
        applyColors();
        int[] viewLocation = new int[2];
        // Offsets the selection's vertical bounds by the root layout's position in the window.
        rootLayout.getLocationInWindow(viewLocation);
        top += viewLocation[1];
        bottom += viewLocation[1];
        int menuWidth = background.getMeasuredWidth();
        // Caps the menu width so both side margins fit; with a view width of 1080 and a margin of
        // 30, a 1200-wide menu shrinks to 1020.
        if (menuWidth > getWidth() - menuMargin * 2) {
            menuWidth = getWidth() - (menuMargin * 2);
        }
        final int menuHeight = getMeasuredHeight();
        FrameLayout.LayoutParams menuMarginParams = (FrameLayout.LayoutParams) getLayoutParams();
        LayoutParams mainMenuMarginParams = (LayoutParams) background.getLayoutParams();
        LayoutParams arrowMarginParams = (LayoutParams) ivArrowUp.getLayoutParams();
        // Put the menu on the side of the selection with more room, above or below it
        if ((int) top > (int) (rootLayout.getHeight() - bottom)) {
            // Above the selection: if the menu fits, it ends at the selection top and points down;
            // if not, it starts at the selection top with the up arrow.
            if ((int) top > menuHeight) {
                ivArrowUp.setVisibility(View.INVISIBLE);
                ivArrowDown.setVisibility(VISIBLE);
                menuMarginParams.topMargin = (int) top - menuHeight;
            } else {
                ivArrowUp.setVisibility(VISIBLE);
                ivArrowDown.setVisibility(View.INVISIBLE);
                menuMarginParams.topMargin = (int) top;
            }
        } else {
            // Below the selection: if the menu fits, it starts at the selection bottom; if not, it
            // ends at the selection bottom and points down.
            if ((int) (rootLayout.getHeight() - bottom) > menuHeight) {
                ivArrowUp.setVisibility(VISIBLE);
                ivArrowDown.setVisibility(View.INVISIBLE);
                menuMarginParams.topMargin = (int) bottom;
            } else {
                ivArrowUp.setVisibility(View.INVISIBLE);
                ivArrowDown.setVisibility(VISIBLE);
                menuMarginParams.topMargin = (int) (bottom - menuHeight);
            }
        }
        // Horizontal centre of the selection; for left 100 and right 300 it is 200, so a 400-wide
        // menu would start at 0 and is then clamped to menuMargin.
        int center = ((int) (((right - left) / 2.0F) + left));
        int leftMargin = center - (menuWidth / 2);
        if (leftMargin + menuWidth + menuMargin > rootLayout.getWidth()) {
            leftMargin = rootLayout.getWidth() - menuWidth - menuMargin;
        } else if (leftMargin < menuMargin) {
            leftMargin = menuMargin;
        }
        mainMenuMarginParams.leftMargin = leftMargin;
        mainMenuMarginParams.width = menuWidth;

        // The arrow is centred on the selection but kept at least two margins from either edge;
        // the same params are given to both arrows, so they line up.
        int arrowLeftMargin = center - (ivArrowUp.getWidth() / 2);
        if (arrowLeftMargin < menuMargin * 2) {
            arrowLeftMargin = menuMargin * 2;
        } else if (arrowLeftMargin + ivArrowDown.getWidth() + menuMargin * 2 > rootLayout.getWidth()) {
            arrowLeftMargin = rootLayout.getWidth() - ivArrowDown.getWidth() - menuMargin * 2;
        }
        arrowMarginParams.leftMargin = arrowLeftMargin;

        // Reapplied so the new margins and width take effect.
        background.setLayoutParams(mainMenuMarginParams);
        ivArrowUp.setLayoutParams(arrowMarginParams);
        ivArrowDown.setLayoutParams(arrowMarginParams);

        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_in));
    }

    /**
     * Text and icons take the configured text color, which Color.parseColor must be able to read
     * or it throws. The body and both arrows get the average color of the reader background,
     * darkened by 0.2, so the arrows match the body.
     */
    public final void applyColors() {
        int foregroundColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
        Bitmap background1 = ColorUtils.toBitmap(UiUtils.loadDrawable(NovelConfig.getInstance().getBackground()));
        int backgroundColorFilter = ColorUtils.darken(ColorUtils.averageColor(background1), 0.2);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_round);
        // SRC_ATOP tints only the opaque pixels of the rounded shape, keeping its corners.
        drawable.setColorFilter(backgroundColorFilter, PorterDuff.Mode.SRC_ATOP);
        ViewCompat.setBackground(background, drawable);
        ivArrowUp.setColorFilter(backgroundColorFilter);
        ivArrowDown.setColorFilter(backgroundColorFilter);
        ivCopy.setColorFilter(foregroundColor);
        ivNote.setColorFilter(foregroundColor);
        ivSearch.setColorFilter(foregroundColor);
        ivShare.setColorFilter(foregroundColor);
        ivTrash.setColorFilter(foregroundColor);
        ivName.setColorFilter(foregroundColor);
        tvCopy.setTextColor(foregroundColor);
        tvNote.setTextColor(foregroundColor);
        tvSearch.setTextColor(foregroundColor);
        tvSearch.setTextColor(foregroundColor);
        tvShare.setTextColor(foregroundColor);
        tvTrash.setTextColor(foregroundColor);
        tvName.setTextColor(foregroundColor);
    }

    public final void initView(Context context) {
        // Inflated straight into this view, so the bound children are its descendants.
        LayoutInflater.from(context).inflate(R.layout.layout_read_epub_popup_select, this, true);
        ButterKnife.bind(this, this);
        // The scroll body is capped at four fifths of the screen width; on a 1080 px screen that
        // is 864.
        background.setMaxWidth(4 * DisplayUtils.getScreenWidth(context) / 5);
        menuMargin = DisplayUtils.dpToPx(10.0F);
        listener = (ReadEventListener) getContext();
    }

    /**
     * Each click handler forwards to exactly one listener method, and the popup keeps no selection
     * state of its own.
     */
    @OnClick(R.id.ll_copy)
    public void onCopy() {
        listener.copySelection();
    }

    @OnClick(R.id.ll_share)
    public void onShare() {
        listener.readSelectionAloud();
    }

    @OnClick(R.id.ll_note)
    public void onNote() {
        listener.searchSelection();
    }

    @OnClick(R.id.ll_search)
    public void onSearch() {
        listener.markSelection();
    }

    @OnClick(R.id.ll_trash)
    public void onTrash() {
        listener.showDeleteDialog();
    }

    @OnClick(R.id.ll_name)
    public void onAddName() {
        listener.showAddNameDialog();
    }
}
