package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageViewTargetFactory {
    @NonNull
    public <Z> ResourceTarget<ImageView, Z> getTarget(@NonNull ImageView view, @NonNull Class<Z> cls) {
        if (Bitmap.class.equals(cls)) {
            return (ResourceTarget<ImageView, Z>) new BitmapImageViewTarget(view);
        }
        if (Drawable.class.isAssignableFrom(cls)) {
            return (ResourceTarget<ImageView, Z>) new DrawableImageViewTarget(view);
        }
        throw new IllegalArgumentException("Unhandled class: " + cls + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
}
