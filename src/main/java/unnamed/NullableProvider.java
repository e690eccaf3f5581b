/*
 * Narrows the Firebase Provider contract so that get may return null.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import io.reactivex.annotations.Nullable;

public interface NullableProvider<T> extends Provider<T> {
  @Nullable
  @Override
  T get();
}
