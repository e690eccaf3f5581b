package unnamed;

import android.net.Uri;

/**
 * Presenter of the online font screen: lists the online fonts, downloads one, imports a font file.
 */
public interface FontOnlinePresenter extends MvpPresenter<FontOnlineView> {
    void loadFonts();

    void downloadFont(OnlineFont font);

    void importFont(Uri uri);
}
