/*
 * Connects a finished task to a continuation and settles a shared completion source. onComplete
 * hands the finished task to the executor inside a ContinuationRunnable. The cancel, success and
 * failure callbacks each pass the matching outcome to the completion source. The executor,
 * continuation and completion source are set once at construction and never reassigned.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on the executor when a task completes and forwards its outcome.
 */
public final class ContinuationTask<TResult, TContinuationResult> implements CancelListener, ExceptionListener, SuccessListener<TContinuationResult>, CompletionListener<TResult> {
    public final Executor executor;
    public final TaskContinuation<TResult, TContinuationResult> continuation;
    public final CompletableTask<TContinuationResult> completionSource;

    public ContinuationTask(@NonNull Executor executor, @NonNull TaskContinuation<TResult, TContinuationResult> continuation, @NonNull CompletableTask<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    // accessors
    public static TaskContinuation getContinuation(ContinuationTask task) {
        return task.continuation;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Nothing runs on the calling thread here; the executor decides where and when the
        // ContinuationRunnable runs.
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onCanceled() {
        completionSource.setCanceled();
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        completionSource.setResult(result);
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        completionSource.setException(e);
    }
}
