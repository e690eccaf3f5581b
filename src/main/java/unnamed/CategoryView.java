package unnamed;

/**
 * Actions of one emoji grid page (EmoPageFragment).
 */
public interface CategoryView extends MvpPresenter<ChannelListener> {

    void refresh();

    /** Records that the emoji was sent, for the recent tab. */
    void loadCategoryItem(long id);
}
