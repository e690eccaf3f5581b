package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image from an address shown inline in text, as a square of the given size in pixels; the
 * address is kept as the span's source.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable, String url, int size) {
        super(drawable, url);
        drawable.setBounds(0, 0, size, size);
    }
}
