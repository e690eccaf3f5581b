/*
 * Gson model of a repository index: metadata fills Info and data fills the plugin list. A field
 * absent from the JSON stays null, or 0 for version. ExtensionDownloader treats a null Info as an
 * unreadable index.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A repository index as the repository URL serves it:
 * {"metadata": {"name", "author", "description", "version"}, "data": [PluginInfo...]}.
 */
public class ExtensionDownload {

    @SerializedName("metadata")
    private Info info;

    @SerializedName("data")
    private List<PluginInfo> plugins;

    public Info getInfo() {
        return info;
    }

    public List<PluginInfo> getPlugins() {
        return plugins;
    }

    /**
     * Returns the same list object as getPlugins, which is null when data is absent.
     */
    public List<PluginInfo> getPluginInfos() {
        return plugins;
    }

    /** The repository's own description. */
    public static class Info {

        @SerializedName("name")
        private String name;

        @SerializedName("author")
        private String author;

        @SerializedName("description")
        private String description;

        /**
         * This is an int, so a non-numeric version in the JSON makes Gson's whole parse fail, and
         * fetch then returns null.
         */
        @SerializedName("version")
        private int version;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public int getVersion() {
            return version;
        }
    }
}
