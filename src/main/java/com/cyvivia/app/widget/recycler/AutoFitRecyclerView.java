/*
 * Picks a grid column count for a RecyclerView on every measure pass and applies it to the grid
 * layout manager it creates for itself. The count comes from the measured width divided by a fixed
 * column width, an orientation-specific override, optional min and max bounds, and a floor of one.
 * Each setting is read once from XML attributes in init, and onMeasure then combines them in a
 * fixed order.
 */
package com.cyvivia.app.widget.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;

/**
 * The public fields hold the settings from XML, and a value of 0 means "not set" for each of them.
 */
public class AutoFitRecyclerView extends RecyclerView {
    
    public GridLayoutManager layoutManager;
    /**
     * This is the last computed column count. It is kept between measure passes, so if no rule
     * applies on a later pass the previous value stays.
     */
    public int spanCount;
    public int minSpanCount;
    public int maxSpanCount;
    public int portraitSpanCount;
    public int landscapeSpanCount;
    public int columnWidth;
    
    public AutoFitRecyclerView(Context context) {
        super(context);
        init(context,null);
    }
    
    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }
    
    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }
    
    public final void init(Context context, AttributeSet attrs) {
        setHasFixedSize(true);
        // The styled attributes are read by their index in the styleable array, and every read
        // defaults to 0, meaning unset. The array is recycled right after the reads.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.AutoFitRecyclerView);
        minSpanCount = styles.getInt(2, 0);
        maxSpanCount = styles.getInt(1, 0);
        portraitSpanCount = styles.getInt(3, 0);
        landscapeSpanCount = styles.getInt(0, 0);
        columnWidth = styles.getDimensionPixelSize(4, 0);
        styles.recycle();
        // Starts with one column, and onMeasure replaces that count before the first layout.
        layoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }
    
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measures first and then sets the span count, so the width from the measure spec drives
        // the next layout.
        super.onMeasure(widthSpec, heightSpec);
        if(columnWidth != 0){
            // Integer division drops any leftover width, so 1080 px of width with 300 px columns
            // gives 3 columns.
            spanCount = MeasureSpec.getSize(widthSpec) / columnWidth;
        }
        // A fixed count for the current orientation overrides the width-based count. With
        // portraitSpanCount 2 in portrait, the 3 from above becomes 2.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if(portraitSpanCount != 0){
                spanCount = portraitSpanCount;
            }
        }else{
            if(landscapeSpanCount != 0){
                spanCount = landscapeSpanCount;
            }
        }
        // The maximum is applied before the minimum, so if the two bounds conflict the minimum
        // wins.
        if(spanCount > maxSpanCount && maxSpanCount != 0){
            spanCount = maxSpanCount;
        }
        if(spanCount < minSpanCount && minSpanCount != 0){
            spanCount = minSpanCount;
        }
        // Guards against zero columns, which happens when no width, orientation or minimum rule
        // sets the count.
        if(spanCount < 1){
            spanCount = 1;
        }
        layoutManager.setSpanCount(spanCount);
    }
    
    /**
     * This covariant override returns the grid created in init, not whatever manager is currently
     * attached.
     */
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }
}
