package unnamed;

import android.text.style.ReplacementSpan;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * Marks an image of parsed post HTML (HtmlUtils.parse) by its URL and size; the detail list cuts
 * the text at these spans and shows each image as a row of its own. Draws nothing in the text.
 */
public class LinkSpan extends ReplacementSpan {

    public static final int TYPE_IMAGE = 1;

    private final String url;
    private final String title;
    private final int linkType;
    private final int width;
    private final int height;
    private int start;
    private int end;

    public LinkSpan(String url, String title, int linkType, int width, int height) {
        this.url = url;
        this.title = title;
        this.linkType = linkType;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return 0;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
    }
}
