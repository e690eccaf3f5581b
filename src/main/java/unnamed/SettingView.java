package unnamed;

/**
 * The translation settings screen: shows which dictionary files have been imported.
 */
public interface SettingView {
    void updateSummaries(String namePath, String vietpharsePath, String phienAmPath, String luatNhanPath);
}
