/*
 * Turns an in-memory byte array model into a load request whose fetcher passes the bytes, changed
 * by a pluggable DataConverter, straight to the callback. buildLoadData pairs an ObjectKey over
 * the array with a ByteArrayFetcher that shares the loader's converter. The two nested factories
 * build loaders whose converters give an InputStream or a ByteBuffer over the same array. Fetching
 * runs on the calling thread and opens nothing, so cleanup, cancel and teardown have nothing to
 * release.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    public final DataConverter<Data> converter;

    public ByteArrayLoader(DataConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull EncodeOptions options) {
        // The key is built from the array alone; width, height and options are ignored, so
        // requests at different sizes for the same array get the same key and data.
        return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, converter));
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        // Accepts every byte array, including an empty one.
        return true;
    }

    /**
     * 用来处理 byte[] 到 InputStream 的解码
     */
    public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

        @NonNull
        @Override
        public ModelLoader<byte[], InputStream> build(@NonNull Registry registry) {
            return new ByteArrayLoader<>(new DataConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] data) {
                    // ByteArrayInputStream reads the array in place rather than copying it, so
                    // later writes to the array show through the stream.
                    return new ByteArrayInputStream(data);
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * 用来处理 byte[] 到 ByteBuffer 的解码
     */
    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> build(@NonNull Registry registry) {
            return new ByteArrayLoader<>(new DataConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] data) {
                    // ByteBuffer.wrap shares the array, with position 0 and limit equal to the
                    // array length.
                    return ByteBuffer.wrap(data);
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final DataConverter<Data> converter;

        public ByteArrayFetcher(byte[] data, DataConverter<Data> converter) {
            this.data = data;
            this.converter = converter;
        }

        @Override
        @NonNull
        public Class<Data> getDataClass() {
            return converter.getDataClass();
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            // Reported as LOCAL because the bytes are already in memory.
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull DataCallback<? super Data> callback) {
            // Conversion runs on the caller's thread and the callback fires before loadData
            // returns; priority is ignored, and an exception from convert propagates out of
            // loadData instead of reaching the callback.
            callback.onDataReady(converter.convert(data));
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }
    }

    /**
     * getDataClass must name the type that convert returns, because the fetcher reports it as its
     * own data class.
     */
    public interface DataConverter<Data> {
        Class<Data> getDataClass();

        Data convert(byte[] data);
    }
}
