/*
 * Picks the Glide target that puts a loaded resource into an ImageView, based on the resource
 * class requested. Bitmap gets a bitmap target, Drawable or any of its subclasses gets a drawable
 * target, and any other class throws IllegalArgumentException.
 */
package unnamed;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageViewTargetFactory {
    @NonNull
    public <Z> ViewTarget<ImageView, Z> getTarget(@NonNull ImageView view, @NonNull Class<Z> cls) {
        // This is an exact class match, unlike the Drawable check below.
        if (Bitmap.class.equals(cls)) {
            return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
        }
        // isAssignableFrom lets subclasses pass. For example, BitmapDrawable.class gets a
        // DrawableImageViewTarget.
        if (Drawable.class.isAssignableFrom(cls)) {
            return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
        }
        throw new IllegalArgumentException("Unhandled class: " + cls + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
}
