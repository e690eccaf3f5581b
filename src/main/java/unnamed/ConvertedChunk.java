package unnamed;

/**
 * One character (or space) of laid-out text. index is the position, as a string, of the token it
 * came from; it is empty for spaces put in between tokens.
 */
public class ConvertedChunk {
    public String text;
    public String index;

    public ConvertedChunk() {
    }

    public ConvertedChunk(String text) {
        this.text = text;
    }

    public ConvertedChunk(String text, String index) {
        this.text = text;
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = String.valueOf(index);
    }

    // Where the reader's page layout placed the glyph (PageLayout), and its reading state.

    /** Left edge on the page. */
    public float x;
    /** Bottom of the line box the glyph sits in. */
    public float bottom;
    public float width;
    public float height;
    /** Distance from the baseline down to the line's bottom. */
    public float descent;
    public float textSize;
    /** 0 plain, 1 bold, 2 italic, 3 bold italic. */
    public int style;
    /** 0 when the page's text color is used. */
    public int color;
    /** The link the glyph belongs to, or null. */
    public String link;
    /** The number of the <a> anchor the glyph is in, or null. */
    public String anchor;
    /** Offset of the glyph in the chapter's text. */
    public int start;
    /** Being read aloud. */
    public boolean highlighted;
    /** Part of the text selection. */
    public boolean selected;

    public float getX() {
        return x;
    }

    public float getLeft() {
        return x;
    }

    public float getBottom() {
        return bottom;
    }

    public float getBaseline() {
        return bottom - descent;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getDescent() {
        return descent;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }

    public String getLink() {
        return link;
    }

    public String getAnchor() {
        return anchor;
    }

    public int getStart() {
        return start;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Highlighted glyphs and selected glyphs get a background. */
    public boolean hasBackground() {
        return highlighted || selected;
    }

    /** The character at the index of the text, or fallback when there is none. */
    public char charAt(int index, char fallback) {
        return text != null && index < text.length() ? text.charAt(index) : fallback;
    }
}
