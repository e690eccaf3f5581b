/*
 * Narrows the return type of each chainable option method from the parent to ImageRequestOptions,
 * so that calls can be chained without casts. Every override except U() calls the parent and casts
 * what it returns. That cast works only while the parent returns this object or a copy of the same
 * runtime class, and otherwise a ClassCastException is thrown. U() instead drops the parent's
 * return value and always hands back this instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    @Override
    @NonNull
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        // Depends on the parent's clone returning an object whose runtime class is this one. A
        // chained call on the copy then changes the copy, not the original.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions i(@NonNull ow value) {
        return (ImageRequestOptions) super.i(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions j(@NonNull vz value) {
        return (ImageRequestOptions) super.j(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions l(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.l(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions m(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.m(drawable);
    }

    @Override
    @NonNull
    public ImageRequestOptions U() {
        // Unlike the other overrides, this one ignores whatever the parent returns, so the result
        // is always the receiver itself.
        super.U();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions V() {
        return (ImageRequestOptions) super.V();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions X() {
        return (ImageRequestOptions) super.X();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions Y() {
        return (ImageRequestOptions) super.Y();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions override(int width, int height) {
        // Passes both sizes to the parent unchanged. Any range checking is done there.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions c0(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.c0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions d0(@NonNull nu value) {
        return (ImageRequestOptions) super.d0(value);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // The generic type ties the value to its option, so a mismatched pair fails at compile
        // time rather than at the cast.
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions j0(@NonNull ev value) {
        return (ImageRequestOptions) super.j0(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions l0(boolean flag) {
        return (ImageRequestOptions) super.l0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions m0(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.m0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions s0(boolean flag) {
        return (ImageRequestOptions) super.s0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // The argument may be any BaseRequestOptions subtype, but the result is still cast to this
        // class.
        return (ImageRequestOptions) super.apply(options);
    }
}
