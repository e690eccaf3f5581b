/*
 * Places a handle along this bar from the list's scroll fraction and turns a touch height into a
 * row to jump to. The handle's selected state marks a drag: touch handling sets it, and the scroll
 * listener skips updates while it is set, so the list's own scrolling does not pull the handle
 * from the finger. setViewsToUse(), setRecyclerView() and an adapter are all needed before touches
 * move the list.
 */
package com.cyvivia.app.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fast-scroll bar beside a RecyclerView: its handle follows the list's scroll position, and
 * dragging the handle scrolls the list to the matching row.
 */
public class RecyclerViewFastScroller extends LinearLayout {
    private RecyclerView recyclerView;
    private View handle;

    /** Gives the title of the section a row belongs to. */
    public interface SectionTitleProvider {
        String getSectionTitle(int position);
    }

    /** Gives the name of the section a row belongs to. */
    public interface SectionNameProvider {
        String getSectionName(int position);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (handle != null && !handle.isSelected()) {
                // The range is content height minus the visible part; e.g. range 5000, extent 1000
                // and offset 1000 give 1000 / 4000 = 0.25. A list that fits on screen gives 0 and
                // keeps the handle at the top.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float proportion = range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range;
                setHandlePosition(proportion);
            }
        }
    };

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    /** Inflates the layout into this bar and uses its view of the handle id as the handle. */
    public void setViewsToUse(@LayoutRes int layoutId, @IdRes int bubbleId, @IdRes int handleId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        handle = findViewById(handleId);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handle == null || recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            handle.setSelected(true);
            // The touch Y becomes a fraction of the bar, clamped to 0..1 for touches past its
            // ends; Math.max(1, ...) keeps a zero height from dividing by zero.
            float proportion = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
            setHandlePosition(proportion);
            int count = recyclerView.getAdapter().getItemCount();
            // Fraction times item count picks the row, e.g. 0.25 of 40 items is row 10; a fraction
            // of 1 gives 40, which the minimum caps at the last row, 39.
            recyclerView.scrollToPosition(Math.min(count - 1, (int) (proportion * count)));
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handle.setSelected(false);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setHandlePosition(float proportion) {
        // The handle's top moves over the bar height minus its own, so at 1 its bottom meets the
        // bar's bottom.
        handle.setY(proportion * (getHeight() - handle.getHeight()));
    }
}
