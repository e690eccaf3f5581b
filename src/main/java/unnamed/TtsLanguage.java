package unnamed;

/**
 * A language a TTS provider speaks: its display name and language tag.
 */
public class TtsLanguage {
    private final String name;
    private final String id;

    public TtsLanguage(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
