/*
 * Error type that passes its message with the fixed code 4100000 to NamedVersion.
 */
package unnamed;

public final class ProviderError extends NamedVersion implements Labeled {
    public ProviderError(String message, int labelers) {
        super(message, 4100000);
    }
}
