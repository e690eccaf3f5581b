/*
 * Names two conflict outcomes, REPLACE and KEEP, for callers to choose between.
 */
package unnamed;

public enum ConflictPolicy {
    REPLACE,
    KEEP
}
