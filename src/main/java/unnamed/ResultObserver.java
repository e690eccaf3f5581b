/*
 * Receives one value or one error, plus a Cancellable when subscribed.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ResultObserver<T> {
    void onSuccess(@NonNull T t);

    void onError(@NonNull Throwable error);

    void onSubscribe(@NonNull Cancellable d);
}
