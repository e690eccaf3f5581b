/*
 * Builds a FailedTask from a status string, leaving the second argument null.
 */
package unnamed;

public final class StatusFactory {
    public static final FailedTask createStatus(String status) {
        return new FailedTask(status, null);
    }
}
