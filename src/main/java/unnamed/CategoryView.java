package unnamed;

/**
 * Actions of one emoji grid page (EmoPageFragment).
 */
public interface CategoryView extends BaseView2<ChannelListener> {

    void refresh();

    /** Records that the emoji was sent, for the recent tab. */
    void loadCategoryItem(long id);
}
