/*
 * Holds an extension version's display name, its numeric version code kept as text, and a sort
 * order; construction rejects any code that is not numeric.
 */
package unnamed;

import java.io.Serializable;

public class ExtensionVersion implements Serializable {

    public String name;
    public String versionCode;
    public int sortOrder;

    public ExtensionVersion(String versionCode, String name, int sortOrder) {
        this.versionCode = versionCode;
        this.name = name;
        // Throws if the version code is not numeric
        Integer.parseInt(versionCode);
        this.sortOrder = sortOrder;
    }
}
