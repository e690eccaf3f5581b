package unnamed;

import java.text.Normalizer;

/**
 * Titles as search text: accents and other combining marks dropped ("Tiếng Việt" becomes
 * "Tieng Viet"), đ/Đ written as d/D.
 */
public final class TitleUtils {
    private TitleUtils() {
    }

    public static String normalize(String title) {
        String decomposed = Normalizer.normalize(title, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}+", "").replace('đ', 'd').replace('Đ', 'D');
    }
}
