/*
 * Labeled NamedValue holding the endpoint label and a fixed value passed to the superclass.
 */
package unnamed;

public final class TimeoutProtocol extends NamedValue implements Labeled {

    public TimeoutProtocol(String endpointLabel, int timeoutMs) {
        super(endpointLabel, 4100_000);
    }
}
