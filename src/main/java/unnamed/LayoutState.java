package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Cursor state used while filling a RecyclerView layout.
 */
public class LayoutState {
    /** Number of pixels that we should fill, in the layout direction. */
    public int available;

    /** Current position on the adapter to get the next item. */
    public int currentPosition;

    /** Define the direction in which we should move to find the layout-next item. */
    public int itemDirection;

    /** Define the direction in which we should move on the layout-direction axis. */
    public int layoutDirection;

    /** Defines the area that can be used for items that can start. */
    public int startLine = 0;

    /** Defines the area that can be used for items that can end (exclusive). */
    public int endLine = 0;

    /** Track if you should recycle / or not. */
    public boolean recycle = true;

    public boolean infinite;

    public boolean stopInFocusable;

    public boolean hasMore(RecyclerView.State state) {
        // itemDirection may be negative, so both bounds matter: valid positions are 0 to
        // itemCount-1.
        return currentPosition >= 0 && currentPosition < state.getItemCount();
    }

    public View next(RecyclerView.Recycler recycler) {
        final View view = recycler.getViewForPosition(currentPosition);
        // Advances only after fetching, so the next call returns the neighbour in itemDirection.
        currentPosition += itemDirection;
        return view;
    }

    @Override
    public String toString() {
        // recycle, infinite and stopInFocusable are left out of the output.
        return "LayoutState{"
                + "mAvailable="
                + available
                + ", mCurrentPosition="
                + currentPosition
                + ", mItemDirection="
                + itemDirection
                + ", mLayoutDirection="
                + layoutDirection
                + ", mStartLine="
                + startLine
                + ", mEndLine="
                + endLine
                + '}';
    }
}
