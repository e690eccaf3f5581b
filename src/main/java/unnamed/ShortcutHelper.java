/*
 * Pins a shortcut whose id is the book id, so removeShortcut can find the same shortcut again by
 * that id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cyvivia.app.ui.MainActivity;

import java.util.Collections;

/**
 * Home-screen shortcuts that open a book: the shortcut starts MainActivity with the "book.id"
 * extra, which the start-up presenter opens.
 */
public final class ShortcutHelper {
    private ShortcutHelper() {
    }

    public static boolean addShortcut(Context context, BookEntity book, Bitmap bitmap) {
        Intent intent = new Intent(context, MainActivity.class);
        // The platform shortcut builder rejects an intent without an action.
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("book.id", book.getBookId());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, book.getBookId())
                .setShortLabel(book.getName())
                .setIcon(IconCompat.createWithBitmap(bitmap))
                .setIntent(intent)
                .build();
        // Returns false when the launcher does not support pinning; true means only that the
        // request was sent, not that the user accepted it.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }

    public static void removeShortcut(Context context, String bookId) {
        // A pinned shortcut cannot be deleted by the app. So besides removing any dynamic shortcut
        // with this id, the shortcut is disabled, which leaves it on the home screen but unusable;
        // the null argument keeps the default disabled message.
        ShortcutManagerCompat.removeDynamicShortcuts(context, Collections.singletonList(bookId));
        ShortcutManagerCompat.disableShortcuts(context, Collections.singletonList(bookId), null);
    }
}
