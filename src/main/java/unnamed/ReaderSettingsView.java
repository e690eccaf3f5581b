package unnamed;

/**
 * View side of the reader settings screen, driven by ReaderSettingsPresenter.
 */
public interface ReaderSettingsView extends BaseView2<ReaderSettingsPresenter> {

    void setDisplayOptions(boolean enabledVolumeKey, boolean keepScreenOn, boolean fullScreen);

    void dismiss();

}
