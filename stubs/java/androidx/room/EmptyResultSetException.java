// A stand-in for androidx.room:room-rxjava2's EmptyResultSetException (not served by the registry).
package androidx.room;

/**
 * Thrown by a single-result Rx query that found no row.
 */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
