/*
 * Uploads the events stored for a transport context to the backend named by that context, on an
 * executor. Store reads, writes and cleanup run inside the Dispatcher's critical sections, while
 * the backend call runs outside them. A transient error releases the events and schedules a retry
 * with attempt + 1. Any other outcome deletes the batch, records the next allowed call time on OK,
 * and schedules another run if events remain. Having no network, or a SynchronizationException,
 * also reschedules with attempt + 1.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.time.WallTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Uploads stored events to their backend and reschedules the upload when the network is
 * unavailable or the upload fails transiently.
 */
public class Uploader {
  public final Context context;
  public final BackendRegistry backends;
  public final EventStore eventStore;
  /**
   * Used here only to schedule retries and follow-up uploads.
   */
  public final Config scheduler;
  public final Executor executor;
  public final Dispatcher synchronizer;
  /**
   * Wall-clock source; the backend's wait is added to it to get the next call time.
   */
  public final Clock clock;

  @Inject
  public Uploader(
      Context context,
      BackendRegistry backends,
      EventStore eventStore,
      Config scheduler,
      Executor executor,
      Dispatcher synchronizer,
      @WallTime Clock clock) {
    this.context = context;
    this.backends = backends;
    this.eventStore = eventStore;
    this.scheduler = scheduler;
    this.executor = executor;
    this.synchronizer = synchronizer;
    this.clock = clock;
  }

  private Iterable<StoredEvent> loadEvents(TransportContext transportContext) {
    return eventStore.getEventsFor(transportContext);
  }

  /**
   * Changes the store, so it runs inside a critical section, and returns Object so it can be
   * passed there. Example: OK with nextRequestWaitMillis 60000 at clock time 1000 stores 61000 as
   * the next call time. A non-transient error deletes the batch without retrying it.
   */
  private Object handleResponse(
          ApiResponse2 response, Iterable<StoredEvent> events, TransportContext transportContext, int attempts) {
    if (response.getStatus() == ApiResponse2.ResponseStatus.TRANSIENT_ERROR) {
      eventStore.releaseEvents(events);
      scheduler.schedule(transportContext, attempts + 1);
    } else {
      eventStore.deleteEvents(events);

      if (response.getStatus() == ApiResponse2.ResponseStatus.OK) {
        long nextCallTime = clock.now() + response.getNextRequestWaitMillis();
        eventStore.setNextCallTime(transportContext, nextCallTime);
      }

      if (eventStore.hasPendingEvents(transportContext)) {
        // The follow-up run starts at attempt 1 with the extra true flag, unlike the retry paths,
        // which pass attempts + 1.
        scheduler.schedule(transportContext, 1, true);
      }
    }
    return null;
  }

  private Object rescheduleRetry(TransportContext transportContext, int attempts) {
    scheduler.schedule(transportContext, attempts + 1);
    return null;
  }

  /**
   * Cleanup runs first on every attempt. The callback is in finally, so it fires after success,
   * after a reschedule, or after a caught SynchronizationException; any other exception still
   * propagates after the callback has run.
   */
  private void attemptUpload(
      TransportContext transportContext, int attempt, Runnable callback) {
    try {
      synchronizer.runCriticalSection(eventStore::cleanUp);
      if (!isNetworkAvailable()) {
        synchronizer.runCriticalSection(() -> rescheduleRetry(transportContext, attempt));
      } else {
        upload(transportContext, attempt);
      }
    } catch (SynchronizationException e) {
      // Failing to enter a critical section counts as a failed attempt and schedules the next one.
      scheduler.schedule(transportContext, attempt + 1);
    } finally {
      callback.run();
    }
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    // Connected only when an active network exists and reports isConnected.
    return activeNetwork != null && activeNetwork.isConnected();
  }

  /**
   * Runs synchronously on the caller's thread; uploadAsync wraps it in the executor. Returns
   * early, without scheduling anything, when no events are stored.
   */
  public void upload(TransportContext transportContext, int attempt) {
    ModelConverter backend = backends.get(transportContext.getBackendName());

    // Events are read inside a critical section, but the backend call below runs outside any
    // critical section.
    Iterable<StoredEvent> events = synchronizer.runCriticalSection(() -> loadEvents(transportContext));

    if (!events.iterator().hasNext()) {
      return;
    }

    ApiResponse2 response;
    // An unknown backend name is treated as a fatal response, so the batch is deleted instead of
    // retried.
    if (backend == null) {
      Logger2.warn(
          "Uploader",
          "Unknown backend for %s, deleting event batch for it...",
          transportContext);
      response = ApiResponse2.fatal();
    } else {
      // Unwraps each stored event into the request list; the request also carries the context's
      // extras.
      List<CatalogItem> list = new ArrayList<>();
      for (StoredEvent event : events) {
        list.add(event.getEvent());
      }

      ApiRequest.BatchRequestBuilder requestBuilder = ApiRequest.builder();
      requestBuilder.setEvents(list);
      requestBuilder.setExtras(transportContext.getExtras());
      ApiRequest request = requestBuilder.build();
      response = backend.execute(request);
    }

    synchronizer.runCriticalSection(
        () -> handleResponse(response, events, transportContext, attempt));
  }

  /**
   * Returns at once; the callback runs on the executor thread after the attempt finishes.
   */
  public void uploadAsync(
      final TransportContext transportContext, final int attempt, final Runnable callback) {
    executor.execute(() -> attemptUpload(transportContext, attempt, callback));
  }
}
