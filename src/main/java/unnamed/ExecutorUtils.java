/*
 * Reports executors to a replaceable static listener and returns them unchanged, so registration
 * can wrap their creation inline.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorUtils {
	public static ExecutorListener listener = DefaultExecutorListener.INSTANCE;

	public static Executor register(Executor e) {
		// The listener field is read on each call, so reassigning it affects only later
		// registrations.
		listener.onExecutor(e);
		return e;
	}

	public static final Executor passThrough(Executor executor) {
		return executor;
	}
}
