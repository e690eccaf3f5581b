package unnamed;

/**
 * The translate screen: shows the VietPhrase translation of the typed text.
 */
public interface TranslateView {
    void showVietphraseResult(String result);
}
