/*
 * Session that reports whether it is closed and exposes a FolderToolbar writer and a
 * FolderSelectionHost reader.
 */
package unnamed;

public interface Session {
    boolean isClosed();

    FolderToolbar getWriter();

    FolderSelectionHost getReader();
}
