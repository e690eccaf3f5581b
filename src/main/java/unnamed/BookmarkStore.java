/*
 * Holds the six translation tables as public fields. Each table can be set by its setter or by
 * writing the field directly. Either way changes what isReady reports. isReady checks only that
 * every field is non-null. An empty map or list therefore counts as loaded.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The global translation dictionaries loaded by TranslateUtils.getTranslator: names, VietPhrase,
 * single-character Hán Việt, the Luật Nhân rules, the full-width character map and the sentence
 * delimiter map.
 */
public class BookmarkStore {
    /**
     * These fields are public and can be replaced at any time, so a check made by isReady holds
     * only until the next assignment.
     */
    public Map<String, String> names;
    public Map<String, String> vietPhrases;
    public Map<String, String> hanViet;
    public List<TranslationEntry> rules;
    public Map<Character, Character> charMap;
    public Map<Character, Character> delimiterMap;

    /**
     * True once every dictionary and map has been loaded.
     */
    public boolean isReady() {
        // One null table makes this false. Loading five tables still gives false, and any empty
        // but non-null collection passes.
        return names != null && vietPhrases != null && hanViet != null && rules != null
                && charMap != null && delimiterMap != null;
    }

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

    public Map<String, String> getHanViet() {
        return hanViet;
    }

    public void setHanViet(Map<String, String> hanViet) {
        this.hanViet = hanViet;
    }

    public List<TranslationEntry> getRules() {
        return rules;
    }

    public void setRules(List<TranslationEntry> rules) {
        this.rules = rules;
    }

    public Map<Character, Character> getCharMap() {
        return charMap;
    }

    public void setCharMap(Map<Character, Character> charMap) {
        this.charMap = charMap;
    }

    public Map<Character, Character> getDelimiterMap() {
        return delimiterMap;
    }

    public void setDelimiterMap(Map<Character, Character> delimiterMap) {
        this.delimiterMap = delimiterMap;
    }
}
