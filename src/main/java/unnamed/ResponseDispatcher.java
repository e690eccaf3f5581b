/*
 * Carries one HTTP outcome (URL, status, error, body and headers) and hands all of it to the
 * callback when run, on whichever thread runs it.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

@WorkerThread
public final class ResponseDispatcher implements Runnable {

	public final ResponseCallback callback;
	public final int statusCode;
	public final byte[] body;
	public final Throwable error;
	public final Map<String, List<String>> headers;
	public final String url;

	/**
	 * The accessor argument is not stored.
	 */
	public ResponseDispatcher(String url, ResponseCallback callback, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers, ResponseAccessor accessor) {
		Preconditions.j(callback);
		this.callback = callback;
		this.statusCode = statusCode;
		this.error = error;
		this.body = body;
		this.url = url;
		this.headers = headers;
	}

	@Override
	public final void run() {
		callback.a(url, statusCode, error, body, headers);
	}

}
