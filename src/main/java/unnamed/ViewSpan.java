/*
 * Reserves a fixed width-by-height box in a line of text and reports where the box was drawn, so a
 * separate view can be placed on top of it. Each instance takes a unique id from a static atomic
 * counter and sends it with every layout change, so one listener can serve several spans. The
 * layout stays at (-1, -1) until the first draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps room in a text for a view laid over it (e.g. an image): the span takes the given size
 * and, when drawn at a new place, tells its OnLayoutListener where it is.
 */
public class ViewSpan extends ReplacementSpan {
    /**
     * The atomic counter keeps ids unique even when spans are created on several threads. The
     * first span gets id 1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    private final int width;
    private final int height;
    private SpanLayout layout;
    private OnLayoutListener onLayoutListener;

    public interface OnLayoutListener {
        void onSpanLayout(int spanId, SpanLayout layout);
    }

    public ViewSpan(int width, int height) {
        this.width = width;
        this.height = height;
        this.layout = new SpanLayout(-1, -1, width, height);
    }

    public int getId() {
        return id;
    }

    public SpanLayout getLayout() {
        return layout;
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.onLayoutListener = listener;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // An ascent of -height with zero descent makes the line tall enough for the box, which
            // sits on the baseline with nothing below it. For example, height 200 gives ascent and
            // top of -200.
            fm.ascent = -height;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        int left = Math.round(x);
        // The box is aligned to the bottom of the line, so its top is bottom minus height.
        int spanTop = bottom - height;
        // The listener fires only when the position changes, so redraws at the same spot stay
        // silent. The starting (-1, -1) layout makes sure the first draw is always reported.
        if (left != layout.getLeft() || spanTop != layout.getTop()) {
            layout = new SpanLayout(left, spanTop, width, height);
            if (onLayoutListener != null) {
                onLayoutListener.onSpanLayout(id, layout);
            }
        }
    }
}
