package unnamed;

import java.io.Serializable;

/**
 * A person named in an EPUB's metadata (author, translator...).
 */
public class Contributor implements Serializable {
    public String name;

    public Contributor(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
