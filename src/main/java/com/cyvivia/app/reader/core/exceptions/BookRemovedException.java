/*
 * Exception whose message is read from the error_book_delete string through the app instance on
 * each getMessage call.
 */
package com.cyvivia.app.reader.core.exceptions;

import androidx.annotation.Nullable;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

public class BookRemovedException extends Exception {
    @Nullable
    @Override
    public String getMessage() {
        return App.getInstance().getString(R.string.error_book_delete);
    }
}
