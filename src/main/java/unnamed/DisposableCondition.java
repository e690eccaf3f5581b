/*
 * Three boolean checks, each made against a given Cancellable.
 */
package unnamed;

public interface DisposableCondition {
    boolean isReady(Cancellable cancellable);
    boolean isBlocked(Cancellable cancellable);
    boolean isCancelled(Cancellable cancellable);
}
