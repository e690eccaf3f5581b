/*
 * Decides whether parsed tag and attribute names keep their case: htmlDefault lowercases both and
 * preserveCase keeps both. Names are trimmed either way, so " DIV " becomes "div" under
 * htmlDefault and "DIV" under preserveCase.
 */
package unnamed;

import org.jsoup.nodes.Attributes;

public class ParseSettings {
    public static final ParseSettings htmlDefault;
    public static final ParseSettings preserveCase;

    static {
        htmlDefault = new ParseSettings(false, false);
        preserveCase = new ParseSettings(true, true);
    }

    public final boolean preserveTagCase;
    public final boolean preserveAttributeCase;

    public ParseSettings(boolean tag, boolean attribute) {
        this.preserveTagCase = tag;
        this.preserveAttributeCase = attribute;
    }

    public String normalizeTag(String name) {
        name = name.trim();
        if (!this.preserveTagCase)
            name = StringNormalizer.toLowerCase(name);
        return name;
    }

    /**
     * Changes the given Attributes in place and returns that same object.
     */
    public Attributes normalizeAttributes(Attributes attributes) {
        if (!this.preserveAttributeCase)
            attributes.normalize();
        return attributes;
    }

    public String normalizeAttributeName(String name) {
        name = name.trim();
        if (!this.preserveAttributeCase)
            name = StringNormalizer.toLowerCase(name);
        return name;
    }
}
