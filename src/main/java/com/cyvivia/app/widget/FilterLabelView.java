/*
 * Shows a filter's current choice as a text label with an expand arrow, and opens a ShelfPopupMenu
 * of the choices when tapped. A gesture detector fed from a touch listener detects the tap and
 * calls showPopup. A choice in the menu goes through notifySelected, which stores the index,
 * informs the OnFilterListener and refreshes the label. The items list, label and selectedIndex
 * are shared by updateLabel, showPopup and the setters.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageTintUtils;
import unnamed.ShelfPopupMenu;
import androidx.core.view.GestureDetectorCompat;

public class FilterLabelView extends LinearLayout {
    public TextView labelView;
    public ImageView arrowView;
    public List<String> items = new ArrayList<>();
    public String label;
    /**
     * Index into items; 0 together with a non-empty label shows the label instead of the first
     * item.
     */
    public int selectedIndex = 0;
    public OnFilterListener filterListener;

    public FilterLabelView(Context context) {
        super(context);
        initView(context);
    }

    public FilterLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        labelView = new FontTextView(context);
        addView(labelView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams arrowViewParams = new LayoutParams(DisplayUtils.dpToPx(14), DisplayUtils.dpToPx(14));
        arrowViewParams.setMarginStart(DisplayUtils.dpToPx(4));
        arrowView = new ImageView(context);
        addView(arrowView, arrowViewParams);
        arrowView.setImageResource(R.drawable.ic_expand);
        setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4));
        GestureDetectorCompat touchGestureHelper = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showPopup(e);
                return true;
            }
        });
        // Returning true consumes every event, so the detector sees the whole gesture from the
        // down event and can report the single tap; it also means ordinary click listeners on this
        // view are not triggered.
        setOnTouchListener((v, event) -> {
            touchGestureHelper.onTouchEvent(event);
            return true;
        });
    }

    public final void updateLabel() {
        // Unless the label case applies, items must contain selectedIndex, or items.get throws;
        // with three items, index 3 fails.
        if (selectedIndex == 0 && !TextUtils.isEmpty(label)) {
            labelView.setText(label);
        } else {
            labelView.setText(items.get(selectedIndex));
        }
    }

    public final void showPopup(MotionEvent e) {
        // The menu receives a copy of items, so a later setItems does not alter a menu that is
        // already open.
        ShelfPopupMenu menu = new ShelfPopupMenu(getContext(), new ArrayList<>(items), selectedIndex);
        menu.setOnSelectListener(index -> {
            notifySelected(index);
        });
        menu.show(this, e);
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackground(DrawableUtils.createBackground(color, 0,
                0, DisplayUtils.dpToPx(20)));
    }

    /**
     * Replaces the contents of the existing list; the shown label changes only through
     * setSelectedIndex or a menu choice.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setItems(String[] items) {
        this.items.clear();
        this.items.addAll(Arrays.asList(items));
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnFilterListener(OnFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        updateLabel();
    }

    public void setMultiChoose(boolean multiChoose) {

    }


    /**
     * Tints the arrow with the same color so that the text and the arrow match.
     */
    public void setTextColor(int color) {
        labelView.setTextColor(color);
        ImageTintUtils.setTint(arrowView, ColorStateList.valueOf(color));
    }

    /**
     * The new index is stored before the listener is called, and the label updates after it.
     */
    private void notifySelected(int index) {
        this.selectedIndex = index;
        if (filterListener != null) {
            filterListener.onFilterSelected(index);
        }
        updateLabel();
    }

    private int getSelectedIndex() {
        return selectedIndex;
    }

    public interface OnFilterListener {
        void onFilterSelected(int index);
    }
}
