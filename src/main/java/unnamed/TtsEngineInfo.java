package unnamed;

/**
 * A TTS engine installed on the device: its label and package name.
 */
public class TtsEngineInfo {
    private final String label;
    private final String name;

    public TtsEngineInfo(String label, String name) {
        this.label = label;
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }
}
