/*
 * Collects optional components for an ImageLoader, and in build fills each null one with a default
 * before constructing the loader. The bitmap pool, array pool and memory cache all take their
 * sizes from one MemorySizes calculator, which is defaulted first. The LoadEngine is built from
 * the memory cache, disk cache factory and executors chosen earlier, so the order of the null
 * checks matters. Fields are public and can be set directly; only the log level and request
 * listener have setters.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A builder class for creating new instances of {@link ImageLoader}.
 */
public final class ImageLoaderBuilder {
    public TaskExecutor diskExecutor;
    public TaskExecutor sourceExecutor;
    public TaskExecutor animationExecutor;
    public DiskStore.Factory diskCacheFactory;
    public LoadEngine engine;
    public BitmapStore bitmapPool;
    public ValueStore arrayPool;
    public MemoryStore memoryCache;
    public boolean isActiveResourceCacheEnabled;
    public MemorySizes memorySizeCalculator;
    public NetworkMonitorFactory connectivityMonitorFactory;
    /**
     * Stays Log.INFO unless setLogLevel or a direct field write changes it.
     */
    public int logLevel = Log.INFO;
    /**
     * The default factory returns a fresh ImageRequestOptions on each call.
     */
    public ImageLoader.RequestOptionsFactory requestOptionsFactory = new ImageLoader.RequestOptionsFactory() {
        @Override
        @NonNull
        public ImageRequestOptions build() {
            return new ImageRequestOptions();
        }
    };
    @Nullable
    public RequestRegistry.Factory requestListener;

    /**
     * Transition settings keyed by class, passed to the loader as they are.
     */
    public final Map<Class<?>, TransitionSettings<?, ?>> factories =
            new CompactMap<>();

    public final LoaderExperiments.Builder logBuilder = new LoaderExperiments.Builder();
    @Nullable
    public List<LoadListener<Object>> requestListeners;

    /**
     * Defaults are written back into this builder's fields. A second build therefore reuses the
     * same executors, pools, caches and engine instead of creating new ones.
     */
    @NonNull
    public ImageLoader build(@NonNull Context context) {
        if (diskExecutor == null) {
            diskExecutor = TaskExecutor.newDiskExecutor();
        }

        if (sourceExecutor == null) {
            sourceExecutor = TaskExecutor.newSourceExecutor();
        }

        if (animationExecutor == null) {
            animationExecutor = TaskExecutor.newAnimationExecutor();
        }

        if (memorySizeCalculator == null) {
            memorySizeCalculator = new MemorySizes.Builder(context).build();
        }

        if (connectivityMonitorFactory == null) {
            connectivityMonitorFactory = new DefaultNetworkMonitorFactory();
        }

        if (bitmapPool == null) {
            // A non-positive size from the calculator selects a no-op bitmap store instead of an
            // LRU store.
            int size = memorySizeCalculator.getBitmapPoolSize();
            if (size > 0) {
                bitmapPool = new LruBitmapStore(size);
            } else {
                bitmapPool = new NoopBitmapStore();
            }
        }

        if (arrayPool == null) {
            arrayPool = new LruValueStore(memorySizeCalculator.getArrayPoolSize());
        }

        if (memoryCache == null) {
            memoryCache = new LruMemoryStore(memorySizeCalculator.getMemoryCacheSize());
        }

        if (diskCacheFactory == null) {
            diskCacheFactory = new InternalDiskStoreFactory(context);
        }

        if (engine == null) {
            // A caller-supplied engine is used unchanged, so the memory cache, disk cache factory,
            // executors and active-resource flag chosen here do not reach it.
            engine = new LoadEngine(
                    memoryCache,
                    diskCacheFactory,
                    sourceExecutor,
                    diskExecutor,
                    TaskExecutor.newUnboundedExecutor(),
                    animationExecutor,
                    isActiveResourceCacheEnabled);
        }

        if (requestListeners == null) {
            requestListeners = Collections.emptyList();
        } else {
            // unmodifiableList is a read-only view, so later changes to the caller's list still
            // show through it.
            requestListeners = Collections.unmodifiableList(requestListeners);
        }

        // Experiments are built once and shared by the request registry and the loader.
        LoaderExperiments logOptions = logBuilder.build();
        RequestRegistry requestListenerFactory =
                new RequestRegistry(requestListener, logOptions);

        return new ImageLoader(
                context,
                engine,
                memoryCache,
                bitmapPool,
                arrayPool,
                requestListenerFactory,
                connectivityMonitorFactory,
                logLevel,
                requestOptionsFactory,
                factories,
                requestListeners,
                logOptions);
    }

    /**
     * Sets the desired log level for internal logging.
     *
     * @param logLevel One of the {@link Log} log levels.
     */
    @NonNull
    public ImageLoaderBuilder setLogLevel(int logLevel) {
        // Accepts Log.VERBOSE through Log.ERROR inclusive (2 to 6); Log.ASSERT (7) and any other
        // value throw.
        if (logLevel < Log.VERBOSE || logLevel > Log.ERROR) {
            throw new IllegalArgumentException(
                    "Log level must be one of Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, or Log.ERROR");
        }
        this.logLevel = logLevel;
        return this;
    }

    public void setRequestListener(@Nullable RequestRegistry.Factory requestListener) {
        this.requestListener = requestListener;
    }

    public static final class FeatureSwitch {
    }

    public static final class FeatureToggle {
    }

    public static final class FeatureMarker {
    }
}
