package unnamed;

/**
 * Translates typed Chinese text.
 */
public interface TranslatePresenter extends BaseView2<TranslateView> {
    void translate(String text);
}
