package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;

/**
 * Applies a style span to a range of editable text and merges it with the
 * neighbouring spans of the same type.
 *
 * @param <E> the span type handled by this applier
 */
public abstract class SpanStyleApplier<E extends StyleSpan> extends BaseSpanStyleApplier<E> {

    public SpanStyleApplier(Context context) {
        super(context);
    }

    /**
     * Apply the new style that user chooses to the text between [{@code start}, {@code end}) with
     * source spans of the type {@code spanType}
     *
     * @param builder The editable text
     * @param start The zero-based index of the first character to be styled
     * @param end The zero-based index of the character after the last character to be styled
     * @param newStyle The new style
     */
    public void applyNewStyle(Editable builder, int start, int end, int newStyle) {
        StyleSpan[] spanArr = builder.getSpans(start > 0 ? (start - 1) : start, end < builder.length() ? (end + 1) : end, spanType);
        if (spanArr == null || spanArr.length <= 0) {
            builder.setSpan(createEmptySpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return;
        }

        int startSpanStartIndex = Integer.MAX_VALUE;
        int endSpanEndIndex = -1;
        int endSpanStartIndex = -1;

        StyleSpan startSpan = null; // source span that starts first
        StyleSpan endSpan = null; // source span that ends last

        for (StyleSpan item : spanArr) {
            int startIndex = builder.getSpanStart(item);
            if (startIndex < startSpanStartIndex) {
                startSpanStartIndex = startIndex;
                startSpan = item;
            }
            if (startIndex >= endSpanStartIndex) {
                int endIndex = builder.getSpanEnd(item);
                if (endIndex > endSpanEndIndex) {
                    endSpanStartIndex = startIndex;
                    endSpanEndIndex = endIndex;
                    endSpan = item;
                } else {
                    endSpanStartIndex = startIndex;
                }
            }
        }

        if (startSpan == null || endSpan == null) {
            BitmapUtils.logError("[ARE_ABS_Dynamic_Style#applyNewStyle] >>>>>>>>>>>>>>> ERROR!! startSpan or endSpan is null");
            return;
        }

        int replaceEnd = endSpanEndIndex;
        if (end > replaceEnd) {
            BitmapUtils.logError("This should never happen! TAKE CARE!");
            replaceEnd = end;
        }

        // remove all spans
        for (StyleSpan item : spanArr) {
            builder.removeSpan(item);
        }

        // case: both outer spans already have the new style
        final int endStyle = endSpan.getStyle();
        final int startStyle = startSpan.getStyle();
        if (startStyle == newStyle && endStyle == newStyle) {
            builder.setSpan(createEmptySpan(), startSpanStartIndex, replaceEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (startStyle == newStyle) {
            // Apply start style
            builder.setSpan(createSpan(startStyle), startSpanStartIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Apply end style
            builder.setSpan(createSpan(endStyle), end, replaceEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (endStyle == newStyle) {
            // Apply start style
            builder.setSpan(createSpan(startStyle), startSpanStartIndex, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Apply end style
            builder.setSpan(createSpan(endStyle), start, replaceEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // Apply start style
            builder.setSpan(createSpan(startStyle), startSpanStartIndex, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (replaceEnd > end) {
                // Apply end style
                builder.setSpan(createSpan(endStyle), end, replaceEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // Apply mid style
            builder.setSpan(createEmptySpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Re-apply the style of the source span found at {@code start}.
     *
     * @param builder The editable text
     * @param start The zero-based index of the character to look up
     */
    @Override
    public void applyStyleAt(Editable builder, int start) {
        StyleSpan[] beforeStyle = builder.getSpans(start, start, spanType);
        if (beforeStyle != null && beforeStyle.length > 0) {

            StyleSpan spanItem = beforeStyle[0];
            int sourceSpanStart = builder.getSpanStart(spanItem);
            int sourceSpanEnd = builder.getSpanEnd(spanItem);
            builder.removeSpan(spanItem);

            final int originalStyle = spanItem.getStyle();
            resetStyle(originalStyle);

            builder.setSpan(createSpan(originalStyle), sourceSpanStart, sourceSpanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public abstract E createSpan(int style);

    public abstract void resetStyle(int originalStyle);
}
