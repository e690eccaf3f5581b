package unnamed;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * One byte of trace flags. Bit 0 is the sampled flag.
 */
@Immutable
public final class TraceOptions {

    /**
     * The default {@code TraceOptions}, with no flags set.
     */
    public static final TraceOptions DEFAULT = TraceOptions.fromByte((byte) 0);
    public final byte options;

    /**
     * Returns a builder with no flags set.
     *
     * @return a new {@link Builder}.
     */
    public static Builder builder() {
        // Builds from DEFAULT, so every flag starts cleared.
        return new Builder(DEFAULT.options);
    }

    /**
     * Returns a {@code TraceOptions} created by the given {@code byte}.
     *
     * @param src the {@code byte} representation of the {@code TraceOptions}.
     * @return a {@code TraceOptions} with the given flags.
     */
    public static TraceOptions fromByte(byte src) {
        return new TraceOptions(src);
    }

    public TraceOptions(byte options) {
        this.options = options;
    }

    /**
     * Returns true if any bit of the given mask is set.
     *
     * @param options the bit mask to be checked.
     * @return true if at least one of the bits is set.
     */
    public final boolean hasOption(int options) {
        // True if any bit of the mask is set. For example, options 0x03 with mask 0x02 gives true,
        // and mask 0x04 gives false.
        return (options & this.options) != 0;
    }

    /**
     * Returns {@code true} if the sampled bit is set.
     *
     * @return {@code true} if the sampled bit is set.
     */
    public boolean isSampled() {
        // Bit 0 holds the sampled flag.
        return hasOption(1);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TraceOptions)) {
            return false;
        }
        TraceOptions that = (TraceOptions) obj;
        // Equal only when the whole flag byte matches, not just the sampled bit.
        return this.options == that.options;
    }

    @Override
    public int hashCode() {
        // For a one-byte array this is 31 + options. For example, options 1 hashes to 32.
        return Arrays.hashCode(new byte[]{options});
    }

    @Override
    public String toString() {
        // Reports only the sampled bit, so values that differ in other bits print the same.
        return "TraceOptions{"
                + "sampled="
                + isSampled()
                + "}";
    }

    public static final class Builder {
        public byte options;

        public TraceOptions build() {
            return TraceOptions.fromByte(options);
        }

        /**
         * Set the sampling bit.
         *
         * @param isSampled {@code true} if the sampled bit need to be set.
         * @return this.
         */
        public Builder setIsSampled(boolean isSampled) {
            // Changes only bit 0 and leaves every other flag as it was.
            if (isSampled) {
                options |= 1;
            } else {
                options &= ~1;
            }
            return this;
        }

        public Builder(byte options) {
            this.options = options;
        }
    }
}
