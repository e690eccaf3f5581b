/*
 * Five named constants in the order MISSING, ERROR, BUFFER, DROP, LATEST.
 */
package unnamed;

public enum OverflowStrategy {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
