/*
 * Splits a Spanned text into positioned layout items: TextLine rows of one-character chunks,
 * SpacerItem gaps after paragraphs, and BlockItem entries for block spans. layout walks the text
 * once and measures each character with the shared TextPaint under that character's spans. It
 * closes a line on overflow, newline, block span or end of text. Each closed line goes through
 * justifyLine, which places the chunks by gravity and sets the baseline and line height. A final
 * pass removes redundant spacers and then appends a single closing spacer.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.htmlspanner.spans.FontFamilySpan;

public class StyledTextLayout {

    public final boolean justify;
    public final Spanned text;
    public final TextPaint paint;
    public final int lineWidth;
    public final int gravity;
    public final int indent;
    /**
     * Multiplier on the measured width of space characters; 0 makes every space zero width.
     */
    public final float spaceScale;
    /**
     * Spacer height is fontHeight times this value.
     */
    public final float spacingMult;
    /**
     * Scales line height and shifts the baseline in justifyLine.
     */
    public final float lineSpacingMult;
    /**
     * Added to each character's index to form the chunk index.
     */
    public final int idPrefix;

    public StyledTextLayout(Spanned text,
                            TextPaint paint,
                            int lineWidth,
                            int gravity,
                            int indent,
                            float spaceScale,
                            float lineSpacingMult,
                            float spacingMult,
                            boolean justify,
                            int idPrefix) {
        this.text = text;
        this.paint = paint;
        this.lineWidth = lineWidth;
        this.gravity = gravity;
        this.indent = indent;
        this.spaceScale = spaceScale;
        this.lineSpacingMult = lineSpacingMult;
        this.spacingMult = spacingMult;
        this.idPrefix = idPrefix;
        this.justify = justify;
    }

    /**
     * The spaces argument is the count of space characters laid on the line, and underJustify
     * enables repositioning by gravity. A leading or trailing space chunk is zeroed out first.
     * Example for START with justify, width 300 and text extent 250: with 5 spaces each space
     * widens by 50/5 = 10; with 2 spaces and 25 chunks each chunk widens by 50/25 = 2. Integer
     * division leaves the remainder unused.
     */
    public final void justifyLine(TextLine line,
                                  int width,
                                  int gravity,
                                  int spaces,
                                  boolean underJustify) {
        List<ConvertedChunk> chunks = line.getChunks();
        if (chunks.isEmpty()) {
            return;
        }
        ConvertedChunk C1 = chunks.get(chunks.size() - 1);
        ConvertedChunk C2 = chunks.get(0);
        // Right edge of the last chunk measured from x 0, so any indent is included.
        int currentWidth = C1.getX() + C1.getWidth();
        int textLength = chunks.size();
        if (!TextUtils.isEmpty(C1.getText())) {
            // When the line holds one space chunk, C1 and C2 are the same chunk; the second check
            // then subtracts a zero width, and textLength can drop below zero, which the
            // textLength > 0 guard covers.
            if (C1.getText().charAt(0) == ' ') {
                spaces--;
                currentWidth -= C1.getWidth();
                C1.setWidth(0);
                textLength--;
            }
        }
        if (!TextUtils.isEmpty(C2.getText())) {
            if (C2.getText().charAt(0) == ' ') {
                spaces--;
                currentWidth -= C2.getWidth();
                C2.setWidth(0);
                textLength--;
            }
        }

        int space = 0;
        int singleSpace = 0;
        // Without underJustify the line keeps its first chunk's x, for example the indent.
        int start = C2.getX();
        if (underJustify) {
            if (gravity == Gravity.CENTER) {
                start = (width - currentWidth) / 2;
            } else if (gravity == Gravity.END) {
                start = width - currentWidth;
            } else if (gravity == Gravity.START) {
                // Stretching applies only to lines filling more than two thirds of the width.
                if (justify && currentWidth > (width * 2 / 3)) {
                    if (spaces > 2) {
                        space = (width - currentWidth) / spaces;
                    } else {
                        if (textLength > 0) {
                            singleSpace = (width - currentWidth) / textLength;
                        }
                    }
                }
            }
        }

        int nextStart = start;
        int lastStart = 0;
        int maxLetterHeight = 0;
        C1 = null;
        // justify lines
        for (ConvertedChunk chunk : line.getChunks()) {
            chunk.setX(nextStart);
            if (chunk.getWidth() > 0) {
                if (chunk.getText().charAt(0) == ' ') {
                    chunk.setWidth(chunk.getWidth() + space);
                }
                chunk.setWidth(chunk.getWidth() + singleSpace);
                nextStart += chunk.getWidth();
                lastStart = chunk.getX();
            } else {
                // zero-width chunks that are not whitespace are merged into the previous chunk
                if (C1 != null && (TextUtils.isEmpty(chunk.getText()) || chunk.getText().charAt(0) > ' ')) {
                    C1.append(chunk);
                    chunk.setText("");
                }
                // Zero-width chunks take the x of the last visible chunk and do not advance
                // nextStart.
                chunk.setX(lastStart);
            }
            maxLetterHeight = Math.max(maxLetterHeight, chunk.getHeight());
            C1 = chunk;
        }

        // text baseline
        line.setBaseline((int) ((float) line.getBaseline()
                + (lineSpacingMult - 1f) * (float) maxLetterHeight / 2f));
        line.setLineHeight((int) ((float) maxLetterHeight * lineSpacingMult));
    }

    /**
     * An empty or null text returns an empty list. The paint's text size is restored after each
     * character, but fake bold and skew keep whatever values the last measured character set.
     */
    public List<LayoutItem> layout() {
        List<LayoutItem> finalLayouts = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return finalLayouts;
        }
        final int fontHeight = paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top;
        TextLine line = new TextLine(fontHeight);

        int xPosition = 0;
        int maxLetterHeight = 0;
        if (gravity == Gravity.START) {
            // The indent applies at the start of the text and after a newline or block, but not to
            // wrapped lines, which restart at x 0.
            xPosition = indent;
        }
        int i = 0;
        final int size = text.length();
        int lastSpace = 0;
        int linesCount = 0;
        int length = 0;
        // lastSpace holds the absolute index of the last space on the current line, and 0 means
        // none; a space at text index 0 therefore counts as none.
        while (i < size) {
            ConvertedChunk chunk = new ConvertedChunk();
            chunk.setText(String.valueOf(text.charAt(i)));
            chunk.setIndex(idPrefix + i);
            String textPart = chunk.getText();
            char c = textPart.charAt(0);

            // The character at i is not placed when the line overflows; its chunk is discarded and
            // rebuilt on a later pass.
            boolean nextLine = xPosition >= lineWidth && line.getChunks().size() > 0;
            if (nextLine) {
                // Moves the word after the last space to the next line. Example: chunks "ab cd"
                // for indices 0 to 4, overflow at i 5, lastSpace 2: length 2, deleteSize 3, so "ab
                // " stays, i becomes 2, and after the i++ below laying resumes at 3.
                if (lastSpace != 0) {
                    length = i - lastSpace - 1;
                    int deleteSize = line.getChunks().size() - length;
                    if (deleteSize > 0 && deleteSize < line.getChunks().size()) {
                        line.setChunks(line.getChunks().subList(0, deleteSize));
                    }
                    i = lastSpace + 1 - 1;
                } else {
                    // With no space, the last character moves down. Example: 10 chunks and
                    // overflow at i 10 keep 9 chunks, and i ends at 9 after the i++. A lone chunk
                    // is kept, and laying resumes at i.
                    lastSpace = i - 1;
                    length = i - lastSpace;
                    int deleteSize = line.getChunks().size() - length;
                    if (deleteSize > 0 && deleteSize < line.getChunks().size()) {
                        line.setChunks(line.getChunks().subList(0, deleteSize));
                        i--;
                    }
                    i--;

                }

                line.setBaseline(maxLetterHeight);
                // Wrapped lines always pass true, so they are centred, end-aligned or stretched,
                // while lines ended by a newline, a block or the end of text do so only when
                // gravity is not START.
                justifyLine(line, lineWidth, gravity, linesCount, true);
                finalLayouts.add(line);
                xPosition = 0;
                line = new TextLine(fontHeight);
                linesCount = 0;
                lastSpace = 0;
                i++;
                continue;
            }

            if (c == '\n') {
                if (!line.getChunks().isEmpty()) {
                    // The newline chunk is added after justification with zero size, so it takes
                    // no part in placement.
                    chunk.setWidth(0);
                    chunk.setHeight(0);
                    maxLetterHeight = paint.getFontMetricsInt().bottom;
                    line.setBaseline(maxLetterHeight);
                    justifyLine(line, lineWidth, gravity, linesCount, gravity != Gravity.START);
                    line.addChunk(chunk);
                    finalLayouts.add(line);
                }
                // A spacer is added even for an empty line, so blank lines give consecutive
                // spacers that the final pass prunes.
                finalLayouts.add(new SpacerItem((int) (fontHeight * spacingMult)));
                xPosition = 0;
                if (gravity == Gravity.START) {
                    xPosition = indent;
                }
                line = new TextLine(fontHeight);
                linesCount = 0;
                lastSpace = 0;
                i++;
                continue;
            }

            final float textSize = paint.getTextSize();
            chunk.setTextSize(textSize);
            boolean breakWords = false;
            for (CharacterStyle span : text.getSpans(i, i + 1, CharacterStyle.class)) {
                if (span instanceof FontFamilySpan) {
                    FontFamilySpan family = (FontFamilySpan) span;
                    // Style 1 means fake bold and style 2 means skew, per the switch below, which
                    // also treats 3 as both.
                    if (family.c()) {
                        chunk.applyStyle(1);
                    }
                    if (family.d()) {
                        chunk.applyStyle(2);
                    }
                }

                if (span instanceof RelativeSizeSpan) {
                    chunk.setTextSize(textSize * ((RelativeSizeSpan) span).getSizeChange());
                }

                if (span instanceof ExtraSpan) {
                    chunk.setExtra(((ExtraSpan) span).getValue());
                }
                if (span instanceof ForegroundColorSpan) {
                    chunk.setColor(((ForegroundColorSpan) span).getForegroundColor());
                }
                if (span instanceof CustomTextSpan) {
                    // With its text emptied, the chunk measures as zero width below and is handled
                    // as a zero-width chunk in justifyLine.
                    chunk.setText("");
                    chunk.setWidth(0);
                    chunk.setAttachment(((CustomTextSpan) span).getAttachment());
                }
                // A block span closes the current line, emits a BlockItem and consumes this
                // character; break skips the character's remaining spans.
                if (span instanceof BlockSpan) {
                    breakWords = true;
                    if (!line.getChunks().isEmpty()) {
                        line.setBaseline(maxLetterHeight);
                        justifyLine(line, lineWidth, gravity, linesCount, gravity != Gravity.START);
                        finalLayouts.add(line);
                    }
                    finalLayouts.add(new BlockItem(((BlockSpan) span).getValue()));
                    xPosition = 0;
                    if (gravity == Gravity.START) {
                        xPosition = indent;
                    }
                    line = new TextLine(fontHeight);
                    linesCount = 0;
                    lastSpace = 0;
                    i++;
                    break;
                }
            }

            if (breakWords) {
                continue;
            }

            paint.setTextSize(chunk.getTextSize());
            switch (chunk.getStyle()) {
                case 1: {
                    paint.setFakeBoldText(true);
                    paint.setTextSkewX(0f);
                }
                break;
                case 2: {
                    paint.setFakeBoldText(false);
                    paint.setTextSkewX(-0.2f);
                }
                break;
                case 3: {
                    paint.setFakeBoldText(true);
                    paint.setTextSkewX(-0.2f);
                }
                break;
                case 0: {
                    paint.setFakeBoldText(false);
                    paint.setTextSkewX(0f);
                }
                break;
            }
            if (c == ' ') {
                lastSpace = i;
                linesCount++;
            }
            // Holds the bottom metric of the most recently measured character, not a running
            // maximum, and becomes the line's baseline.
            maxLetterHeight = paint.getFontMetricsInt().bottom;

            chunk.setX(xPosition);
            // The width is truncated to an int, and spaces are scaled by spaceScale.
            chunk.setWidth((int) (paint.measureText(chunk.getText()) * (c == ' ' ? spaceScale : 1f)));
            xPosition += chunk.getWidth();

            chunk.setHeight(paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top);
            paint.setTextSize(textSize);
            line.addChunk(chunk);
            i++;
        }
        // Flushes the last line, which is handled like a paragraph end.
        if (!line.getChunks().isEmpty()) {
            line.setBaseline(maxLetterHeight);
            justifyLine(line, lineWidth, gravity, linesCount, gravity != Gravity.START);
            finalLayouts.add(line);
        }

        if (!finalLayouts.isEmpty()) {
            int i1 = finalLayouts.size() - 1;
            // Starts true so that a trailing spacer is removed.
            boolean spacerWasMet = true;
            while (i1 >= 0) {
                LayoutItem layoutItem = finalLayouts.get(i1);
                if (layoutItem instanceof SpacerItem) {
                    // Removes a spacer that is followed by another spacer, by a block or by
                    // nothing, and any spacer at index 0. Example: Line, Spacer, Spacer, Block,
                    // Spacer reduces to Line, Block, and one spacer is then appended.
                    if (spacerWasMet || i1 == 0) {
                        finalLayouts.remove(i1);
                    }
                    spacerWasMet = true;
                } else {
                    if (layoutItem instanceof BlockItem) {
                        spacerWasMet = true;
                    }
                    if (layoutItem instanceof TextLine) {
                        spacerWasMet = false;
                    }
                }
                i1--;
            }
        }

        if (!finalLayouts.isEmpty()) {
            finalLayouts.add(new SpacerItem((int) (fontHeight * spacingMult)));
        }

        return finalLayouts;
    }


    /**
     * Mutable holder for the constructor arguments. Unset fields keep Java defaults, so paint must
     * be set before layout runs on non-empty text, and a lineWidth of 0 wraps after every
     * character.
     */
    public static class Builder {
        public TextPaint paint;
        public Spanned text;
        public int lineWidth;
        public int gravity;
        public int indent;
        public float spaceScale;
        public float spacingMult;
        public float lineSpacingMult;
        public int idPrefix;
        public boolean justify;

        public StyledTextLayout build() {
            return new StyledTextLayout(
                    text,
                    paint,
                    lineWidth,
                    gravity,
                    indent,
                    spaceScale,
                    lineSpacingMult,
                    spacingMult,
                    justify,
                    idPrefix);
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setIndent(int indent) {
            this.indent = indent;
            return this;
        }

        public Builder setJustify(boolean justify) {
            this.justify = justify;
            return this;
        }

        public Builder setLineSpacingMult(float lineSpacingMult) {
            this.lineSpacingMult = lineSpacingMult;
            return this;
        }

        public Builder setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setPaint(TextPaint paint) {
            this.paint = paint;
            return this;
        }

        public Builder setSpacingMult(float spacingMult) {
            this.spacingMult = spacingMult;
            return this;
        }

        public Builder setIdPrefix(int idPrefix) {
            this.idPrefix = idPrefix;
            return this;
        }

        public Builder setText(Spanned text) {
            this.text = text;
            return this;
        }

        public Builder setSpaceScale(float spaceScale) {
            this.spaceScale = spaceScale;
            return this;
        }
    }
}
