/*
 * Adapts a FileEncoder to the DiskStore.Writer callback. It holds the data and options so that a
 * disk store can later ask for them to be encoded into a file it chooses.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public class CacheWriter<DataType> implements DiskStore.Writer {
    public final FileEncoder<DataType> encoder;
    public final DataType data;
    public final EncodeOptions options;

    public CacheWriter(FileEncoder<DataType> encoder, DataType data, EncodeOptions options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        return encoder.encode(data, file, options);
    }
}
