/*
 * Glide transformation that produces a blurred copy at reduced size. transform downsamples, then
 * runs boxBlur twice: across rows into a buffer, then down columns back into the pixel array.
 * Together the two passes average over a square of side 2·radius+1. equals, hashCode and the disk
 * cache key all depend only on radius and sampling, so two instances with the same values share
 * cached results.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image: it is scaled down by the sampling factor, then box-blurred with the radius.
 */
public class EffectTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.EffectTransformation";
    public final int radius;
    public final int sampling;

    public EffectTransformation(int radius, int sampling) {
        this.radius = radius;
        // Clamped to at least 1, so a sampling of 0 or less never leads to a division by zero in
        // transform.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1 pixel: 1000 px at sampling 4 gives 250, and 3 px at
        // sampling 4 gives 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // When the size is unchanged, createScaledBitmap can return the source bitmap itself; a
        // separate ARGB_8888 copy is then read instead.
        if (small == toTransform) {
            small = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        }
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        boxBlur(pixels, buffer, width, height, radius, true);
        boxBlur(buffer, pixels, width, height, radius, false);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the edges and averaged over the pixels actually inside it.
                // With radius 2 and length 5, i = 0 averages k = 0 to 2 (count 3), and i = 2
                // averages k = 0 to 4 (count 5).
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift keeps alpha in 0 to 255 even when the top bit is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EffectTransformation
                && ((EffectTransformation) o).radius == radius
                && ((EffectTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius * 7 + sampling;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
