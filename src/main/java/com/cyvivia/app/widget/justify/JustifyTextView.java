/*
 * Draws a laid-out PageInfo in two passes. The first paints background rectangles for flagged
 * chunks, and the second paints each chunk's text with its own size, style and colour, underlining
 * chunks that carry a link. setText lays a Spanned out with TextPaginator at the view's content
 * width and keeps the first PageInfo produced, waiting for layout if the view has no width yet.
 * setPage also resizes the view to the page's total height, while setPageOnly only swaps the page.
 * One Paint is reused and reset for each chunk.
 */
package com.cyvivia.app.widget.justify;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.cyvivia.app.R;

import java.util.List;

import unnamed.ConvertedChunk;
import unnamed.DisplayUtils;
import unnamed.FontUtils;
import unnamed.PageInfo;
import unnamed.ColorUtils;
import unnamed.TextPaginator;

public class JustifyTextView extends View {
    public PageInfo page;
    public Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * These stay at their zero defaults when the view is built without attributes, since
     * initAttributes reads them only from an AttributeSet.
     */
    public int textColor;
    public int backgroundColor;
    public float textSize;
    //两端对齐的间隙
    public float minWordSpacing, maxWordSpacing, letterSpacingLimit;

    public final RectF bounds = new RectF();
    /**
     * Offset added below the baseline for the link underline.
     */
    public final int sp2px = DisplayUtils.dpToPx(2);//间隙
    public final int linePx = DisplayUtils.dpToPx(0.5f);

    public JustifyTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    /**
     * Being final, it cannot be overridden, so the constructors always run this code.
     */
    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.JustifyTextView);
            // Attributes missing from the set fall back to 16 dp, black, word spacing 1 and 1, and
            // letter spacing limit 4.
            textSize = ta.getDimensionPixelOffset(0, DisplayUtils.dpToPx(16));
            textColor = ta.getColor(1, Color.BLACK);
            minWordSpacing = ta.getFloat(3, 1);
            maxWordSpacing = ta.getFloat(4, 1);
            letterSpacingLimit = ta.getFloat(2, 4);
            paint.setColor(textColor);
            backgroundColor = ColorUtils.withAlpha(textColor, 100);
            ta.recycle();
        }
        // Runs with or without attributes, and setText later passes this typeface on to the
        // paginator.
        paint.setTypeface(FontUtils.getTypeface());
    }

    public PageInfo getPage() {
        return page;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (page != null && page.getPages() != null && !page.getPages().isEmpty()) {
            paint.setColor(textColor);
            // Backgrounds get their own pass first so no rectangle is painted over text from
            // another chunk.
            for (int row = 0; row < page.getPages().size(); row++) {
                ConvertedChunk rowText = page.getPages().get(row);
                if (rowText.hasBackground() && rowText.getWidth() > 0) {
                    paint.setColor(backgroundColor);
                    bounds.set(rowText.getX(), rowText.getBottom() - rowText.getHeight(), rowText.getX() + rowText.getWidth(), rowText.getBottom());
                    canvas.drawRect(bounds, paint);
                }
            }
            for (ConvertedChunk row : page.getPages()) {
                paint.setTextSize(row.getTextSize());
                // Style 0 is plain, 1 fake bold, 2 slanted and 3 both; any other value keeps the
                // previous chunk's settings.
                switch (row.getStyle()) {
                    case 0: {
                        paint.setFakeBoldText(false);
                        paint.setTextSkewX(0f);
                        break;
                    }
                    case 1: {
                        paint.setFakeBoldText(true);
                        paint.setTextSkewX(0f);
                        break;
                    }
                    case 2: {
                        paint.setFakeBoldText(false);
                        paint.setTextSkewX(-0.2f);
                        break;
                    }
                    case 3: {
                        paint.setFakeBoldText(true);
                        paint.setTextSkewX(-0.2f);
                        break;
                    }
                }
                // A colour of 0 means the chunk has none, so it takes the view's text colour.
                if (row.getColor() != 0) {
                    paint.setColor(ColorUtils.blend(row.getColor(), textColor));
                } else {
                    paint.setColor(textColor);
                }
                if (row.getLink() != null) {
                    paint.setStrokeWidth(linePx);
                    // The underline spans the chunk's width, sp2px below the baseline.
                    canvas.drawLine(row.getX(), row.getBottom() - row.getDescent() + sp2px, row.getX() + row.getWidth(), row.getBottom() - row.getDescent() + sp2px, paint);
                } else {
                    paint.setStrokeWidth(0f);
                }
                // The baseline is the chunk's bottom minus its descent.
                canvas.drawText(row.getText(), row.getX(), row.getBottom() - row.getDescent(), paint);
            }
        }
    }

    /**
     * 相对于这个page，view高度应该为page.getTotal
     */
    public void setPage(PageInfo page) {
        this.page = page;
        // Layout params must already exist, which holds once the view is in a parent, and the page
        // must not be null.
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A page total of 840 makes the view 840 px tall.
        lp.height = page.getTotal();
        setLayoutParams(lp);
        invalidate();
    }

    /**
     * Keeps the current height.
     */
    public void setPageOnly(PageInfo pageInfo) {
        this.page = pageInfo;
        invalidate();
    }

    public void setText(final Spanned text) {
        // Cleared first so the old page is not kept while layout is pending or when no page
        // results.
        this.page = null;
        if (getMeasuredWidth() > 0) {
            TextPaginator.Builder builder = new TextPaginator.Builder();
            builder.setMinWordSpacing(minWordSpacing);
            builder.setMaxWordSpacing(maxWordSpacing);
            builder.setLetterSpacingLimit(letterSpacingLimit);
            builder.setLineSpacing(1.1f);
            // Lines are broken at the content width: 1080 px measured with 40 px padding each side
            // gives 1000.
            builder.setWidth(getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            builder.setText(text);
            builder.setTextSize(textSize);
            builder.setJustify(true);
            builder.setTypeface(paint.getTypeface());
            List<Object> results = builder.build().getResults();
            // Only the first PageInfo is used; if none is returned the page stays null and the
            // height is left as it was.
            if (!results.isEmpty()) {
                for (Object o : results) {//只取第一页
                    if (o instanceof PageInfo) {
                        setPage((PageInfo) o);
                        return;
                    }
                }
            }
        } else {
            // 尚未测量时，等布局完成后再排版
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so it runs once; if the width is still 0, setText registers a
                    // new listener.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setText(text);
                }
            });
        }
    }

    public void setTextColor(int color) {
        // No invalidate here, so the new colour shows on the next draw.
        this.textColor = color;
        paint.setColor(textColor);
        backgroundColor = ColorUtils.withAlpha(this.textColor, 100);
    }

    public void setTypeface(Typeface font) {
        // Affects drawing at once and the layout of the next setText.
        paint.setTypeface(font);
    }


    public JustifyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public JustifyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }
}
