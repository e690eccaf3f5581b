package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * A {@link Loader} that loads {@link InputStream}s and
 * {@link ParcelFileDescriptor}s from {@link Uri}s
 * pointing to local assets accessed through {@link AssetManager}.
 *
 * @param <Data> The data type (one of {@link ParcelFileDescriptor} or {@link InputStream}).
 */
public class AssetUriLoader<Data> implements Loader<Uri, Data> {
    public static final int PATH_PREFIX_LENGTH = "file:///android_asset/".length();

    public final AssetManager assetManager;
    public final AssetFetcherFactory<Data> fetcherFactory;

    /**
     * A factory for opening
     * {@link ParcelFileDescriptor}s from a {@link AssetManager}.
     */
    public static class ParcelFileDescriptorFactory
            implements LoaderFactory<Uri, ParcelFileDescriptor>,
            AssetFetcherFactory<ParcelFileDescriptor> {
        public final AssetManager assetManager;

        /**
         * Kept for buildLoader. createFetcher uses the manager passed to it instead.
         */
        public ParcelFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public Fetcher<ParcelFileDescriptor> createFetcher(AssetManager assetManager,
                                                            String path) {
            return new AssetFileDescriptorFetcher(assetManager, path);
        }

        @NonNull
        @Override
        public Loader<Uri, ParcelFileDescriptor> buildLoader(MultiLoaderFactory multiFactory) {
            // Each call builds a new loader that shares this factory's manager.
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * A factory for opening a {@link InputStream}s from a
     * {@link AssetManager}.
     */
    public static class InputStreamFactory implements LoaderFactory<Uri, InputStream>,
            AssetFetcherFactory<InputStream> {

        public final AssetManager assetManager;

        public InputStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public Fetcher<InputStream> createFetcher(AssetManager assetManager,
                                                   String path) {
            return new AssetStreamFetcher(assetManager, path);
        }

        @NonNull
        @Override
        public Loader<Uri, InputStream> buildLoader(MultiLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Constructs an AssetUriLoader with the given {@link AssetManager} and
     * {@link AssetFetcherFactory}.
     *
     * @param assetManager  The {@link AssetManager} to use to load assets.
     * @param fetcherFactory The concrete factory implementation to generate the correct
     *                      {@link Fetcher} for the asset's data type.
     */
    public AssetUriLoader(AssetManager assetManager,
                          AssetFetcherFactory<Data> fetcherFactory) {
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
    }


    @Override
    public Loader.LoadResult<Data> buildLoadData(@NonNull Uri uri,
                                                                     int width,
                                                                     int height,
                                                                     @NonNull LoadOptions options) {
        // The first 22 characters are cut off without checking, so the uri string must start with
        // exactly the prefix above.
        return new Loader.LoadResult<>(new CacheKey(uri),
                fetcherFactory.createFetcher(assetManager, uri.toString().substring(PATH_PREFIX_LENGTH)));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // Accepts file uris whose first path segment is android_asset. An empty path is rejected
        // before get(0) can throw.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(
                uri.getPathSegments().get(0));
    }

    /**
     * Allows {@link AssetUriLoader} to provide a concrete fetcher implementation.
     */
    public interface AssetFetcherFactory<Data> {
        /**
         * Receives the asset path with the prefix already removed.
         */
        Fetcher<Data> createFetcher(AssetManager asset, String path);
    }
}
