/*
 * Dagger module providing one singleton-scoped Executor, backed by a single-thread executor
 * wrapped in ExecutorWrapper.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

@com.google.android.datatransport.runtime.dagger.Module
public abstract class ExecutorModule {

    @Provides
    @Singleton
    public static Executor provideExecutor() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }

}
