/*
 * Lists the callbacks a presenter uses to drive the detail screen. They cover loading and error
 * states, book info with library status, add and download dialogs and results, and opening the
 * reader, a web page, chapters or sharing.
 */
package unnamed;

import com.cyvivia.app.extensions.models.NovelProperty;

/**
 * The book detail screen of an extension's book.
 */
public interface NovelDetailView extends MvpView {

    void showLoading();

    void hideLoading();

    void showError();

    void showNetworkError();

    void showNovelInfo(NovelProperty detail, boolean isInLibrary);

    void showAddBookDialog(String name, boolean isUpdate);

    void showDownloadBookDialog(String name);

    void showDownloadLimitDialog();

    void showDownloadExists();

    void showDownloadAdded();

    void onDownloadAdded();

    void openReader(BookEntity bookEntity);

    void showWebView(String url);

    void showChapters(String pluginId, NovelProperty detail);

    void shareText(String shareText);
}
