/*
 * A Glide bitmap transformation that rounds image corners by a fixed pixel radius. equals,
 * hashCode and the disk cache key all depend on the radius, so each radius is cached apart.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners of the image by a radius in pixels.
 */
public class RoundedTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.RoundedTransformation";
    public final int radius;

    public RoundedTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The radius is raised to at least 1 because Glide's roundedCorners accepts only a
        // positive radius.
        return TransformationUtils.roundedCorners(pool, toTransform, Math.max(1, radius));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedTransformation && ((RoundedTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the class id followed by the radius. For example, radius 8 writes the UTF-8 bytes
        // of the id and then "8".
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
