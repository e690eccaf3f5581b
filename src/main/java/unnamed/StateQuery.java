/*
 * Declares two independent yes-or-no state checks taking no arguments.
 */
package unnamed;

public interface StateQuery {
    boolean isEnabled();

    boolean isAvailable();
}
