/*
 * Adapts a stream of Retrofit responses into a stream of response bodies. Successful responses
 * (HTTP 2xx) pass their body downstream. The first unsuccessful one becomes an HttpException error
 * and sets terminated. After that, the upstream's own completion is swallowed, and a later
 * upstream error is sent to RxJavaPlugins instead of the downstream.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;

import io.reactivex.exceptions.CompositeException;

import retrofit2.adapter.rxjava2.HttpException;

public final class ResultObservable<T> extends Observable<T> {
    public final Observable<Response<T>> upstream;

    public ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.upstream.subscribe(new ResultObserver<>(observer));
    }

    public static class ResultObserver<R> implements Observer<Response<R>> {
        public final Observer<? super R> downstream;
        public boolean terminated;

        public ResultObserver(Observer<? super R> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            // Example: a 200 response emits its body; a 404 response ends the stream with
            // HttpException.
            if (response.isSuccessful()) {
                this.downstream.onNext(response.body());
                return;
            }
            // terminated is set before onError, so upstream signals that arrive afterwards cannot
            // reach the downstream a second time.
            this.terminated = true;
            Throwable httpException = new HttpException(response);
            try {
                this.downstream.onError(httpException);
            } catch (Throwable th) {
                // Fatal errors are rethrown. Otherwise both the HTTP error and the failure thrown
                // by the downstream go to the global handler as one CompositeException.
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(new CompositeException(httpException, th));
            }
        }

        @Override
        public void onComplete() {
            if (!this.terminated) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable th) {
            // An upstream error after termination is wrapped in an AssertionError and sent to the
            // global handler, because the downstream has already been given an error.
            if (this.terminated) {
                Throwable assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(th);
                RxJavaPlugins.onError(assertionError);
                return;
            }
            this.downstream.onError(th);
        }
    }
}
