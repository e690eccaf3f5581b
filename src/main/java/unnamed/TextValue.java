/*
 * Adds a settable text field, with getter and setter, to Quote.
 */
package unnamed;

public class TextValue extends Quote {

    public CharSequence text;

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
