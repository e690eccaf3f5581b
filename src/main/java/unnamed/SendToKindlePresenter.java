package unnamed;

/** Presenter of SendToKindleFragment: the export screen's work, ending in a file to mail. */
public interface SendToKindlePresenter extends MvpPresenter<SendToKindleView> {
    void loadBook();

    void loadChapters();

    void editIntroduction();

    void saveIntroduction(String text);

    void export(int format, boolean withIntroduction, ExportConfig.Builder config);
}
