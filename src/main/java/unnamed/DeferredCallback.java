/*
 * Runnable that, when run, passes the stored request's payload to the queue's handle method.
 */
package unnamed;

public final class DeferredCallback implements Runnable {
    public final RequestQueue callback;
    public final Request result;

    public DeferredCallback(RequestQueue callback, Request result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.handle(this.result.payload);
    }
}
