package unnamed;

/** Presenter of ExportBookFragment: the book, its downloaded chapters, the edited title, the export. */
public interface ExportBookPresenter extends MvpPresenter<ExportBookView> {
    void loadBook();

    void loadChapters();

    void editIntroduction();

    void saveIntroduction(String text);

    void export(int format, boolean withIntroduction, ExportConfig.Builder config);

    void reload();
}
