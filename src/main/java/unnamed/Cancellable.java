/*
 * Contract for operations that can be cancelled and report whether they were.
 */
package unnamed;

public interface Cancellable {
    void cancel();

    boolean isCancelled();
}
