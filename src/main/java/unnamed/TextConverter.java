/*
 * Detects text that is largely CJK and converts text through a lazily fetched ChineseTextConverter
 * engine. romanize and translate share one scan that splits the input, char by char, into
 * alternating runs. One kind of run holds chars the engine finds through lookupChar or
 * lookupPhrase; the other holds chars it does not. Known runs are converted as a whole, unknown
 * runs are copied verbatim, and the original order is kept.
 */
package unnamed;

import java.util.List;

import org.jsoup.Jsoup;

public class TextConverter {

    public ChineseTextConverter engine;

    // True once more than 100 CJK characters, or more than a fifth of the text, are found.
    public static boolean hasSignificantLetters(String text) {
        // Counting runs over the text extracted by Jsoup, not over the raw input string.
        String text0 = Jsoup.parse(text).text();
        int charCount = 0;
        for (int i = 0; i < text0.length(); i++) {
            if (TranslateUtils.isCjkChar(text0.charAt(i))) {
                // The ratio uses the full extracted length, so early matches can trip it: in a
                // 4-char text that starts with one CJK char, 1 > 0.8 returns true at once. Empty
                // text returns false.
                if (++charCount > 100 || charCount > text0.length() * 0.2) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Synchronized so the engine is fetched once, and so the field is read consistently from any
     * thread.
     */
    public final synchronized ChineseTextConverter getEngine() {
        if (engine == null)
            engine = ChineseTextConverter.getInstance();
        return engine;
    }

    // Runs of characters known to the engine are converted; all other characters pass through unchanged.
    public String romanize(String text) {
        StringBuilder outText = new StringBuilder();
        StringBuilder tokenBuilder = null;
        StringBuilder temp = null;
        for (int i = 0; i < text.length(); i++) {
            // The scan works per UTF-16 char, so a character outside the Basic Multilingual Plane
            // is looked up as two separate surrogate halves.
            String s = String.valueOf(text.charAt(i));

            // A char neither lookup knows ends any pending known run, which is converted and
            // flushed before this char is buffered.
            if (getEngine().lookupChar(s) == null && getEngine().lookupPhrase(s) == null) {
                if (temp != null) {
                    // convertChars returns tokens, and layoutTokens plus joinText turn them back
                    // into one string.
                    List<ConvertedToken> textPiece = getEngine().convertChars(temp.toString());
                    String joinedPiece = TranslateUtils.joinText(TranslateUtils.layoutTokens(textPiece));
                    outText.append(joinedPiece);
                    temp = null;
                }

                if (tokenBuilder == null) {
                    tokenBuilder = new StringBuilder();
                }
                tokenBuilder.append(s);
            } else {
                // For example, if x is unknown and y and z are known, "xyz" becomes "x" followed
                // by the conversion of "yz".
                if (tokenBuilder != null) {
                    outText.append(tokenBuilder);
                    tokenBuilder = null;
                }

                if (temp == null) {
                    temp = new StringBuilder();
                }
                temp.append(s);
            }
        }

        // After the loop at most one buffer is non-null, because each branch flushes the other, so
        // these tail appends cannot reorder text; empty input returns "".
        if (temp != null) {
            List<ConvertedToken> textPiece = getEngine().convertChars(temp.toString());
            String joinedPiece = TranslateUtils.joinText(TranslateUtils.layoutTokens(textPiece));
            outText.append(joinedPiece);
        }

        if (tokenBuilder != null) {
            outText.append(tokenBuilder);
        }

        return outText.toString();
    }

    /**
     * Splits runs the same way as romanize, but passes each known run to convertText, which
     * returns a string directly.
     */
    public String translate(String text) {
        StringBuilder outText = new StringBuilder();
        StringBuilder tokenBuilder = null;
        StringBuilder temp = null;
        for (int i = 0; i < text.length(); i++) {
            String s = String.valueOf(text.charAt(i));

            if (getEngine().lookupChar(s) == null && getEngine().lookupPhrase(s) == null) {
                if (temp != null) {
                    String textPiece = getEngine().convertText(temp.toString());
                    outText.append(textPiece);
                    temp = null;
                }

                if (tokenBuilder == null) {
                    tokenBuilder = new StringBuilder();
                }
                tokenBuilder.append(s);
            } else {
                if (tokenBuilder != null) {
                    outText.append(tokenBuilder);
                    tokenBuilder = null;
                }

                if (temp == null) {
                    temp = new StringBuilder();
                }
                temp.append(s);
            }
        }

        if (temp != null) {
            String textPiece = getEngine().convertText(temp.toString());
            outText.append(textPiece);
        }

        if (tokenBuilder != null) {
            outText.append(tokenBuilder);
        }

        return outText.toString();
    }

}
