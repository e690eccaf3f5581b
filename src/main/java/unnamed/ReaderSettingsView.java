package unnamed;

/**
 * Presenter of the storage statistics page: dismiss loads the sizes, setDisplayOptions clears
 * the cache, the read chapters and the downloaded chapters as ticked.
 */
public interface ReaderSettingsView extends MvpPresenter<StatisticStorageView> {

    void setDisplayOptions(boolean enabledVolumeKey, boolean keepScreenOn, boolean fullScreen);

    void dismiss();

}
