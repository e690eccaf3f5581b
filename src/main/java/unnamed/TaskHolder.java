/*
 * Wraps a single ClientTask reference in a final field.
 */
package unnamed;

public final class TaskHolder<O extends TaskOptions> {
    public final ClientTask<O> task;

    public TaskHolder(final ClientTask<O> task) {
        this.task = task;
    }
}
