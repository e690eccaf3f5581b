/*
 * Builds a plain alert dialog for one file. The title is the file's name, and the message fills
 * the file_info string with its parent folder, a readable size and the time it last changed; OK
 * only dismisses.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;
import android.text.format.Formatter;

import androidx.appcompat.app.AlertDialog;

import com.cyvivia.app.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Shows a book file's name, folder, size and last change.
 */
public class FileInfoDialog extends AlertDialog {
    public FileInfoDialog(Context context, File file) {
        super(context);
        setTitle(file.getName());
        // The size uses the platform's unit formatting, and the date and time follow the default
        // locale.
        setMessage(context.getString(R.string.file_info,
                file.getParent(),
                Formatter.formatFileSize(context, file.length()),
                DateFormat.getDateTimeInstance().format(new Date(file.lastModified()))));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
