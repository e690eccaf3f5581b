/*
 * Adapts a Uri model loader to String models. buildLoadData parses the string with parseUri and
 * passes the Uri on only when the wrapped loader handles it; otherwise it returns null. Each of
 * the three nested factories builds an instance around the registry's Uri loader for one data
 * type: AssetFileDescriptor, ParcelFileDescriptor or InputStream.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;

/**
 * Loads data for String models by turning them into a {@link Uri}: Strings that start with '/'
 * or have no scheme become file Uris, all others are parsed as Uris.
 */
public class StringUriLoader<Data> implements ModelLoader<String, Data> {

    public final ModelLoader<Uri, Data> uriLoader;

    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Nullable
    public static Uri parseUri(String stringUri) {
        // Null or empty input yields null, which buildLoadData treats as nothing to load.
        if (TextUtils.isEmpty(stringUri)) return null;
        final Uri result;

        // Example: "/sdcard/a.png" and "images/a.png" both become file Uris, the second because
        // parsing finds no scheme, while a string with a scheme such as content is kept as parsed.
        if (stringUri.charAt(0) == '/') {
            result = fileToUri(stringUri);
        } else {
            final Uri parsedUri = Uri.parse(stringUri);
            if (parsedUri.getScheme() == null) {
                result = fileToUri(stringUri);
            } else {
                result = parsedUri;
            }
        }

        return result;
    }

    public static Uri fileToUri(String stringUri) {
        return Uri.fromFile(new File(stringUri));
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(
            @NonNull String model, int width, int height, @NonNull EncodeOptions options) {
        final Uri uri = parseUri(model);
        // Checking handles here keeps a Uri the wrapped loader cannot serve away from its
        // buildLoadData.
        if (uri == null || !uriLoader.handles(uri)) return null;
        return uriLoader.buildLoadData(uri, width, height, options);
    }

    @Override
    public boolean handles(@NonNull String string) {
        // Every String is accepted; the parsed Uri is checked in buildLoadData.
        return true;
    }
    
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public ModelLoader<String, AssetFileDescriptor> build(
                @NonNull ModelLoaderRegistry multiFactory) {
            // Each factory asks the registry for a Uri loader of the same data type it produces.
            return new StringUriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
    
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @NonNull
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(
                @NonNull ModelLoaderRegistry multiFactory) {
            return new StringUriLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull ModelLoaderRegistry multiFactory) {
            return new StringUriLoader<>(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
