package unnamed;

/**
 * Actions of the report list (ReportFragment): refresh, page, status filter, report-type filter and
 * search text.
 */
public interface CommunityListContract extends MvpPresenter<ItemListView> {

    void refresh();

    void loadMore();

    void setFilter(int status);

    void setSortOrder(int type);

    void setKeyword(String keyword);
}
