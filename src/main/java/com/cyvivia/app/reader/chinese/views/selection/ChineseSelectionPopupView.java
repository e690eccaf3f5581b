/*
 * Shows a floating menu of text-selection actions (copy, share, note, search, translate, delete)
 * over the reader page. The reader drives it through GestureCallback: applyTransform recolours it
 * from NovelConfig, places the rounded menu and one of two arrows above or below the selected
 * span, given in the anchor view's coordinates, then fades it in, while onStart and onReset only
 * fade it in or out. Each tap on an action row is passed to the SelectionMenuListener taken from
 * the hosting Context.
 */
package com.cyvivia.app.reader.chinese.views.selection;

import android.content.Context;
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
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.PopupHorizontalScrollView;

import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.GestureCallback;
import unnamed.NovelConfig;
import unnamed.SelectionMenuListener;
import unnamed.UiUtils;

public class ChineseSelectionPopupView extends LinearLayout implements GestureCallback {
    @BindView(R.id.iv_arrow_up)
    public ImageView ivArrowUp;
    @BindView(R.id.background)
    public PopupHorizontalScrollView background;
    @BindView(R.id.iv_arrow_down)
    public ImageView ivArrowDown;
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
    @BindView(R.id.iv_trans)
    public ImageView ivTrans;
    @BindView(R.id.tv_trans)
    public TextView tvTrans;
    @BindView(R.id.iv_trash)
    public ImageView ivTrash;
    @BindView(R.id.tv_trash)
    public TextView tvTrash;

    /**
     * Gap in pixels kept between the menu and the anchor's left and right edges; the arrow is kept
     * twice this far in. Set to 10dp in init.
     */
    public int edgeMargin;
    /**
     * Receives every action tap; it is the hosting Context, cast in init.
     */
    public SelectionMenuListener listener;

    public ChineseSelectionPopupView(Context context) {
        super(context);
        init(context);
    }

    public ChineseSelectionPopupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChineseSelectionPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onReset() {
        // Visibility changes at once, so isReady reports false immediately even while the fade-out
        // is still playing.
        setVisibility(INVISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_out));
    }

    @Override
    public boolean isReady() {
        // Ready means shown; applyTransform and onStart both leave the view VISIBLE.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onStart() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_in));
    }

    @Override
    public void applyTransform(View anchor, float anchorLeft, float anchorTop, float anchorRight, float anchorBottom) {
        // Recolouring happens on each placement, so the menu takes the current NovelConfig colours
        // every time it is shown.
        applyTheme();
        // Only the vertical bounds are shifted by the anchor's window position; the horizontal
        // bounds and the anchor's width and height are used as given.
        int[] l = new int[2];
        anchor.getLocationInWindow(l);
        anchorTop = anchorTop + l[1];
        anchorBottom = anchorBottom + l[1];

        // Menu width comes from the last measure of the container (capped at 4/5 of the screen in
        // init) and is cut further so edgeMargin fits on both sides of this view.
        int width = background.getMeasuredWidth();
        if (width > getWidth() - 2 * edgeMargin) {
            width = getWidth() - 2 * edgeMargin;
        }
        // height is this whole view's measured height, arrows included, and is what must fit in
        // the space above or below the selection.
        int height = getMeasuredHeight();
        // The parent must be a FrameLayout, and background and the arrows must sit in this
        // LinearLayout, or these casts throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        LayoutParams linearLayoutParams = (LayoutParams) background.getLayoutParams();
        LayoutParams arrowLayoutParam = (LayoutParams) ivArrowUp.getLayoutParams();
        // Space above is the shifted top; space below is the anchor's height minus the shifted
        // bottom. The larger side wins, ties going below. Example: anchor height 1600, top 800,
        // bottom 900, menu height 150: topSpace 800 beats bottomSpace 700, and 800 > 150, so
        // topMargin becomes 650 with the down arrow shown.
        int topSpace = (int) anchorTop;
        int bottomSpace = (int) (anchor.getHeight() - anchorBottom);
        if (topSpace > bottomSpace) {
            // top
            if (topSpace > height) {
                // full show
                ivArrowUp.setVisibility(View.INVISIBLE);
                ivArrowDown.setVisibility(View.VISIBLE);
                layoutParams.topMargin = topSpace - height;
            } else {
                // not enough room
                ivArrowUp.setVisibility(View.VISIBLE);
                ivArrowDown.setVisibility(View.INVISIBLE);
                // Too little room above: the menu starts at the selection's top edge and shows the
                // up arrow.
                layoutParams.topMargin = topSpace;
            }
        } else {
            // bottom
            if (bottomSpace > height) {
                // full show
                ivArrowUp.setVisibility(View.VISIBLE);
                ivArrowDown.setVisibility(View.INVISIBLE);
                layoutParams.topMargin = (int) anchorBottom;
            } else {
                // not enough room
                ivArrowUp.setVisibility(View.INVISIBLE);
                ivArrowDown.setVisibility(View.VISIBLE);
                // Too little room below: the menu's bottom is aligned with the selection's bottom
                // and shows the down arrow.
                layoutParams.topMargin = (int) (anchorBottom - height);
            }
        }
        // left is the selection's horizontal centre; the menu is centred on it, then clamped into
        // [edgeMargin, anchor width - width - edgeMargin], right edge checked first. Example with
        // edgeMargin 30: a selection from 100 to 300 gives left 200; a 400-wide menu would start
        // at 0, which is raised to 30.
        int left = (int) ((anchorRight - anchorLeft) / 2f + anchorLeft);
        int popupLeft = left - width / 2;
        if (popupLeft + width + edgeMargin > anchor.getWidth()) {
            popupLeft = anchor.getWidth() - width - edgeMargin;
        } else if (popupLeft < edgeMargin) {
            popupLeft = edgeMargin;
        }
        linearLayoutParams.leftMargin = popupLeft;
        linearLayoutParams.width = width;
        // The arrow is centred on the selection too, but clamped 2 * edgeMargin from either side,
        // tighter than the menu itself.
        int arrowLeft = left - ivArrowUp.getWidth() / 2;
        if (arrowLeft < 2 * edgeMargin) {
            arrowLeft = 2 * edgeMargin;
        } else {
            if (arrowLeft + ivArrowDown.getWidth() + 2 * edgeMargin > anchor.getWidth()) {
                arrowLeft = anchor.getWidth() - ivArrowDown.getWidth() - 2 * edgeMargin;
            }
        }
        arrowLayoutParam.leftMargin = arrowLeft;
        // Writing the params back requests a new layout; both arrows share one params object, so
        // they get the same left margin.
        background.setLayoutParams(linearLayoutParams);
        ivArrowUp.setLayoutParams(arrowLayoutParam);
        ivArrowDown.setLayoutParams(arrowLayoutParam);
        // The view is made visible and faded in here as well as in onStart.
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_in));
    }

    public final void applyTheme() {
        // Color.parseColor throws IllegalArgumentException if the configured text colour string is
        // not a recognised colour.
        int textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
        // The tint is derived from the page background drawable: rendered to a bitmap, averaged to
        // one colour, then passed to ColorUtils.darken with 0.2.
        int bgColor = ColorUtils.darken(ColorUtils.averageColor(ColorUtils.toBitmap(UiUtils.loadDrawable(NovelConfig.getInstance().getBackground()))), .2);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_round);
        // SRC_ATOP keeps the rounded shape's alpha and replaces its colour; the arrows take the
        // same colour as the menu body.
        drawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
        ViewCompat.setBackground(background, drawable);
        ivArrowUp.setColorFilter(bgColor);
        ivArrowDown.setColorFilter(bgColor);
        ivCopy.setColorFilter(textColor);
        ivNote.setColorFilter(textColor);
        ivSearch.setColorFilter(textColor);
        ivShare.setColorFilter(textColor);
        ivTrans.setColorFilter(textColor);
        ivTrash.setColorFilter(textColor);
        tvCopy.setTextColor(textColor);
        tvNote.setTextColor(textColor);
        tvSearch.setTextColor(textColor);
        tvSearch.setTextColor(textColor);
        tvShare.setTextColor(textColor);
        tvTrans.setTextColor(textColor);
        tvTrash.setTextColor(textColor);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_read_chinese_popup_select, this, true);
        // ButterKnife.bind builds ChineseSelectionPopupView_ViewBinding, which fills the bound
        // fields and wires the row clicks; it has to follow the inflate because it looks the views
        // up by id.
        ButterKnife.bind(this, this);
        // Caps the container at 4/5 of the screen width, for example 864 px on a 1080 px wide
        // screen.
        background.setMaxWidth(DisplayUtils.getScreenWidth(context) * 4 / 5);
        edgeMargin = DisplayUtils.dpToPx(10f);
        // The hosting Context must implement SelectionMenuListener, or construction fails with
        // ClassCastException.
        this.listener = (SelectionMenuListener) getContext();
    }

    /**
     * Each action handler only forwards to the listener; the binding class calls them through a
     * debouncing click listener, so further taps arriving before the next main-loop turn are
     * dropped.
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

    @OnClick(R.id.ll_trans)
    public void onTrans() {
        listener.translateSelection();
    }

    @OnClick(R.id.ll_trash)
    public void onTrash() {
        listener.showDeleteDialog();
    }
}
