/*
 * Shows a floating row of text-selection actions next to a selection and forwards each tap to the
 * hosting context, cast to SelectionActions. Construction inflates the layout and binds its
 * children through ButterKnife. showAtSelection then picks which rows to show from the reading
 * mode, recolors everything from the current reader theme, places the bubble and its arrow from
 * the selection rectangle, and fades in. show and hide only toggle visibility with fade animations
 * and never reposition.
 */
package com.cyvivia.app.reader.text.chinese.views.selection;

import android.content.Context;
import android.graphics.Color;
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

import unnamed.ThemeUtils;
import unnamed.ColorConverter;
import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.ReaderThemeSettings;
import unnamed.ReadingModeManager;
import unnamed.RoundRectDrawables;
import unnamed.SelectionActions;
import unnamed.SelectionPopup;

public class ChineseSelectionPopupView extends LinearLayout implements SelectionPopup {

    @BindView(R.id.background)
    PopupHorizontalScrollView background;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_speak)
    ImageView ivSpeak;
    @BindView(R.id.tv_speak)
    TextView tvSpeak;
    @BindView(R.id.iv_trans)
    ImageView ivTrans;
    @BindView(R.id.tv_trans)
    TextView tvTrans;
    @BindView(R.id.iv_arrow_up)
    ImageView ivArrowUp;
    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @BindView(R.id.iv_trash)
    ImageView ivTrash;
    @BindView(R.id.tv_trash)
    TextView tvTrash;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_name)
    ImageView ivName;
    /**
     * These three row containers are held as fields because showAtSelection toggles their
     * visibility by reading mode; the other rows are only wired for clicks.
     */
    @BindView(R.id.ll_trans)
    View llTrans;
    @BindView(R.id.ll_name)
    View llName;
    @BindView(R.id.ll_search)
    View llSearch;

    /**
     * Edge inset in pixels, converted once from 10dp in init; the bubble keeps one margin from the
     * view edges and the arrow keeps two.
     */
    public int margin;
    /**
     * Receiver for all button taps; it is the hosting Context itself, so that context must
     * implement SelectionActions or the cast in init throws ClassCastException.
     */
    public SelectionActions actions;

    /**
     * All three constructors end in init, so the view gets the same children, bindings and actions
     * receiver whether it is inflated from XML or built in code.
     */
    public ChineseSelectionPopupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChineseSelectionPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChineseSelectionPopupView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Recolors the bubble from ReaderThemeSettings on every call: the text color tints every icon
     * and label, and the popup color fills the background and tints both arrows the same.
     */
    private void applyColors() {
        // Normal color
        int _4C4C4C = Color.parseColor(ReaderThemeSettings.getInstance().getTextColor());

        // Background color
        int popupColor;
        // E-ink mode uses a plain white fill and passes the text color and 1dp where the other
        // branch passes the fill color again and 0; both branches pass 5dp as the last argument.
        if (ThemeUtils.getBoolean(getContext(), R.attr.eInkMode)) {
            popupColor = ContextCompat.getColor(getContext(), R.color.white);
            ViewCompat.setBackground(background, RoundRectDrawables.create(
                    popupColor,
                    _4C4C4C,
                    DisplayUtils.dpToPx(1.0F),
                    DisplayUtils.dpToPx(5.0F)));
        } else {
            // The theme background goes through ColorConverter and three ColorUtils steps, the
            // last with factor 0.2, so the bubble color follows the page color.
            popupColor = ColorUtils.applyFactor(ColorUtils.transformColor(ColorUtils.convertColor(
                    ColorConverter.toColor(ReaderThemeSettings.getInstance().getBackgroundColor()))), 0.2);
            ViewCompat.setBackground(background, RoundRectDrawables.create(
                    popupColor,
                    popupColor,
                    0,
                    DisplayUtils.dpToPx(5.0F)));
        }
        ivArrowUp.setColorFilter(popupColor);
        ivArrowDown.setColorFilter(popupColor);

        ivCopy.setColorFilter(_4C4C4C);
        ivNote.setColorFilter(_4C4C4C);
        ivSearch.setColorFilter(_4C4C4C);
        ivSpeak.setColorFilter(_4C4C4C);
        ivShare.setColorFilter(_4C4C4C);
        ivTrans.setColorFilter(_4C4C4C);
        ivTrash.setColorFilter(_4C4C4C);
        ivName.setColorFilter(_4C4C4C);
        tvCopy.setTextColor(_4C4C4C);
        tvNote.setTextColor(_4C4C4C);
        tvSearch.setTextColor(_4C4C4C);
        tvSpeak.setTextColor(_4C4C4C);
        tvShare.setTextColor(_4C4C4C);
        tvTrans.setTextColor(_4C4C4C);
        tvTrash.setTextColor(_4C4C4C);
        tvName.setTextColor(_4C4C4C);
    }

    /**
     * Runs once per instance: it inflates the layout into this LinearLayout (attachToRoot true),
     * binds fields and click handlers, and caps the scroll background at five sixths of the screen
     * width, e.g. 900px on a 1080px screen.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_read_chinese_popup_select, this, true);
        // Must follow the inflate, because binding looks children up by id and a missing one makes
        // ButterKnife throw.
        ButterKnife.bind(this, this);
        int width = DisplayUtils.getScreenWidth(context);
        background.setMaxWidth(width * 5 / 6);
        margin = DisplayUtils.dpToPx(10.0F);
        actions = (SelectionActions) getContext();

        // Puts the labels into the selected state once at creation; nothing in this class resets
        // it.
        tvCopy.setSelected(true);
        tvNote.setSelected(true);
        tvSearch.setSelected(true);
        tvShare.setSelected(true);
        tvTrash.setSelected(true);
        tvTrans.setSelected(true);
        tvSpeak.setSelected(true);
    }

    /**
     * Each tap handler below is reached through the binding's debounced listener on its row and
     * only forwards to the matching SelectionActions call; none of them hides the popup.
     */
    @OnClick(R.id.ll_trans)
    public void onTrans() {
        actions.translateSelection();
    }

    @OnClick(R.id.ll_name)
    public void onName() {
        actions.addNameSelection();
    }

    @OnClick(R.id.ll_search)
    public void onSearch() {
        actions.searchSelection();
    }

    @OnClick(R.id.ll_copy)
    public void onCopy() {
        actions.copySelection();
    }

    @OnClick(R.id.ll_share)
    public void onShare() {
        actions.shareSelection();
    }

    @OnClick(R.id.ll_note)
    public void onNote() {
        actions.noteSelection();
    }

    @OnClick(R.id.ll_trash)
    public void onTrash() {
        actions.deleteSelection();
    }

    @OnClick(R.id.ll_speak)
    public void onStartSpeak() {
        actions.speakSelection();
    }

    /**
     * Sets INVISIBLE rather than GONE, so the popup keeps its layout space and isPopupVisible
     * reports false right away; the fade-out is started after the state change.
     */
    @Override
    public void hide() {
        setVisibility(INVISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_out));
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_in));
    }

    /**
     * True only for VISIBLE; both INVISIBLE from hide and GONE count as hidden.
     */
    @Override
    public boolean isPopupVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Places the popup around a selection given in the coordinates of view, on the side with more
     * room, and clamps it horizontally inside view. It reads sizes from the last measure pass,
     * which are 0 if the popup was never measured.
     */
    @Override
    public void showAtSelection(View view, float leftSelect, float topSelect, float rightSelect, float bottomSelect) {
        int mode = ReadingModeManager.getInstance().getReadingMode();
        // modes 3, 4 and 5 show the name action instead of translate and search
        if (mode == 3 || mode == 4 || mode == 5) {
            llName.setVisibility(VISIBLE);
            llTrans.setVisibility(GONE);
            llSearch.setVisibility(GONE);
        } else {
            llName.setVisibility(GONE);
            llTrans.setVisibility(VISIBLE);
            llSearch.setVisibility(VISIBLE);
        }
        // Colors are reapplied on every show, so theme changes made since the previous show take
        // effect.
        applyColors();
        // position
        int[] location = new int[2];
        // location[1] is the view's top in window coordinates; adding it moves the selection's top
        // and bottom from view-local into window coordinates.
        view.getLocationInWindow(location);
        float topSelection = topSelect + location[1];
        float bottomSelection = bottomSelect + location[1];

        // The bubble is no wider than this popup minus a margin on each side; e.g. a popup 1080
        // wide with a 30px margin allows at most 1020.
        int backgroundWidth = background.getMeasuredWidth();
        if (backgroundWidth > getWidth() - 2 * margin) {
            backgroundWidth = getWidth() - 2 * margin;
        }
        int backgroundHeight = getMeasuredHeight();
        // These casts require the popup's parent to be a FrameLayout and the background and arrows
        // to carry LinearLayout params; anything else throws ClassCastException.
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) getLayoutParams();
        LayoutParams backgroundParams = (LayoutParams) background.getLayoutParams();
        LayoutParams arrowParams = (LayoutParams) ivArrowUp.getLayoutParams();

        int topSpace = (int) topSelection;
        int bottomSpace = (int) (view.getHeight() - bottomSelection);

        // Worked case: topSpace 600, bottomSpace 300 and height 150 put the top margin at 450 with
        // the down arrow shown. With topSpace 120 and bottomSpace 100 the bubble cannot fit above,
        // so it starts at 120 with the up arrow.
        if (topSpace > bottomSpace) {
            // More space above the selection
            if (topSpace > backgroundHeight) {
                ivArrowUp.setVisibility(INVISIBLE);
                ivArrowDown.setVisibility(VISIBLE);
                rootParams.topMargin = topSpace - backgroundHeight;
            } else {
                ivArrowUp.setVisibility(VISIBLE);
                ivArrowDown.setVisibility(INVISIBLE);
                rootParams.topMargin = (int) topSpace;
            }
        } else {
            // More space below the selection
            if (bottomSpace > backgroundHeight) {
                // Below the selection, the bubble starts at bottomSelection with the up arrow; if
                // even the larger space is too small, it ends at bottomSelection instead, covering
                // the selection.
                ivArrowUp.setVisibility(VISIBLE);
                ivArrowDown.setVisibility(INVISIBLE);
                rootParams.topMargin = (int) bottomSelection;
            } else {
                ivArrowUp.setVisibility(INVISIBLE);
                ivArrowDown.setVisibility(VISIBLE);
                rootParams.topMargin = (int) (bottomSelection - backgroundHeight);
            }
        }

        // popup width and arrow position
        int selectionCenter = (int) (leftSelect + (rightSelect - leftSelect) / 2);
        // Centers the bubble on the selection, then clamps it. With view width 1080, bubble 900
        // and margin 30, a center of 200 gives -250, which is raised to 30; a center of 1000 gives
        // 550, whose right edge plus margin is 1480, so it moves to 150.
        int backgroundX = selectionCenter - backgroundWidth / 2;
        if (backgroundX + backgroundWidth + margin > view.getWidth()) {
            backgroundX = view.getWidth() - backgroundWidth - margin;
        } else if (backgroundX < margin) {
            backgroundX = margin;
        }
        backgroundParams.leftMargin = backgroundX;
        backgroundParams.width = backgroundWidth;

        // The arrow is kept twice the margin from each edge, e.g. 60px with a 30px margin; its
        // centering uses the up arrow's width and its right bound uses the down arrow's width.
        int arrowX = selectionCenter - ivArrowUp.getWidth() / 2;
        if (arrowX < 2 * margin) {
            arrowX = 2 * margin;
        } else if (arrowX + ivArrowDown.getWidth() + 2 * margin > view.getWidth()) {
            arrowX = view.getWidth() - ivArrowDown.getWidth() - 2 * margin;
        }
        arrowParams.leftMargin = arrowX;

        // The same arrowParams object is set on both arrows, so they always share one leftMargin.
        background.setLayoutParams(backgroundParams);
        ivArrowUp.setLayoutParams(arrowParams);
        ivArrowDown.setLayoutParams(arrowParams);

        // Ends with the same visibility change and fade-in as show().
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_fade_in));
    }
}
