/*
 * Wraps another yk.c: each call to a passes the same configuration to the delegate and returns a
 * CopyingOpenHelper that holds the delegate's result together with the stored name, file and
 * stream source.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class StreamFetcherFactory implements yk.c {
    @Nullable
    public final String name;

    @Nullable
    public final File file;

    @Nullable
    public final Callable<InputStream> streamSource;

    @NonNull
    public final yk.c delegate;

    public StreamFetcherFactory(@Nullable String name, @Nullable File file, @Nullable Callable<InputStream> streamSource, @NonNull yk.c delegate) {
        this.name = name;
        this.file = file;
        this.streamSource = streamSource;
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public yk a(yk.b configuration) {
        // The delegate is called on every call to a, so each returned helper wraps a fresh result
        // from the delegate; the three nullable fields are passed through as they are.
        return new CopyingOpenHelper(configuration.a, name, file, streamSource, configuration.c.a, delegate.a(configuration));
    }
}
