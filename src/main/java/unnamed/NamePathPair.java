/*
 * Pair of a name and a path, mapped by Gson to the keys "name" and "path"; only path has a getter.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class NamePathPair {
    @SerializedName("path")
    private String path;

    @SerializedName("name")
    private String name;

    public NamePathPair(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
