/*
 * LinearLayoutManager whose smoothScrollToPosition scrolls at a fixed speed scaled to screen
 * density.
 */
package unnamed;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller p = new LinearSmoothScroller(recyclerView.getContext()) {

            // 100 ms per inch of scrolled distance
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 420 dpi this gives about 0.24 ms per pixel, so a 1000-pixel scroll takes
                // about 238 ms.
                return 100f / displayMetrics.densityDpi;
            }
        };
        // The target has to be set before startSmoothScroll hands the scroller to the
        // RecyclerView.
        p.setTargetPosition(position);
        startSmoothScroll(p);
    }
}
