/*
 * Pushes values of type T into the StreamEmitter it receives at subscription.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface EmitterSource<T> {
    void subscribe(@NonNull StreamEmitter<T> emitter);
}
