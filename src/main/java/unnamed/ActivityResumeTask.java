/*
 * A task that, when run, fetches the analytics client from the host's core, requires it to be
 * non-null, and reports the wrapped activity as resumed with the task's own timestamp.
 */
package unnamed;

import android.app.Activity;

public final class ActivityResumeTask extends BaseTask {
	public final ActivityLifecycleListener host;
	public final Activity activity;

	public ActivityResumeTask(ActivityLifecycleListener host, Activity activity) {
		super(host.core, true);
		this.host = host;
		this.activity = activity;
	}

	@Override
	public final void run() {
		AnalyticsClient client = AnalyticsCore.getClient(this.host.core);
		Preconditions.checkNotNull(client);
		((AnalyticsClient) client).onActivityResumed(ObjectWrapper.wrap(this.activity), this.timestamp);
	}
}
