/*
 * An immutable AutoValue result of a sync attempt that carries a retry delay, an optional message
 * and an optional error code, built through a generated Builder.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SyncResult {
    @NonNull
    public abstract long getRetryAfter();

    @Nullable
    public abstract String getMessage();

    @Nullable
    public abstract ErrorCode getErrorCode();

    public enum ErrorCode { OK, BAD_CONFIG, AUTH_ERROR }

    @NonNull
    public static Builder newBuilder() {
        // The retry delay starts at 0, so build succeeds without setRetryAfter; message and error
        // code are nullable and may stay unset.
        return new AutoValue_SyncResult.Builder().setRetryAfter(0);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNull
        public abstract Builder setRetryAfter(long retryAfter);

        @NonNull
        public abstract Builder setMessage(@NonNull String message);

        @NonNull
        public abstract Builder setErrorCode(@NonNull ErrorCode errorCode);

        @NonNull
        public abstract SyncResult build();
    }
}
