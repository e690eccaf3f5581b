/*
 * Draws a coloured horizontal bar of fixed thickness below each row of a vertical RecyclerView.
 * getItemOffsets reserves the space under each row, and onDraw paints the bar into that space.
 * SimpleRecyclerDividerBuilder collects the colour and a dimension resource for the thickness,
 * then builds the decoration.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider lines between the rows of a vertical list: a colour and a thickness given as
 * a dimension resource.
 */
public class DividerBuilder extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public DividerBuilder(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every row, the last one too, gets the thickness as space below it.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps each bar attached to its row while the row is animated or
            // moved.
            float top = child.getBottom() + child.getTranslationY();
            // The bar spans the list width inside its horizontal padding. It is drawn in onDraw,
            // so it sits beneath the rows.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
        }
    }

    /**
     * Builds the divider; every setter has two names, as the screens call them.
     */
    public static class SimpleRecyclerDividerBuilder {
        private final Context context;
        /**
         * If setColor is never called, this stays 0, which is a fully transparent colour.
         */
        private int color;
        /**
         * One pixel is used when no dimension resource is given.
         */
        private int size = 1;

        public SimpleRecyclerDividerBuilder(Context context) {
            this.context = context;
        }

        public SimpleRecyclerDividerBuilder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public SimpleRecyclerDividerBuilder color(@ColorInt int color) {
            return setColor(color);
        }

        public SimpleRecyclerDividerBuilder setSize(@DimenRes int dimenRes) {
            // getDimensionPixelSize rounds to whole pixels and makes any nonzero size at least one
            // pixel.
            this.size = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public SimpleRecyclerDividerBuilder setSizeRes(@DimenRes int dimenRes) {
            return setSize(dimenRes);
        }

        public SimpleRecyclerDividerBuilder size(@DimenRes int dimenRes) {
            return setSize(dimenRes);
        }

        public SimpleRecyclerDividerBuilder sizeRes(@DimenRes int dimenRes) {
            return setSize(dimenRes);
        }

        public SimpleRecyclerDividerBuilder sizeResId(@DimenRes int dimenRes) {
            return setSize(dimenRes);
        }

        public DividerBuilder build() {
            return new DividerBuilder(color, size);
        }
    }
}
