/*
 * A ComicDialog subclass whose constructor passes a null context and layout id 0.
 */
package com.cyvivia.app.reader.image.comic.dialogs;

public class ChangePageDialog extends ComicDialog {

    protected ChangePageDialog() {
        super(null, 0);
    }
}
