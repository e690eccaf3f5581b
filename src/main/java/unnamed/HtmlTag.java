package unnamed;

import org.jsoup.nodes.Element;

/**
 * An HTML element as HtmlParser's tag handlers see it: its name and attributes.
 */
public class HtmlTag {
    public final Element element;

    public HtmlTag(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.tagName();
    }

    /** The attribute's value, or "" when it is missing. */
    public String getAttribute(String name) {
        return element.attr(name);
    }
}
