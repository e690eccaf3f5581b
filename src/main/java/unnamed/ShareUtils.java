package unnamed;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sharing through the system share sheet.
 */
public class ShareUtils {

    /** Shares plain text; title (may be null) is the chooser's title. */
    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Attaches the file to the send intent through the app's FileProvider, readable by the receiver. */
    public static void attachFile(Activity activity, Intent intent, File file) {
        Uri uri = FileProvider.getUriForFile(activity, "com.cyvivia.app.provider", file);
        intent.setType(activity.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
