package unnamed;

/**
 * The topic editor as CommunityTagsPresenter drives it.
 */
public interface EditTopicView {

    /** Offers the tags of the string array with this resource id. */
    void showTags(int tagArray);

    void showTopic(Topic topic);

    void onTopicUpdated();
}
