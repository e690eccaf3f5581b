/*
 * Tells the user a download limit was reached. The dialog offers a cancel button that only
 * dismisses it and a contact button that opens a contact link. contactSupport first tries a
 * messenger deep link; if starting it throws, it falls back to a web page in the browser, then
 * dismisses the dialog.
 */
package com.cyvivia.app.reader.image.comic.dialogs;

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
    TextView tvContent;

    public DownloadLimitDialog(Context context) {
        super(context, R.layout.layout_download_limit);

        setTitle(R.string.download_limit);
        // A null listener makes ComicDialog dismiss the dialog on click.
        setNegativeButtonRes(R.string.cancel, null);
        setPositiveButtonRes(R.string.contact, view -> contactSupport(context, view));

        tvContent.setTextColor(textColor);
    }

    public final void contactSupport(Context context, View v) {
        // ContentUris appends the numeric id as the last path segment of the deep-link URI.
        Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), Long.valueOf("100000000000001"));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            String facebookUrl = "https://www.facebook.com/sample-page/";
            intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(facebookUrl));
            context.startActivity(intent);
        }
        dismiss();
    }
}
