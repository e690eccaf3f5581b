/*
 * Lays out a styled text with Android's StaticLayout and turns it into one PageInfo of word
 * chunks, each with its own position, size and style. The constructor does all the work when
 * Builder.build() runs, and getResults() then returns what it stored. StaticLayout decides the
 * line breaks and line heights. This code then splits each line into words at spaces and places
 * them left to right. When justify is set, it widens the gap between words. Each chunk takes its
 * style, colour and link from the spans on its first character.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a styled text out in lines of the given width, as positioned word chunks of one PageInfo
 * whose total is the text height. With justify on, every line but a paragraph's last is spread
 * to the full width, unless that would widen its spaces more than letterSpacingLimit times.
 */
public class TextPaginator {
    /**
     * Holds one PageInfo, added when the constructor finishes, so getResults() is complete as soon
     * as build() returns.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * The Builder's text must be set before build(), because its length is read at once; all other
     * options have defaults.
     */
    private TextPaginator(Builder b) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(b.textSize);
        if (b.typeface != null) {
            paint.setTypeface(b.typeface);
        }
        Spanned text = b.text;
        // A width of 0 or less is raised to 1, so the layout width is always positive.
        int width = Math.max(1, b.width);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, b.lineSpacing)
                .setIncludePad(false)
                .build();
        // One space in this paint is the normal word gap and also the unit for the justify limit.
        float spaceWidth = paint.measureText(" ");
        List<ConvertedChunk> chunks = new ArrayList<>();
        for (int line = 0; line < layout.getLineCount(); line++) {
            int start = layout.getLineStart(line);
            int end = layout.getLineEnd(line);
            // Trailing whitespace, including the newline that ends a paragraph, is cut so that it
            // never becomes a word or counts toward the line's width.
            while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
                end--;
            }
            List<int[]> words = new ArrayList<>();
            int i = start;
            // Words split only on ' '. Other whitespace inside a line, such as a tab, stays part
            // of a word.
            while (i < end) {
                while (i < end && text.charAt(i) == ' ') {
                    i++;
                }
                int wordStart = i;
                while (i < end && text.charAt(i) != ' ') {
                    i++;
                }
                if (i > wordStart) {
                    words.add(new int[]{wordStart, i});
                }
            }
            // An empty or blank line adds no chunks, but its height still counts in
            // layout.getHeight().
            if (words.isEmpty()) {
                continue;
            }
            float natural = 0;
            for (int[] word : words) {
                natural += paint.measureText(text, word[0], word[1]);
            }
            // With a single word there are no gaps, so such a line is never stretched.
            int gaps = words.size() - 1;
            float gap = spaceWidth;
            // Uses the untrimmed line end. A line is a paragraph's last when it reaches the end of
            // the text or its last character is '\n'.
            boolean paragraphEnd = layout.getLineEnd(line) >= text.length()
                    || text.charAt(layout.getLineEnd(line) - 1) == '\n';
            if (b.justify && !paragraphEnd && gaps > 0) {
                float spread = (width - natural) / gaps;
                // Example: with width 300, words 240 wide, 3 gaps, spaceWidth 5 and limit 4, the
                // spread is 20, which is within 5×4, so each gap becomes max(5×minWordSpacing, 20)
                // = 20. If the words were 200 wide, the spread would be 33.3, over the limit, so
                // the line keeps normal spaces. A limit below 1 acts as 1.
                if (spread <= spaceWidth * Math.max(1f, b.letterSpacingLimit)) {
                    gap = Math.max(spaceWidth * b.minWordSpacing, spread);
                }
            }
            // Words start at the layout's left edge for this line. Every chunk on a line shares
            // the line's bottom, height and descent.
            float x = layout.getLineLeft(line);
            float bottom = layout.getLineBottom(line);
            float height = bottom - layout.getLineTop(line);
            float descent = layout.getLineDescent(line);
            for (int[] word : words) {
                ConvertedChunk chunk = new ConvertedChunk(text.subSequence(word[0], word[1]).toString());
                chunk.x = x;
                chunk.bottom = bottom;
                chunk.width = paint.measureText(text, word[0], word[1]);
                chunk.height = height;
                chunk.descent = descent;
                chunk.textSize = b.textSize;
                chunk.start = word[0];
                // Only spans that cover the word's first character count. If several spans of one
                // kind cover it, the last one getSpans returns wins.
                for (StyleSpan span : text.getSpans(word[0], word[0] + 1, StyleSpan.class)) {
                    chunk.style = span.getStyle();
                }
                for (ForegroundColorSpan span : text.getSpans(word[0], word[0] + 1, ForegroundColorSpan.class)) {
                    chunk.color = span.getForegroundColor();
                }
                for (URLSpan span : text.getSpans(word[0], word[0] + 1, URLSpan.class)) {
                    chunk.link = span.getURL();
                }
                chunks.add(chunk);
                // The next word starts after this word's width plus the chosen gap, so the gaps on
                // a justified line add up to the spare width.
                x += chunk.width + gap;
            }
        }
        PageInfo page = new PageInfo();
        page.setPages(chunks);
        // The total is the full layout height, which includes blank lines and line spacing.
        page.setTotal(layout.getHeight());
        results.add(page);
    }

    /** The laid out pages (one PageInfo). */
    public List<Object> getResults() {
        return results;
    }

    /** Options of the layout. */
    public static class Builder {
        private Spanned text;
        private int width;
        private float textSize;
        /**
         * The line height multiplier, with no extra spacing added.
         */
        private float lineSpacing = 1f;
        /**
         * The smallest justified gap, measured in space widths.
         */
        private float minWordSpacing = 1f;
        private float maxWordSpacing = 1f;
        /**
         * How many space widths a justified gap may grow to before the line is left unstretched.
         */
        private float letterSpacingLimit = 4f;
        private boolean justify;
        private Typeface typeface;

        public void setText(Spanned text) {
            this.text = text;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public void setLineSpacing(float lineSpacing) {
            this.lineSpacing = lineSpacing;
        }

        public void setMinWordSpacing(float minWordSpacing) {
            this.minWordSpacing = minWordSpacing;
        }

        public void setMaxWordSpacing(float maxWordSpacing) {
            this.maxWordSpacing = maxWordSpacing;
        }

        public void setLetterSpacingLimit(float letterSpacingLimit) {
            this.letterSpacingLimit = letterSpacingLimit;
        }

        public void setJustify(boolean justify) {
            this.justify = justify;
        }

        public void setTypeface(Typeface typeface) {
            this.typeface = typeface;
        }

        public TextPaginator build() {
            return new TextPaginator(this);
        }
    }
}
