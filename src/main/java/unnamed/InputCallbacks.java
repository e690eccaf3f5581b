package unnamed;

/**
 * Callbacks of the chat input: plain text to send, and a user mention to insert.
 */
public interface InputCallbacks {

    void onSendText(String text);

    void onTagSelected(String title, String tag);
}
