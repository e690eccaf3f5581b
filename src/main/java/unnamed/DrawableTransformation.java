/*
 * Applies a Bitmap transformation to Drawable resources. transform converts the drawable to a
 * Bitmap from Glide's pool and runs the wrapped transformation on it. A changed result is wrapped
 * back into a BitmapDrawable resource. Equality, hashing and the disk cache key all defer to the
 * wrapped transformation, so two wrappers around equal transformations count as equal whatever
 * their required flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class DrawableTransformation implements Transformation<Drawable> {
    public final Transformation<Bitmap> bitmapTransformation;

    /**
     * When true, a drawable that cannot be turned into a Bitmap makes transform throw; when false,
     * the drawable is returned untouched.
     */
    public final boolean required;

    public DrawableTransformation(Transformation<Bitmap> wrapped, boolean isRequired) {
        bitmapTransformation = wrapped;
        required = isRequired;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @NonNull
    @Override
    public Resource<Drawable> transform(
            @NonNull Context context, @NonNull Resource<Drawable> resource, int outWidth, int outHeight) {
        final BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        final Drawable drawable = resource.get();
        final Resource<Bitmap> bitmapResource =
                DrawableBitmaps.toBitmap(
                        bitmapPool,
                        drawable,
                        outWidth, outHeight);
        if (bitmapResource != null) {
            final Resource<Bitmap> transformed = bitmapTransformation.transform(
                    context, bitmapResource, outWidth, outHeight);
            // An equal result means the wrapped transformation made no new bitmap, so the
            // converted bitmap is recycled and the original drawable resource is returned.
            if (!transformed.equals(bitmapResource)) {
                return toDrawableResource(context, transformed);
            } else {
                transformed.recycle();
                return resource;
            }
        }

        if (required) {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        }

        return resource;
    }

    @SuppressWarnings({"unchecked"})
    public final Resource<Drawable> toDrawableResource(Context context, Resource<Bitmap> bitmapResource) {
        Resource<BitmapDrawable> result = DrawableResources.obtain(context.getResources(), bitmapResource);
        // The double cast through Resource<?> is needed because generics forbid casting
        // Resource<BitmapDrawable> straight to Resource<Drawable>; the object itself is unchanged.
        return (Resource<Drawable>) (Resource<?>) result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }

    @SuppressWarnings({"unchecked"})
    public Transformation<BitmapDrawable> asBitmapTransformation() {
        // Same double-cast pattern, so this instance can be registered where a BitmapDrawable
        // transformation is expected.
        return (Transformation<BitmapDrawable>) (Transformation<?>) this;
    }
}
