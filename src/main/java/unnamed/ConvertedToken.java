package unnamed;

/**
 * One piece of converted Chinese text: the original characters, what they became (null when
 * nothing matched) and where the result came from (0 none, 1 VietPhrase, 2 name, 3 Hán Việt,
 * 4 character map).
 */
public class ConvertedToken {
    public final String original;
    public final String converted;
    public final int type;

    public ConvertedToken(String original, String converted, int type) {
        this.original = original;
        this.converted = converted;
        this.type = type;
    }

    public String getOriginal() {
        return original;
    }

    public String getConverted() {
        return converted;
    }

    public int getType() {
        return type;
    }

    /**
     * The original characters.
     */
    public String getText() {
        return original;
    }

    /**
     * The converted text, empty or null when nothing matched.
     */
    public String getRawText() {
        return converted;
    }
}
