/*
 * Runs its fixed target through RunnableTarget.dispatch, passing null as the second argument.
 */
package unnamed;

public final class HostRunnable implements Runnable {

    public final RunnableTarget target;

    public HostRunnable(RunnableTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        RunnableTarget.dispatch(target, null);
    }
}
