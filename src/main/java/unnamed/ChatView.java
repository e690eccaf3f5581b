package unnamed;

import java.util.List;

/**
 * The chat screen as ChatPresenter drives it.
 */
public interface ChatView {

    void showMessages(List<DiffableItem> list);

    void showQuote(ChatMessageItem item);

    void hideQuote();

    void showInput();

    void hideInput();

    void showLoginPrompt();

    void hideLoginPrompt();

    void clearInput();
}
