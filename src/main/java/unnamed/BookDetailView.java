/*
 * Callbacks the detail presenter uses to drive the book sheet: showing the book or its add form,
 * download prompts and their results, export, opening a detail, and adding or removing home-screen
 * shortcuts.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * The book detail sheet as its presenter sees it.
 */
public interface BookDetailView {
    void close();

    void showBook(@NonNull BookEntity book);

    void showAddBook(@NonNull BookEntity book);

    void showDownloadDialog(@NonNull String id);

    void showAddSuccess();

    void showDownloadExists();

    void onDownloadQueued();

    void onCancelDownload(String bookId);

    void showDownloadLimit();

    void showExport(String bookId);

    void addShortcut(BookEntity book, Bitmap bitmap);

    void removeShortcut(String bookId);

    void openDetail(String bookId);
}
