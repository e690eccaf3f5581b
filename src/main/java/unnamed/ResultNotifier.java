package unnamed;

// Delivers the task's result to the host's listener, if one is still set.
public final class ResultNotifier implements Runnable {
    public final Task source;

    public final TaskHost owner;

    public ResultNotifier(TaskHost taskHost, Task task) {
        this.owner = taskHost;
        this.source = task;
    }

    @Override
    public final void run() {
        // The listener is checked and called under the host's lock, so a change made under that
        // same lock cannot fall between the two.
        synchronized (TaskHost.getLock(this.owner)) {
            if (TaskHost.getListener(this.owner) != null) {
                TaskHost.getListener(this.owner).onSuccess(this.source.getResult());
            }
        }
    }
}
