package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskSource2<TResult> {
    /**
     * One task per source; getTask() returns this same instance on every call.
     */
    public final TaskImpl<TResult> source = new TaskImpl<>();

    /**
     * Gets the underlying task object.
     */
    @NonNull
    public Task<TResult> getTask() {
        return source;
    }

    /**
     * Sets an exception on the task.
     *
     * @param exception The exception to set on the task.
     */
    public void setException(@NonNull Exception exception) {
        source.setException(exception);
    }

    /**
     * Sets a result on the task.
     *
     * @param result The result to set on the task.
     */
    public void setResult(@Nullable TResult result) {
        // A null result is accepted as a result value.
        source.setResult(result);
    }

    /**
     * Attempts to set an exception on the underlying task.
     *
     * @param exception The exception to set on the task.
     */
    public boolean trySetException(@NonNull Exception exception) {
        // The try variants return whatever TaskImpl reports, instead of the void returned by the
        // plain setters.
        return source.trySetException(exception);
    }

    /**
     * Attempts to set a result on the underlying task.
     *
     * @param result The result to set on the task. Can be null.
     */
    public boolean trySetResult(@Nullable TResult result) {
        return source.trySetResult(result);
    }
}
