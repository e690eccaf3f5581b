/*
 * When executed, fetches the owner's analytics client and passes it the stored enabled flag. The
 * setting therefore takes effect when the task runs, not when it is built.
 */
package unnamed;

public final class DataCollectionTask extends BaseTask2 {
    public final boolean enabled;
    public final AnalyticsCore owner;

    public DataCollectionTask(AnalyticsCore owner, boolean enabled) {
        super(owner, true);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void execute() {
        ((AnalyticsClient) Checks.checkNotNull(AnalyticsCore.getClient(this.owner))).setDataCollectionEnabled(this.enabled);
    }
}
