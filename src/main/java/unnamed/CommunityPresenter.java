package unnamed;

/**
 * Actions of one community list page (CommunityFragment).
 */
public interface CommunityPresenter extends MvpPresenter<CommunityView> {

    void refresh();

    void loadMore();

    void search(String keyword);

    /** Opens a shared book's link: its detail when an extension reads that site, else the browser. */
    void filterByKeyword(String url);

    /** Sends the like or unlike that the row has already shown. */
    void likeTopic(int topicId);
}
