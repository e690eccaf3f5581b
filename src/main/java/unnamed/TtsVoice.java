package unnamed;

/**
 * A voice of a TTS provider: its display name, id and language tag, whether it is installed and
 * whether it needs the network.
 */
public class TtsVoice {
    private final String displayName;
    private final String name;
    private final String language;
    private boolean installed = true;
    private boolean networkRequired;

    public TtsVoice(String displayName, String name, String language) {
        this.displayName = displayName;
        this.name = name;
        this.language = language;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    /** The id a provider knows the voice by (its name). */
    public String getId() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isNetworkRequired() {
        return networkRequired;
    }

    public void setNetworkRequired(boolean networkRequired) {
        this.networkRequired = networkRequired;
    }
}
