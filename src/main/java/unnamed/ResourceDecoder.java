package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {


    boolean canDecode(@NonNull T source, @NonNull EncodeOptions options) throws IOException;

    /**
     * May return null instead of a resource. Read failures are thrown as IOException.
     */
    @Nullable
    DecodedResource<Z> decode(
            @NonNull T source, int width, int height, @NonNull EncodeOptions options)
            throws IOException;
}
