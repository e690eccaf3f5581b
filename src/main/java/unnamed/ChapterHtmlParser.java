/*
 * Parses the HTML with Jsoup and walks the body's nodes depth first, appending text to one
 * SpannableStringBuilder. Around each element it records start and end offsets, so each span
 * covers exactly the text that element produced. Block elements force a line break before and
 * after them, runs of whitespace collapse, and leading and trailing newlines are trimmed at the
 * end. Handlers are looked up during the walk, so they must be registered before parse is called.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns chapter HTML into styled text for the reader and read-aloud: block elements become
 * paragraphs (one per line), bold, italic, underline, strike-through and headings are styled,
 * centred blocks are centred, and tags with a registered TagHandler (links, chapter headings,
 * images) get that handler's spans.
 */
public class ChapterHtmlParser {
    /**
     * Looked up with the lower-cased tag name, so a key must be lower case to match; registering a
     * tag again replaces its handler.
     */
    public final Map<String, TagHandler> handlers = new HashMap<>();

    public void registerTagHandler(String tag, TagHandler handler) {
        handlers.put(tag, handler);
    }

    public Spanned parse(String html) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        // A null input gives empty styled text rather than an exception.
        if (html == null) {
            return out;
        }
        Element body = Jsoup.parse(html).body();
        // SpanOutput wraps this same builder, so styles and handlers attach their spans to the
        // text being built.
        SpanOutput spans = new SpanOutput(out);
        walk(body, out, spans);
        // No blank lines at the start or end.
        while (out.length() > 0 && out.charAt(out.length() - 1) == '\n') {
            out.delete(out.length() - 1, out.length());
        }
        while (out.length() > 0 && out.charAt(0) == '\n') {
            out.delete(0, 1);
        }
        return out;
    }

    private void walk(Node node, SpannableStringBuilder out, SpanOutput spans) {
        for (Node child : node.childNodes()) {
            if (child instanceof TextNode) {
                // Every run of whitespace, newlines included, becomes one space; line breaks come
                // only from br and block elements.
                String text = ((TextNode) child).text().replaceAll("\\s+", " ");
                // Spaces collapse across nodes and at line starts, as in a browser.
                if (text.startsWith(" ") && (out.length() == 0 || out.charAt(out.length() - 1) == ' '
                        || out.charAt(out.length() - 1) == '\n')) {
                    // "a" followed by " b" gives "a b", but " b" right after a newline gives "b".
                    text = text.substring(1);
                }
                out.append(text);
            } else if (child instanceof Element) {
                element((Element) child, out, spans);
            }
        }
    }

    private void element(Element element, SpannableStringBuilder out, SpanOutput spans) {
        String name = element.tagName().toLowerCase();
        if (name.equals("br")) {
            // br has no children or spans, so it returns before any offsets are taken.
            out.append('\n');
            return;
        }
        boolean block = isBlock(name);
        if (block) {
            newLine(out);
        }
        // begin is taken after the leading newline and end before the trailing one, so spans cover
        // the element's text but not its line breaks.
        int begin = out.length();
        walk(element, out, spans);
        int end = out.length();
        switch (name) {
            case "b":
            case "strong":
                spans.setSpan(new StyleSpan(Typeface.BOLD), begin, end);
                break;
            case "i":
            case "em":
            case "cite":
                spans.setSpan(new StyleSpan(Typeface.ITALIC), begin, end);
                break;
            case "u":
                spans.setSpan(new UnderlineSpan(), begin, end);
                break;
            case "s":
            case "strike":
            case "del":
                spans.setSpan(new StrikethroughSpan(), begin, end);
                break;
            case "h1":
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
                spans.setSpan(new StyleSpan(Typeface.BOLD), begin, end);
                // Size drops by 0.1 per heading level, from the digit in the tag: h1 gives 1.5, h3
                // gives 1.5 - 2 * 0.1 = 1.3, h6 gives 1.0.
                spans.setSpan(new RelativeSizeSpan(1.5f - (name.charAt(1) - '1') * 0.1f), begin, end);
                break;
            case "center":
                spans.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), begin, end);
                break;
            default:
                break;
        }
        // Spaces are removed first, so both "text-align: center" and "text-align:center" match;
        // other style values are ignored.
        if (element.attr("style").replace(" ", "").contains("text-align:center")) {
            spans.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), begin, end);
        }
        TagHandler handler = handlers.get(name);
        // An img tag falls back to the handler registered under "image", so one handler can serve
        // both tags.
        if (handler == null && name.equals("img")) {
            handler = handlers.get("image");
        }
        if (handler != null) {
            // The handler runs after the children are walked, so it gets the final begin and end,
            // and it is passed the builder itself.
            handler.handleTag(new HtmlTag(element), out, begin, end, spans);
        }
        if (block) {
            newLine(out);
        }
    }

    private static void newLine(SpannableStringBuilder out) {
        // Adds a newline only when the text does not already end in one, so nested blocks such as
        // a div inside a div give one line break, not a blank line; at the very start nothing is
        // added.
        if (out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
            out.append('\n');
        }
    }

    /**
     * Tags not listed here, such as span or a, stay inline and add no line breaks.
     */
    private static boolean isBlock(String name) {
        switch (name) {
            case "p":
            case "div":
            case "h1":
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
            case "li":
            case "blockquote":
            case "center":
            case "section":
            case "article":
            case "chapter":
            case "image":
            case "img":
            case "hr":
            case "pre":
            case "tr":
                return true;
            default:
                return false;
        }
    }
}
