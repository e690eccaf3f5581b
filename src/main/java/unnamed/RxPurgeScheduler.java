/*
 * Keeps a registry of scheduled thread pools. When purging is enabled, one background thread calls
 * purge on each registered pool at a fixed period and drops pools that have shut down. The enabled
 * flag and the period are read once from system properties in the static initializer, which also
 * starts the purge thread, so both stay fixed for the life of the class. createScheduledPool
 * builds a single-thread pool and registers it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class RxPurgeScheduler {

    public static final boolean purgeEnabled;
    public static final int purgePeriodSeconds;
    public static final AtomicReference<ScheduledExecutorService>
        purgeExecutor = new AtomicReference<>();
    public static final Map<ScheduledThreadPoolExecutor, Object>
        purgeRegistry = new ConcurrentHashMap<>();

    static {
        final ThrowingFunction<String, String> props = new SystemPropertyReader();
        // Purging stays on unless rx2.purge-enabled is set to something other than exactly "true".
        // A missing property or a failed read keeps the default of true.
        purgeEnabled = getBooleanProperty(true, "rx2.purge-enabled", true, true, props);
        // Read only when purging is on. A missing, unreadable or non-numeric value gives 1 second,
        // so "5" gives 5 and "abc" gives 1.
        purgePeriodSeconds = getIntProperty(purgeEnabled, "rx2.purge-period-seconds", 1, 1, props);
        initPurge();
    }

    public static ScheduledExecutorService createScheduledPool(ThreadFactory factory) {
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1, factory);
        registerPurgeable(purgeEnabled, service);
        return service;
    }

    /**
     * With the switch off, the provider is never called and the fourth argument is returned. With
     * it on, a null or failing lookup returns the third argument.
     */
    public static boolean getBooleanProperty(boolean useSystemPropertySwitch,
                                             String propertyName,
                                             boolean systemPropertyDefault,
                                             boolean systemPropertyDefaultHasEffect,
                                             ThrowingFunction<String, String> systemPropsProvider) {
        if (useSystemPropertySwitch) {
            try {
                String time = systemPropsProvider.apply(propertyName);
                if (time == null) {
                    return systemPropertyDefault;
                }
                // The match is exact and case-sensitive, so "TRUE" or " true" reads as false.
                return "true".equals(time);
            } catch (Throwable ex) {
                return systemPropertyDefault;
            }
        }

        return systemPropertyDefaultHasEffect;
    }

    public static int getIntProperty(boolean useSystemPropertySwitch,
                                     String propertyName,
                                     int systemPropertyDefault,
                                     int systemPropertyDefaultHasEffect,
                                     ThrowingFunction<String, String> systemPropsProvider) {
        if (useSystemPropertySwitch) {
            try {
                String value = systemPropsProvider.apply(propertyName);
                if (value == null) {
                    return systemPropertyDefault;
                }
                // A NumberFormatException is caught below, so a malformed number also falls back
                // to the default.
                return Integer.parseInt(value);
            } catch (Throwable ex) {
                return systemPropertyDefault;
            }
        }

        return systemPropertyDefaultHasEffect;
    }

    public static void initPurge() {
        startPurgeThread(purgeEnabled);
    }

    public static void registerPurgeable(boolean isEnabled, ScheduledExecutorService executor) {
        // Only a ScheduledThreadPoolExecutor can be purged, so other executors are not registered.
        // The map serves as a concurrent set.
        if (isEnabled && executor instanceof ScheduledThreadPoolExecutor) {
            purgeRegistry.put((ScheduledThreadPoolExecutor) executor,
                executor);
        }
    }

    public static void startPurgeThread(boolean isEnabled) {
        if (isEnabled) {
            // Compare-and-set loop: if another thread installs an executor first, the one built
            // here is shut down, and the next pass exits on seeing the winner. At most one purge
            // executor is kept.
            for (; ; ) {
                ScheduledExecutorService curr = purgeExecutor.get();
                if (curr != null) {
                    break;
                }
                ScheduledExecutorService next = Executors.newScheduledThreadPool(1,
                    new RxThreadFactory("RxSchedulerPurge"));
                if (purgeExecutor.compareAndSet(curr, next)) {
                    PurgeTask task = new PurgeTask();
                    // The initial delay and the period are both purgePeriodSeconds.
                    next.scheduleAtFixedRate(task,
                        (long) purgePeriodSeconds,
                        (long) purgePeriodSeconds,
                        TimeUnit.SECONDS);
                    break;
                }
                next.shutdownNow();
            }
        }
    }

    public static final class PurgeTask implements Runnable {

        @Override
        public void run() {
            // Iterates over a copy of the keys so entries can be removed mid-pass. purge clears
            // cancelled tasks from each live pool's queue.
            for (ScheduledThreadPoolExecutor e : new ArrayList<>(purgeRegistry.keySet())) {
                if (e.isShutdown()) {
                    purgeRegistry.remove(e);
                } else {

                    e.purge();
                }
            }
        }
    }

    public static final class SystemPropertyReader
        implements ThrowingFunction<String, String> {

        @Override
        public String apply(String key) {
            // Returns null for an unset property, which the getters treat as a request for the
            // default.
            return System.getProperty(key);
        }
    }
}
