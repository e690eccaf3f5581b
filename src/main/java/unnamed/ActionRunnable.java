/*
 * Wraps one ApiEntry as a Runnable; running it hands that entry to the static ApiEntry.execute.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
	public final ApiClientManager.ApiEntry action;

	@Override
	public final void run() {
		ApiClientManager.ApiEntry.execute(this.action);
	}

	public ActionRunnable(ApiClientManager.ApiEntry action) { this.action = action; }
}
