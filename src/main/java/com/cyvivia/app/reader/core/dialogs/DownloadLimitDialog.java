/*
 * Shows a dialog saying a download limit was reached, with a cancel button and a contact button.
 * Contact tries to open a messaging app through a custom URI scheme, falls back to a web page, and
 * then dismisses the dialog.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;

public class DownloadLimitDialog extends ReadDialog {

    @BindView(R.id.tv_content)
    public TextView tvContent;

    public DownloadLimitDialog(Context context) {
        super(context, R.layout.layout_download_limit);
        setTitle(R.string.download_limit);
        setNegativeButton(R.string.cancel, null);
        setPositiveButton(R.string.contact, view -> onContactClick(context, view));
        tvContent.setTextColor(textColor);
    }

    private void onContactClick(Context context, View view) {
        String id = "1000000000000000";
        // Long.valueOf parses the id, and withAppendedId adds it as the last path segment of the
        // scheme URI.
        Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), Long.valueOf(id));
        Intent messenger = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no app handles the scheme, which
        // sends control to the browser fallback.
        try {
            context.startActivity(messenger);
        } catch (Exception e) {
            // Messenger is not available, open the page in a browser instead
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/")));
        }
        // dismiss runs after whichever launch succeeded.
        dismiss();
    }
}
