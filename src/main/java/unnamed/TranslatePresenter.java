package unnamed;

/**
 * Translates typed Chinese text.
 */
public interface TranslatePresenter extends MvpPresenter<TranslateView> {
    void translate(String text);
}
