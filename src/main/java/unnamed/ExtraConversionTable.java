package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A book's own names and VietPhrase entries (from its dictionaries.db), which take part in the
 * conversion together with the global BookmarkStore.
 */
public class ExtraConversionTable {
    public Map<String, String> names = new HashMap<>();
    public Map<String, String> vietPhrases = new HashMap<>();

    public Map<String, String> getNames() {
        return names;
    }

    public void setNames(Map<String, String> names) {
        this.names = names;
    }

    public Map<String, String> getVietPhrases() {
        return vietPhrases;
    }

    public void setVietPhrases(Map<String, String> vietPhrases) {
        this.vietPhrases = vietPhrases;
    }
}
