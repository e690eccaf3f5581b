package unnamed;

/**
 * Presenter of the storage statistics page: load loads the sizes, clear empties
 * the cache, the read chapters and the downloaded chapters as ticked.
 */
public interface StatisticStorageContract extends MvpPresenter<StatisticStorageView> {

    void clear(boolean cache, boolean read, boolean download);

    void load();

}
