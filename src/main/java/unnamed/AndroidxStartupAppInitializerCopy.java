package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.startup.InitializationProvider;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The application wide singleton that is used to discover and initialize all
 * {@link StartupComponent} instances within an application.
 * <p>
 * Components are discovered from the meta-data of the {@link InitializationProvider}
 * entry in the application's manifest.
 * <p>
 * All the {@link StartupComponent} instances will be initialized in their respective order based on
 * {@link StartupComponent#dependencies()}.
 * <p>
 * {@link #discoverComponents()} can be used to invoke the initializer.
 * <p>
 * {@link #initializeComponent(Class, Set)} can be used to initialize any {@link StartupComponent}
 * individually.
 */
public final class AndroidxStartupAppInitializerCopy {

    public static volatile AndroidxStartupAppInitializerCopy sInstance; // Singleton instance for AndroidxStartupAppInitializerCopy
    public static final Object sLock = new Object(); // Lock for thread safety

    @NonNull
    public final Context mApplicationContext; // Context for AndroidxStartupAppInitializerCopy
    @NonNull
    public final Set<Class<? extends StartupComponent<?>>> mDiscovered;
    @NonNull
    public final Map<Class<?>, Object> mInitialized;

    /**
     * Constructs an instance of {@link AndroidxStartupAppInitializerCopy}.
     *
     * @param context The application context.
     */
    public AndroidxStartupAppInitializerCopy(@NonNull Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // or service.
        mApplicationContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Gets an instance of {@link AndroidxStartupAppInitializerCopy} without needing to construct one.
     *
     * @param context The application context.
     * @return An instance of the {@link AndroidxStartupAppInitializerCopy}.
     */
    @NonNull
    public static AndroidxStartupAppInitializerCopy getInstance(@NonNull Context context) {
        // Double-checked locking: the unlocked read skips the lock once set, and the second check
        // stops two threads from both constructing. This relies on sInstance being volatile.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    // The first caller's context is used; later calls with another context get the
                    // same instance.
                    sInstance = new AndroidxStartupAppInitializerCopy(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers all {@link StartupComponent} instances declared in the manifest and initializes them.
     */
    @SuppressWarnings("unchecked")
    public void discoverComponents() {
        try {
            Tracing.beginSection("Startup");
            ComponentName provider = new ComponentName(mApplicationContext.getPackageName(),
                    InitializationProvider.class.getName());
            ProviderInfo providerInfo = mApplicationContext.getPackageManager()
                    .getProviderInfo(provider, PackageManager.GET_META_DATA);
            Bundle metadata = providerInfo.metaData;
            // A meta-data entry counts as a component only if its value equals this string; the
            // key is read as the class name.
            String startup = mApplicationContext.getString(StartupStrings.androidx_startup);
            if (metadata != null) {
                // Holds the components on the current initialization chain, shared across all
                // top-level components.
                Set<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // Keys naming classes that do not implement StartupComponent are skipped.
                        // A missing provider or an unloadable class ends in StartupException.
                        if (StartupComponent.class.isAssignableFrom(clazz)) {
                            Class<? extends StartupComponent<?>> component =
                                    (Class<? extends StartupComponent<?>>) clazz;
                            mDiscovered.add(component);
                            initializeComponent(component, initializing);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            Tracing.endSection();
        }
    }

    /**
     * Initializes a {@link StartupComponent} and its dependencies.
     *
     * @param component The {@link StartupComponent}
     * @param initializing The set of {@link StartupComponent} classes that are
     * initializing.
     * @param <T> The expected results type for the
     * {@link StartupComponent}
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public <T> T initializeComponent(
            @NonNull Class<? extends StartupComponent<?>> component,
            @NonNull Set<Class<?>> initializing) {

        // Same lock as the singleton. Java monitors are reentrant, so the recursive calls for
        // dependencies do not block.
        synchronized (sLock) {
            boolean isTracingEnabled = Tracing.isEnabled();
            try {
                if (isTracingEnabled) {
                    Tracing.beginSection(component.getSimpleName());
                }
                // A component still in the set is further up the current call chain, so meeting it
                // again means a cycle. When reached through a dependency, the caller's catch wraps
                // this in StartupException.
                if (initializing.contains(component)) {
                    String message = String.format("Cannot initialize %s. Cycle detected.",
                            component.getName()
                    );
                    throw new IllegalStateException(message);
                }
                Object result;
                if (!mInitialized.containsKey(component)) {
                    // Marked before its dependencies are walked, so a path back to this component
                    // is caught as a cycle.
                    initializing.add(component);
                    try {
                        // Components need an accessible no-argument constructor. Any failure here,
                        // in dependencies() or in create() surfaces as StartupException.
                        Object instance = component.getDeclaredConstructor().newInstance();
                        StartupComponent<?> initializer = (StartupComponent<?>) instance;
                        List<Class<? extends StartupComponent<?>>> dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends StartupComponent<?>> clazz : dependencies) {
                                if (!mInitialized.containsKey(clazz)) {
                                    initializeComponent(clazz, initializing);
                                }
                            }
                        }
                        result = initializer.create(mApplicationContext);
                        // Reached only on success; after a failure the component stays in the
                        // initializing set.
                        initializing.remove(component);
                        // Later requests for this class get the cached result without creating it
                        // again.
                        mInitialized.put(component, result);
                    } catch (Throwable throwable) {
                        throw new StartupException(throwable);
                    }
                } else {
                    // containsKey decides, so a stored null result is returned as null.
                    result = mInitialized.get(component);
                }
                return (T) result;
            } finally {
                Tracing.endSection();
            }
        }
    }
}
