package unnamed;

import androidx.annotation.GuardedBy;

import java.util.concurrent.Future;

public abstract class ApiClientWrapper<T extends ConnectionClient> {

    /**
     * Set lazily under this instance's lock in getClient(); read it through getClient() rather
     * than directly.
     */
    @GuardedBy("this")
    public TaskHolder<T> connection;

    /**
     * Creates the Future for a connection to the API.
     *
     * @return Future which will return the connection to the API.
     */
    public abstract Future<TaskHolder<T>> createConnectionFuture();

    /**
     * Executes an {@link ApiMethod2}.
     *
     * @param method An {@link ApiMethod2} to execute.
     * @param <ResultT> The type of the value returned by the method.
     * @param <A> The client that corresponds to the Api.
     * @return A {@link Task} for the result of the {@code method}.
     */
    public final <ResultT, A extends GoogleApi.ApiClient> Task<ResultT> execute(
            ApiMethod2<A, ResultT> method) {
        return this.getClient().task.runCall(method.getRemoteCall());
    }

    /**
     * Executes an {@link ApiMethod2}.
     *
     * @param method An {@link ApiMethod2} to execute.
     * @param <ResultT> The type of the value returned by the method.
     * @param <A> The client that corresponds to the API.
     * @return A {@link Task} for the result of the {@code method}.
     */
    public final <ResultT, A extends GoogleApi.ApiClient> Task<ResultT> executeAsync(
            ApiMethod2<A, ResultT> method) {
        return this.getClient().task.runCallAsync(method.getRemoteCall());
    }

    /**
     * Retrieves the wrapped client used for connections to the API.
     */
    public final TaskHolder<T> getClient() {
        // The lock is held while waiting on the future. Concurrent callers block until the first
        // attempt finishes, and a successful connection is created only once.
        synchronized (this) {
            if (connection == null) {
                try {
                    // On failure connection stays null, so the next call creates a new future and
                    // retries.
                    connection = createConnectionFuture().get();
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null", so the length check never
                    // sees null.
                    String message = String.valueOf(e.getMessage());
                    throw new RuntimeException(
                            message.length() != 0
                                    ? "There was an error while initializing the connection to the GoogleApi: "
                                    .concat(message)
                                    : new String(
                                            "There was an error while initializing the connection to the GoogleApi: "));
                }
            }

            return connection;
        }
    }

}
