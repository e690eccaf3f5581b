package unnamed;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Interface for an object that can encode data directly to a file.
 *
 * @param <T> The type of data that can be encoded.
 */
public interface FileEncoder<T> {

    /**
     * Writes the given data to the given file and returns whether it succeeded.
     *
     * @param data The data to write.
     * @param file The File to write the data to.
     * @param options The set of options to apply when encoding.
     */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
