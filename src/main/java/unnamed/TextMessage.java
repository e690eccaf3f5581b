/*
 * A chat message row that holds its text and the message it quotes. copy builds a new TextMessage
 * and carries over these two fields and the CopyableItem state.
 */
package unnamed;

/**
 * A text chat message: its parsed HTML text and the message it quotes.
 */
public class TextMessage extends CopyableItem {

    public CharSequence text;
    public Quote quote;

    public CharSequence getText() {
        return text;
    }

    public CharSequence getContent() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public Quote getQuote() {
        return quote;
    }

    public void setQuote(Quote quote) {
        this.quote = quote;
    }

    @Override
    public CopyableItem copy() {
        // The copy shares the text and quote objects with the original by reference; only the
        // fields themselves are new.
        TextMessage message = new TextMessage();
        message.setText(text);
        message.setQuote(quote);
        message.setHidden(isHidden());
        message.setChecked(isChecked());
        message.setKey(getKey());
        message.setPosition(getPosition());
        message.setData(getData());
        message.setId(getId());
        message.setTimestamp(getTimestamp());
        return message;
    }

    @Override
    public boolean isSameInstance(Object o) {
        // Any TextMessage counts as the same instance type, whatever its content.
        return o instanceof TextMessage;
    }
}
