/*
 * Task that fetches the owner's analytics client, requires it non-null, and hands the callback to
 * its cached app-instance-id lookup; cancelling answers the callback with null.
 */
package unnamed;

public final class CachedAppIdTask extends BaseTask {
  public final AnalyticsCore owner;
  public final AppIdCallback callback;

  public CachedAppIdTask(AnalyticsCore analyticsCore, AppIdCallback appIdCallback) {
    super(analyticsCore, true);
    this.owner = analyticsCore;
    this.callback = appIdCallback;
  }

  @Override
  public final void execute() {
    AnalyticsClient client = AnalyticsCore.getClient(owner);
    Preconditions.checkNotNull(client);
    client.getCachedAppInstanceId(callback);
  }

  @Override
  public final void cancel() {
    callback.onResult(null);
  }
}
