/*
 * Wraps a Callable as a Single source that runs it on the subscribing thread each time an observer
 * subscribes, after first handing the observer a Cancellable so it can opt out before the call
 * runs. Errors thrown after cancellation go to the global RxJavaPlugins handler rather than the
 * observer.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Calls a Callable and signals its value, completion when it returns null, or its error.
 *
 * @param <T> the value type
 */
public final class CallableSingle<T> extends Single<T> implements Callable<T> {

  public final Callable<? extends T> callable;

  public CallableSingle(Callable<? extends T> callable) {
    this.callable = callable;
  }

  @Override
  public T call() throws Exception {
    return callable.call();
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    Cancellable cancellable = Disposables.empty();
    observer.onSubscribe(cancellable);
    if (cancellable.isCancelled()) {
      return;
    }
    T value;
    try {
      value = callable.call();
    } catch (Throwable ex) {
      // Fatal errors are rethrown here instead of being delivered as onError.
      Exceptions.throwIfFatal(ex);
      if (!cancellable.isCancelled()) {
        observer.onError(ex);
      } else {
        RxJavaPlugins.onError(ex);
      }
      return;
    }
    if (!cancellable.isCancelled()) {
      if (value == null) {
        observer.onComplete();
      } else {
        observer.onSuccess(value);
      }
    }
  }
}
