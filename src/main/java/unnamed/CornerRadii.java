/*
 * Rounds each corner of a bitmap by its own radius as a Glide transformation. equals and hashCode
 * let Glide treat two instances with the same four radii as the same transformation in its memory
 * cache. updateDiskCacheKey writes those radii into the disk cache key, so cached results differ
 * whenever any radius differs.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation rounding each corner of a chat image by its own radius (built with
 * Radii.Builder).
 */
public class CornerRadii extends BitmapTransformation {

    /**
     * These class-name bytes go first into the disk cache key, so this key differs from other
     * transformations that also hash four floats.
     */
    private static final byte[] ID = "unnamed.CornerRadii".getBytes(StandardCharsets.UTF_8);

    public final float topLeft;
    public final float topRight;
    public final float bottomRight;
    public final float bottomLeft;

    public CornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the bitmap keeps its size and only its corners
        // are cut.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerRadii)) {
            return false;
        }
        CornerRadii other = (CornerRadii) o;
        return topLeft == other.topLeft && topRight == other.topRight
                && bottomRight == other.bottomRight && bottomLeft == other.bottomLeft;
    }

    @Override
    public int hashCode() {
        // Hashes the radii in the same order equals compares them, so equal instances give equal
        // hashes.
        return java.util.Arrays.hashCode(new float[]{topLeft, topRight, bottomRight, bottomLeft});
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // Four floats of four bytes each fill the 16-byte buffer exactly, in the same corner order
        // the constructor takes.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight)
                .putFloat(bottomRight).putFloat(bottomLeft).array());
    }
}
