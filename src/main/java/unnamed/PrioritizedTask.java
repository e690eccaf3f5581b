/*
 * FutureTask that orders itself through compareTo: background tasks sort before others, and ties
 * fall back to a sequence number taken from TaskRunner.C() at construction, so equal tasks keep
 * creation order.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask<V> extends FutureTask<V> implements Comparable {

    public final long sequence;
    public final boolean background;
    public final String description;
    public final TaskRunner owner;

    public PrioritizedTask(TaskRunner owner, Runnable r, boolean background, String description) {
        // The Runnable form completes with a null result.
        super(r, null);
        this.owner = owner;
        Preconditions.j(description);
        this.sequence = TaskRunner.C().getAndIncrement();
        this.description = description;
        this.background = background;
        // The sequence reaching Long.MAX_VALUE is reported as an index overflow through owner.a.
        if (this.sequence == Long.MAX_VALUE) {
            owner.a.f().o().a("Tasks index overflow");
        }
    }

    public PrioritizedTask(TaskRunner owner, Callable<V> callable, boolean background, String description) {
        super(callable);
        this.owner = owner;
        // The Callable form uses the fixed text "Task exception on worker thread" as its
        // description, whatever the caller passes.
        Preconditions.j("Task exception on worker thread");
        this.sequence = TaskRunner.C().getAndIncrement();
        this.description = "Task exception on worker thread";
        this.background = background;
        if (this.sequence == Long.MAX_VALUE) {
            owner.a.f().o().a("Tasks index overflow");
        }
    }

    @Override
    public final int compareTo(@NonNull Object o) {

        PrioritizedTask task = (PrioritizedTask) o;

        // Example: a background task with sequence 9 sorts before a non-background task with
        // sequence 2.
        if (this.background != task.background) {
            return this.background ? -1 : 1;
        }

        if (this.sequence < task.sequence) {
            return -1;
        } else if (this.sequence > task.sequence) {
            return 1;
        } else {
            // Sequences come from getAndIncrement, so two equal ones are reported before returning
            // 0.
            this.owner.a.f().p().b("Two tasks share the same index. index", this.sequence);
            return 0;
        }
    }

    @Override
    public final void setException(Throwable e) {
        // The failure is reported together with the task's description before it is stored in the
        // future.
        this.owner.a.f().o().b(this.description, e);
        super.setException(e);
    }
}
