/*
 * Download-limit notice with two buttons. Cancel has a null listener, so it just dismisses.
 * Contact opens a messenger conversation, or a web page if that fails, and then closes the dialog.
 */
package com.cyvivia.app.reader.comic.dialogs;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

public class DownloadLimitDialog extends ComicDialog {
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public DownloadLimitDialog(Context context) {
        super(context, R.layout.layout_download_limit);
        setTitle(R.string.download_limit);
        setNegativeButton(R.string.cancel, null);
        setPositiveButton(R.string.contact, view -> {
            openContact(context, view);
        });
        tvContent.setTextColor(textColor);
    }

    private void openContact(Context context, View view) {
        // ContentUris.withAppendedId adds this id as the last path segment of the messenger URI.
        long id = 1000000000000000L;
        Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            // Throws when no installed app handles the messenger scheme; the catch then opens the
            // fallback web address instead.
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/")));
        }

        // Contact's listener replaces the base dismiss, so the dialog has to be closed here.
        dismiss();
    }
}
