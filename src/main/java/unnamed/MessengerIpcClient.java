package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

/**
 * Client that numbers requests and hands them to a {@link RequestQueue}, starting a new queue
 * when the current one does not accept a request.
 */
public final class MessengerIpcClient {

  /**
   * Created on first use under the class lock and kept for the life of the process.
   */
  @GuardedBy("MessengerIpcClient.class")
  @Nullable
  public static MessengerIpcClient instance;

  public final Context applicationContext;
  public final ScheduledExecutorService scheduledExecutorService;

  @GuardedBy("this")
  public RequestQueue requestQueue = new RequestQueue(this, null);

  @GuardedBy("this")
  public int requestCounter = 1;

  @VisibleForTesting
  public MessengerIpcClient(Context context, ScheduledExecutorService scheduler) {
    scheduledExecutorService = scheduler;
    // Only the application context is kept, so this long-lived client never holds on to the
    // caller's own context.
    applicationContext = context.getApplicationContext();
  }

  /**
   * Gets or lazily creates the single shared instance of {@link MessengerIpcClient}.
   *
   * @param context context whose application context is kept
   */
  public static synchronized MessengerIpcClient getInstance(Context context) {
    // Only the first caller's context is used; later calls return the existing client and ignore
    // their argument.
    if (instance == null) {
      instance = new MessengerIpcClient(
          context, ExecutorsFactory.getFactory()
          .newScheduledExecutor(
              1,
              new NamedThreadFactory("MessengerIpcClient"),
              ThreadFactories.DEFAULT));
    }
    return instance;
  }

  /**
   * Sends a one way request carrying {@code message}.
   *
   * @param what not used; the request type is fixed
   * @param message request payload
   */
  public final Task<Void> sendOneWay(int what, Bundle message) {
    return enqueue(new OneWayRequest(nextRequestId(), 2, message));
  }

  /**
   * Sends a request carrying {@code message} and expecting a {@link Bundle} result.
   *
   * @param what not used; the request type is fixed
   * @param message request payload
   */
  public final Task<Bundle> sendRequest(int what, Bundle message) {
    return enqueue(new BundleResultRequest(nextRequestId(), 1, message));
  }

  /**
   * Ids start at 1 and grow by one per request; the lock keeps two callers from getting the same
   * id. An int wraps to negative after Integer.MAX_VALUE.
   */
  public final synchronized int nextRequestId() {
    return requestCounter++;
  }

  public final synchronized <T> Task<T> enqueue(Request<T> request) {
    // The message string is built only when debug logging is on for this tag.
    if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
      String string = String.valueOf(request);
      Log.d("MessengerIpcClient", new StringBuilder(9 + string.length())
          .append("Queueing ")
          .append(string)
          .toString());
    }

    // A queue that refuses the request is replaced by a fresh one, which then takes it; later
    // requests go to the new queue.
    if (!requestQueue.enqueue(request)) {
      requestQueue = new RequestQueue(this, null);
      requestQueue.enqueue(request);
    }

    return request.taskSource.getTask();
  }
}
