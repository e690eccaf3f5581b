/*
 * Measures every child to one equal cell of a rows by columns grid and places the children
 * row-major by index. The fields rows, columns and spacing are read once in the constructor.
 * Measuring, layout and the ChangeInfo methods all use them to compute the same cell size.
 * bindGroup fills the cells through the adapter given by setAdapter, and the drag callbacks raise
 * the view during a drag and restore it afterwards.
 */
package com.cyvivia.app.widget.ireader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivia.app.R;

import unnamed.BaseItemAdapter;
import unnamed.ChangeInfo;

/**
 * Lays children out row by row in equal cells of a rows by columns grid, with spacing pixels
 * between cells and none at the outer edges. In a shelf cell it shows a folder's first books, and
 * it shows itself while a book is held over the cell to be merged with it.
 */
public class IReaderGridLayout extends ViewGroup implements BaseItemAdapter.ContentView {
    /**
     * Defaults when the attributes are absent: 2 rows, 2 columns, spacing 0 px.
     */
    public int rows;
    public int columns;
    public int spacing;
    /**
     * Must be set before bindGroup is called with a positive itemCount, since each cell is built
     * by adapter.createDragView.
     */
    public BaseItemAdapter adapter;
    /** The visibility the cell gave this view before a merge hover showed it. */
    public int restingVisibility = VISIBLE;

    @Override
    public void setAdapter(BaseItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Fills the cells with previews of the group's first items (at most rows x columns), reusing
     * the views already here; a book's cell (itemCount 0) ends up empty.
     */
    @Override
    public void bindGroup(int position, int itemCount) {
        // Extra items get no cell: 7 items in a 2 x 2 grid fill 4 cells, and zero or negative
        // counts fill none.
        int cells = Math.min(itemCount, rows * columns);
        for (int i = 0; i < cells; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = adapter.createDragView(this, old, position, i);
            // A replacement view goes in at the same index, so child order keeps matching item
            // order.
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
        }
        // Surplus children are trimmed from the end: 6 children bound to 4 cells lose indexes 5
        // and 4.
        while (getChildCount() > cells) {
            removeViewAt(getChildCount() - 1);
        }
    }

    /** An item inside a folder has no group to show. */
    @Override
    public void bindItem(int groupPosition, int position) {
        removeAllViews();
    }

    @Override
    public void onDragStart() {
        // Saved so onDragEnd can put it back; a second onDragStart before onDragEnd would save
        // VISIBLE instead.
        restingVisibility = getVisibility();
        setVisibility(VISIBLE);
        setActivated(true);
    }

    @Override
    public void onDragProgress(int progress) {
        // Progress 0 to 100 maps to alpha 0.5 to 1.0, so 50 gives 0.75.
        setAlpha(0.5f + progress / 200f);
    }

    @Override
    public void onDragEnd() {
        setActivated(false);
        setAlpha(1f);
        setVisibility(restingVisibility);
    }

    @Override
    public void onDragDrop() {
        onDragEnd();
    }

    public IReaderGridLayout(Context context) {
        this(context, null);
    }

    public ChangeInfo getChangeInfo() {
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.targetLeft = getPaddingLeft();
        changeInfo.targetTop = getPaddingTop();
        // Same cell size as onMeasure, in floats: width 200, padding 10 on each side, spacing 20
        // and 2 columns give (200 - 20 - 20) / 2 = 80.
        changeInfo.targetWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (columns - 1.0f) * spacing) / columns;
        changeInfo.targetHeight = (getHeight() - getPaddingTop() - getPaddingBottom() - (rows - 1.0f) * spacing) / rows;
        return changeInfo;
    }

    public ChangeInfo getSecondItemChangeInfo() {
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.targetWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (columns - 1.0f) * spacing) / columns;
        changeInfo.targetHeight = (getHeight() - getPaddingTop() - getPaddingBottom() - (rows - 1.0f) * spacing) / rows;
        // The second cell sits one cell and one gap to the right in the top row: with the numbers
        // above, 10 + 80 + 20 = 110.
        changeInfo.targetLeft = (int) (getPaddingLeft() + changeInfo.targetWidth + spacing);
        changeInfo.targetTop = getPaddingTop();
        return changeInfo;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children keep the size onMeasure gave them; index 3 with 2 columns lands in column 1
            // of row 1.
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + spacing);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + spacing);
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Cells are computed only when neither dimension is AT_MOST; otherwise the base measure
        // sets this view's size and children are not measured here.
        if (widthSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.AT_MOST) {
            int witdh = (widthSize - getPaddingLeft() - getPaddingRight());
            // Integer division drops the remainder: 201 px with spacing 10 and 2 columns gives
            // (201 - 10) / 2 = 95, leaving 1 px unused.
            witdh = (witdh - spacing * (columns - 1)) / columns;

            int height = (heightSize - getPaddingTop() - getPaddingBottom());
            height = (height - spacing * (rows - 1)) / rows;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(witdh, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public IReaderGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IReaderGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IReaderGridLayout, defStyleAttr, 0);
        rows = ta.getInt(2, 2);
        columns = ta.getInt(0, 2);
        spacing = ta.getDimensionPixelSize(1, 0);
        ta.recycle();
    }
}
