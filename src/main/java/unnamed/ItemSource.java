/*
 * Read-only view of a collection's size, emptiness and extension state.
 */
package unnamed;

public interface ItemSource {
    int size();

    boolean isEmpty();

    ExtensionState getState();
}
