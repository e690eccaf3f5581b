/*
 * Manages an empty marker file with the given name inside a FileStore's directory, resolving the
 * path again on every call. create returns false when the file already exists. It also returns
 * false when an IOException occurs, which is logged.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class MarkerFile {
    public final FileStore directory;
    public final String name;

    public MarkerFile(String name, FileStore directory) {
        this.name = name;
        this.directory = directory;
    }

    public boolean create() {
        try {
            return getFile().createNewFile();
        } catch (IOException e) {
            DiagnosticLogger.getInstance().error("Error creating marker: " + this.name, e);
            return false;
        }
    }

    public final File getFile() {
        return new File(this.directory.getDirectory(), this.name);
    }

    public boolean exists2() {
        return getFile().exists();
    }

    public boolean delete2() {
        return getFile().delete();
    }
}
