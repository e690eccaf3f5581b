/*
 * Picks the parser and output settings for a jsoup node, taking them from its owner document when
 * there is one.
 */
package unnamed;

import org.jsoup.parser.Parser;

import org.jsoup.parser.HtmlTreeBuilder;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;

/**
 * Static utilities for handling Nodes.
 */
public final class NodeUtils {
    public static Parser parser(Node node) {
        Document owner = node.ownerDocument();
        // Falls back to a new HTML parser when the node has no owner document or that document has
        // no parser.
        return owner != null && owner.parser() != null ? owner.parser() : new Parser(new HtmlTreeBuilder());
    }

    public static Document.OutputSettings outputSettings(Node node) {
        Document owner = node.ownerDocument();
        // A detached node gets the settings of a fresh empty document.
        return (owner != null ? owner : new Document("")).outputSettings();
    }
}
