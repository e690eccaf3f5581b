/*
 * Decoder contract: canDecode tests whether a source can be handled with the given options, and
 * decode turns it into a Resource at the requested width and height, or null.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {


    boolean canDecode(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    Resource<Z> decode(
            @NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
