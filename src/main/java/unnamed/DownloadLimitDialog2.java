/*
 * Dialog about a download limit, with Cancel to close it and Contact to open a fixed profile in a
 * messaging app. If that launch throws, a web page opens instead.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvivia.app.R;

public class DownloadLimitDialog2 extends BaseDialog {
    public DownloadLimitDialog2(Context context) {
        super(context);
        setContentLayout(R.layout.layout_download_limit);
        ButterKnife.bind(this);
        setTitle(R.string.download_limit);
        setNegativeButton(R.string.cancel, null);
        setPositiveButton(R.string.contact, v -> openMessenger(context, v));
    }

    private void openMessenger(Context context, View v) {
        // Builds the profile URI by appending the numeric id as a path segment to the app scheme
        // URI.
        Uri profileId = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), Long.valueOf("1000000000000000"));
        Intent intent = new Intent(Intent.ACTION_VIEW, profileId);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Messenger not installed: open the web page instead
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/")));
        }
        // Closes the dialog once either launch has been started.
        dismiss();
    }
}
