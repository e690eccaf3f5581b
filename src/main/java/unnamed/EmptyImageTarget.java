/*
 * Implements the listed ImageTarget load and lifecycle callbacks as no-ops, so subclasses override
 * only the ones they need; being abstract, it leaves the remaining interface methods to
 * subclasses.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

@Deprecated
public abstract class EmptyImageTarget<Z> implements ImageTarget<Z> {
    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
