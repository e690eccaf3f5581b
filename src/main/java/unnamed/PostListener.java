package unnamed;

/**
 * Callbacks of the shared-book block of a topic.
 */
public interface PostListener {

    interface LinkListener {
        void onLinkClick(String url);
    }
}
