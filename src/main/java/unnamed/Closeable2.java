/*
 * An object that can be closed and that reports its StateHolder through getState.
 */
package unnamed;

public interface Closeable2 {
	StateHolder getState();

	void close();
}
