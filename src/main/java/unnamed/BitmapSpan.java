package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;

/**
 * A picked image shown inline in text; the image's Uri is kept as the span's source.
 */
public class BitmapSpan extends ImageSpan {
    private final Uri uri;

    public BitmapSpan(Context context, Bitmap bitmap, Uri uri) {
        super(context, bitmap);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String getSource() {
        return uri.toString();
    }
}
