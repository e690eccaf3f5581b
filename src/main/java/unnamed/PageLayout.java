package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's page layout: lays a chapter's styled text out glyph by glyph (so any glyph can be
 * selected, highlighted while read aloud, or mapped back to the text) and cuts it into pages.
 * In the paged modes a page holds what fits in the height; in the continuous modes every
 * paragraph is its own row. A picture (ImageTagHandler) becomes an ImageItem of its own.
 */
public class PageLayout {
    public final List<Object> pages;

    public PageLayout(List<Object> pages) {
        this.pages = pages;
    }

    public List<Object> getPages() {
        return pages;
    }

    /**
     * The settings of one layout run.
     */
    public static class Builder {
        public int width;
        public int height;
        public Spanned text;
        public float textSize = 48f;
        public int textColor;
        /** Extra space after a paragraph, as a fraction of the text size. */
        public float paragraphSpacing;
        /** 1 lays the text out as one row per paragraph (scroll modes). */
        public int continuous;
        /** Extra space between glyphs, as a fraction of the text size. */
        public float pageMargin;
        public String typeface;
        /** Line height as a multiple of the text size. */
        public float lineSpacing = 1.3f;
        public boolean justify = true;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setText(Spanned text) {
            this.text = text;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setParagraphSpacing(float paragraphSpacing) {
            this.paragraphSpacing = paragraphSpacing;
        }

        public void setContinuous(int continuous) {
            this.continuous = continuous;
        }

        public void setPageMargin(float pageMargin) {
            this.pageMargin = pageMargin;
        }

        public void setTypeface(String typeface) {
            this.typeface = typeface;
        }

        public void setLineSpacing(float lineSpacing) {
            this.lineSpacing = lineSpacing;
        }

        public void setTextAlignment(boolean justify) {
            this.justify = justify;
        }

        public PageLayout build() {
            return new PageLayout(new Layouter(this).run());
        }
    }

    /** One glyph waiting to be placed on a line. */
    static class Glyph {
        ConvertedChunk chunk;
        char ch;
    }

    static class Layouter {
        final Builder b;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final List<Object> result = new ArrayList<>();
        List<ConvertedChunk> current = new ArrayList<>();
        float y;

        Layouter(Builder b) {
            this.b = b;
            paint.setTypeface(loadTypeface(b.typeface));
        }

        static Typeface loadTypeface(String path) {
            try {
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    return Typeface.createFromFile(path);
                }
            } catch (RuntimeException ignored) {
                // A broken font file falls back to the default face.
            }
            return Typeface.DEFAULT;
        }

        List<Object> run() {
            Spanned text = b.text;
            if (text == null || b.width <= 0) {
                return result;
            }
            int start = 0;
            int length = text.length();
            while (start <= length) {
                int end = TextUtils.indexOf(text, '\n', start);
                if (end < 0) {
                    end = length;
                }
                paragraph(text, start, end);
                start = end + 1;
            }
            flushPage(true);
            return result;
        }

        void paragraph(Spanned text, int start, int end) {
            ImageTagHandler.ImageSpanMark[] images = text.getSpans(start, end, ImageTagHandler.ImageSpanMark.class);
            if (images.length > 0) {
                // A picture interrupts the text: the page so far ends, the picture follows.
                flushPage(true);
                for (ImageTagHandler.ImageSpanMark image : images) {
                    result.add(new ImageItem(image.url, image.referer, image.url));
                }
                return;
            }
            if (start == end) {
                return;
            }
            boolean center = text.getSpans(start, end, AlignmentSpan.class).length > 0
                    && text.getSpans(start, end, AlignmentSpan.class)[0].getAlignment() == Layout.Alignment.ALIGN_CENTER;
            List<Glyph> line = new ArrayList<>();
            float lineWidth = 0;
            float letterSpace = b.pageMargin * b.textSize;
            int lastSpace = -1;
            for (int i = start; i < end; i++) {
                Glyph glyph = glyph(text, i);
                float w = glyph.chunk.width + letterSpace;
                if (lineWidth + w > b.width && !line.isEmpty()) {
                    List<Glyph> next = new ArrayList<>();
                    // Break after the last space when the line has one, so words stay whole.
                    if (lastSpace > 0 && lastSpace < line.size() - 1 && glyph.ch != ' ') {
                        next.addAll(line.subList(lastSpace + 1, line.size()));
                        line = new ArrayList<>(line.subList(0, lastSpace + 1));
                    } else if (glyph.ch == ' ') {
                        // A space that does not fit ends the line, as the space kept above does,
                        // so the words on either side of the break stay apart in the page's text.
                        line.add(glyph);
                    }
                    placeLine(line, false, center);
                    line = next;
                    lineWidth = 0;
                    for (Glyph g : line) {
                        lineWidth += g.chunk.width + letterSpace;
                    }
                    lastSpace = -1;
                    if (glyph.ch == ' ' && line.isEmpty()) {
                        continue;
                    }
                }
                if (glyph.ch == ' ') {
                    lastSpace = line.size();
                }
                line.add(glyph);
                lineWidth += w;
            }
            // The paragraph's line break ends its last line as a glyph of no width, where a
            // selection of the next paragraph's first word stops.
            if (end < text.length()) {
                Glyph lineBreak = glyph(text, end);
                lineBreak.chunk.width = 0;
                line.add(lineBreak);
            }
            placeLine(line, true, center);
            y += b.paragraphSpacing * b.textSize;
            if (b.continuous == 1) {
                flushPage(false);
            }
        }

        Glyph glyph(Spanned text, int i) {
            Glyph glyph = new Glyph();
            glyph.ch = text.charAt(i);
            ConvertedChunk chunk = new ConvertedChunk(String.valueOf(glyph.ch), String.valueOf(i));
            chunk.start = i;
            float size = b.textSize;
            for (RelativeSizeSpan span : text.getSpans(i, i + 1, RelativeSizeSpan.class)) {
                size *= span.getSizeChange();
            }
            int style = 0;
            for (StyleSpan span : text.getSpans(i, i + 1, StyleSpan.class)) {
                style |= span.getStyle();
            }
            ForegroundColorSpan[] colors = text.getSpans(i, i + 1, ForegroundColorSpan.class);
            URLSpan[] links = text.getSpans(i, i + 1, URLSpan.class);
            chunk.textSize = size;
            chunk.style = style;
            chunk.color = colors.length > 0 ? colors[0].getForegroundColor() : 0;
            chunk.link = links.length > 0 ? links[0].getURL() : null;
            paint.setTextSize(size);
            paint.setFakeBoldText((style & Typeface.BOLD) != 0);
            chunk.width = paint.measureText(chunk.text);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            chunk.descent = metrics.descent;
            chunk.height = size * b.lineSpacing;
            glyph.chunk = chunk;
            return glyph;
        }

        void placeLine(List<Glyph> line, boolean last, boolean center) {
            if (line.isEmpty()) {
                return;
            }
            float lineHeight = 0;
            float used = 0;
            int spaces = 0;
            float letterSpace = b.pageMargin * b.textSize;
            for (int i = 0; i < line.size(); i++) {
                Glyph g = line.get(i);
                lineHeight = Math.max(lineHeight, g.chunk.height);
                used += g.chunk.width + letterSpace;
                if (g.ch == ' ' && i < line.size() - 1) {
                    spaces++;
                }
            }
            if (b.continuous == 0 && b.height > 0 && y + lineHeight > b.height && !current.isEmpty()) {
                flushPage(false);
            }
            float free = Math.max(0, b.width - used);
            float x = center ? free / 2 : 0;
            // Justified lines spread the free width over the spaces, or over all gaps when the
            // line has none (CJK text); the last line of a paragraph keeps its natural width.
            float spaceExtra = 0;
            float gapExtra = 0;
            if (b.justify && !last && !center) {
                if (spaces > 0) {
                    spaceExtra = free / spaces;
                } else if (line.size() > 1) {
                    gapExtra = free / (line.size() - 1);
                }
            }
            float bottom = y + lineHeight;
            for (int i = 0; i < line.size(); i++) {
                ConvertedChunk chunk = line.get(i).chunk;
                chunk.x = x;
                chunk.bottom = bottom;
                chunk.height = lineHeight;
                current.add(chunk);
                x += chunk.width + letterSpace + gapExtra;
                if (line.get(i).ch == ' ') {
                    x += spaceExtra;
                }
            }
            y = bottom;
        }

        /** Ends the page (or row) in progress; an empty one is kept only when forced at the end. */
        void flushPage(boolean end) {
            if (current.isEmpty()) {
                return;
            }
            PageInfo page = new PageInfo();
            page.setPages(current);
            page.setTotal(b.continuous == 1 ? (int) Math.ceil(y) : Math.max(b.height, (int) Math.ceil(y)));
            result.add(page);
            current = new ArrayList<>();
            y = 0;
        }
    }
}
